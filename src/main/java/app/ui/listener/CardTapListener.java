/*
 * Click listener that passes each clicked card, with its stored activity, to the static
 * GameScreenActivity.onCardClicked handler.
 */
package app.ui.listener;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.selnolin.triplememorygame.activity.GameScreenActivity;

public class CardTapListener implements View.OnClickListener {

    public final GameScreenActivity activity;

    public CardTapListener(GameScreenActivity gameScreenActivity) {
        this.activity = gameScreenActivity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a CardView, or the cast throws.
        CardView card = (CardView) view;
        // The handler is static, so the stored activity goes in as its first argument.
        GameScreenActivity.onCardClicked(activity, card);
    }
}
