package app.ui.listener;

import android.view.View;

import com.selnolin.triplememorygame.activity.GameScreenActivity;

/**
 * Same routing as CardClickListener, bound to a given activity.
 */
public class CardTapListener implements View.OnClickListener {

    public final GameScreenActivity activity;

    public CardTapListener(GameScreenActivity gameScreenActivity) {
        this.activity = gameScreenActivity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a b.e.e.a_2, or the cast throws.
        b.e.e.a_2 card = (b.e.e.a_2) view;
        GameScreenActivity.onCardClicked(activity, card);
    }
}
