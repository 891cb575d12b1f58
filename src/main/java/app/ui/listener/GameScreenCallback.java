package app.ui.listener;

import com.selnolin.triplememorygame.activity.GameScreenActivity;

/**
 * Callback that ignores the status it receives; it only keeps the activity.
 */
public class GameScreenCallback implements c.b.b.a.a.u.c_2 {
    public final GameScreenActivity activity;

    public GameScreenCallback(GameScreenActivity gameScreenActivity) {
        activity = gameScreenActivity;
    }

    @Override
    public void a(c.b.b.a.a.u.b_2 status) {
    }
}
