/*
 * Runnable that, each time it runs, calls GameScreenActivity.flipCardsStaggered with the stored
 * activity; it keeps no other state.
 */
package app.ui.listener;

import com.selnolin.triplememorygame.activity.GameScreenActivity;

public class HideCardsRunnable implements Runnable {
    public final GameScreenActivity activity;

    public HideCardsRunnable(GameScreenActivity gameScreenActivity) {
        this.activity = gameScreenActivity;
    }

    @Override
    public void run() {
        GameScreenActivity.flipCardsStaggered(activity);
    }
}
