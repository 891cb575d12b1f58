/*
 * Completion listener for ads SDK initialization. Its callback body is empty, so finishing
 * initialization triggers no action on the stored game screen activity.
 */
package app.ui.listener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selnolin.triplememorygame.activity.GameScreenActivity;

public class GameScreenCallback implements OnInitializationCompleteListener {
    public final GameScreenActivity activity;

    public GameScreenCallback(GameScreenActivity gameScreenActivity) {
        activity = gameScreenActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
