// Stand-in for the explosion library's shake listener: jiggles the view while running, resets it at the end.
package d.a;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.Random;

public class c_2 implements ValueAnimator.AnimatorUpdateListener {
    private final Random rnd = new Random();
    private final d_2 field;
    private final View view;

    public c_2(d_2 field, View view) {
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
