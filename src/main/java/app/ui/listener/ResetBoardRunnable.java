/*
 * Runnable that hides every opened image, shows the matching labels if any, then clears the three
 * opened lists and re-enables the cards.
 */
package app.ui.listener;

import android.view.View;

import com.selnolin.triplememorygame.activity.GameScreenActivity;

public class ResetBoardRunnable implements Runnable {
    public final GameScreenActivity activity;

    public ResetBoardRunnable(GameScreenActivity gameScreenActivity) {
        activity = gameScreenActivity;
    }

    @Override
    public void run() {
        for (int i=0; i<activity.openedImages.size(); i++) {
            activity.openedImages.get(i).setVisibility(View.INVISIBLE);
            // Labels are optional, but when present the list must be at least as long as
            // openedImages, or get(i) throws IndexOutOfBoundsException.
            if (activity.openedLabels.size() > 0) {
                activity.openedLabels.get(i).setVisibility(View.VISIBLE);
            }
        }
        activity.openedImages.clear();
        activity.openedLabels.clear();
        activity.openedCards.clear();
        activity.setCardsEnabled(true);
    }
}
