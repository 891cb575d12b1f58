// Stand-in for the explosion library's shake listener: jiggles the view while running, resets it at the end.
package tyrantgit.explosionfield;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.Random;

/**
 * Each frame moves the view by a random offset of up to 2 dp per axis, and resets it to zero once
 * the animation finishes.
 */
public class ShakeListener implements ValueAnimator.AnimatorUpdateListener {
    private final Random rnd = new Random();
    private final ExplosionField field;
    private final View view;

    public ShakeListener(ExplosionField field, View view) {
        this.field = field;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 1f) {
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        } else {
            float amp = 2 * view.getResources().getDisplayMetrics().density;
            view.setTranslationX((rnd.nextFloat() - 0.5f) * 2 * amp);
            view.setTranslationY((rnd.nextFloat() - 0.5f) * 2 * amp);
        }
        field.invalidate();
    }
}
