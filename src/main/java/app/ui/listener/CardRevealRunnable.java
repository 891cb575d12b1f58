/*
 * Runnable that reveals one card through GameScreenActivity.revealCard. Only when its index equals
 * total does it also re-enable the cards and start the timer.
 */
package app.ui.listener;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.selnolin.triplememorygame.activity.GameScreenActivity;

public class CardRevealRunnable implements Runnable {
    public final GameScreenActivity activity;
    public final CardView card;
    public final ImageView view;
    public final int index;
    public final int total;

    public CardRevealRunnable(GameScreenActivity gameScreenActivity, CardView card2, ImageView imageView, int index, int total) {
        this.activity = gameScreenActivity;
        this.card = card2;
        this.view = imageView;
        this.index = index;
        this.total = total;
    }

    @Override
    public void run() {
        GameScreenActivity.revealCard(activity, card, view, false);
        // Example: with total 3, runs with index 1 and 2 only reveal, and index 3 also enables
        // cards and starts the timer.
        if (index == total) {
            activity.setCardsEnabled(true);
            activity.startTimer();
        }
    }
}
