package app.ui.listener;

import android.view.View;

import androidx.cardview.widget.CardView;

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
        // The clicked view must be a CardView, or the cast throws ClassCastException.
        CardView card = (CardView) view;
        GameScreenActivity.onCardClicked(activity, card);
    }
}
