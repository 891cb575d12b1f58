package app.ui.listener;

import com.selnolin.triplememorygame.activity.GameScreenActivity;

/**
 * Helper whose e() forwards to the activity's interstitialAd.
 */
public class GameScreenHelper extends c.b.b.a.a.b_2 {

    public final GameScreenActivity activity;

    public GameScreenHelper(GameScreenActivity gameScreenActivity) {
        activity = gameScreenActivity;
    }


    @Override
    public void e() {
        activity.interstitialAd.e();
    }
    @Override
    public void a() {

    }
}
