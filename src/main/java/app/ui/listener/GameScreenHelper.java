package app.ui.listener;

import com.google.android.gms.ads.AdListener;
import com.selnolin.triplememorygame.activity.GameScreenActivity;

/**
 * Ad listener that shows the activity's interstitialAd once it has loaded.
 */
public class GameScreenHelper extends AdListener {

    public final GameScreenActivity activity;

    public GameScreenHelper(GameScreenActivity gameScreenActivity) {
        activity = gameScreenActivity;
    }


    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
    @Override
    public void onAdClosed() {

    }
}
