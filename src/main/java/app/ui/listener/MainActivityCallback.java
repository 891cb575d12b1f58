/*
 * Completion listener for ads SDK initialization whose callback is empty, so completion triggers
 * nothing on the stored MainActivity.
 */
package app.ui.listener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selnolin.triplememorygame.activity.MainActivity;

public class MainActivityCallback implements OnInitializationCompleteListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
