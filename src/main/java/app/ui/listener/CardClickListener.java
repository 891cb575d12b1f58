package app.ui.listener;

import android.view.View;

import com.selnolin.triplememorygame.activity.GameScreenActivity;

/**
 * Routes a card click to the activity's shared click handler.
 */
public class CardClickListener implements View.OnClickListener {
    public final GameScreenActivity activity;

    public CardClickListener(GameScreenActivity gameScreenActivity) {
        this.activity = gameScreenActivity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a b.e.e.a_2, or the cast throws ClassCastException.
        b.e.e.a_2 card = (b.e.e.a_2) view;
        GameScreenActivity.onCardClicked(activity, card);
    }
}
