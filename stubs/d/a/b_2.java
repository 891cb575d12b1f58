// Stand-in for the explosion library's end listener: drops a finished explosion from the overlay.
package d.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class b_2 extends AnimatorListenerAdapter {
    private final d_2 field;

    public b_2(d_2 field) {
        this.field = field;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        field.b.remove(animation);
        field.invalidate();
    }
}
