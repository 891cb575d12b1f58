package app.ui.listener;

import com.selnolin.triplememorygame.activity.MainActivity;

/**
 * Callback that ignores the status; it only keeps the main activity.
 */
public class MainActivityCallback implements c.b.b.a.a.u.c_2 {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void a(c.b.b.a.a.u.b_2 status) {
    }
}
