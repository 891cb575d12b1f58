/*
 * Click listener bound to one PlayResult: each click passes that same result and the activity's
 * base context to SessionHelper.openSavedGame.
 */
package app.ui.listener;

import android.view.View;

import app.db.PlayResult;
import app.db.SessionHelper;

import com.selnolin.triplememorygame.activity.MainActivity;

public class ItemOpenListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PlayResult item;

    public ItemOpenListener(MainActivity mainActivity, PlayResult playResult) {
        activity = mainActivity;
        item = playResult;
    }

    @Override
    public void onClick(View view) {
        SessionHelper.openSavedGame(activity.getBaseContext(), item);
    }
}
