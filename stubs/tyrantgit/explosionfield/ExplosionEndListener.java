// Stand-in for the explosion library's end listener: drops a finished explosion from the overlay.
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ExplosionEndListener extends AnimatorListenerAdapter {
    private final ExplosionField field;

    public ExplosionEndListener(ExplosionField field) {
        this.field = field;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        field.explosions.remove(animation);
        field.invalidate();
    }
}
