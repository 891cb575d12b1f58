// Stand-in for the explosion library's overlay view: a full-window, touch-transparent layer that draws running explosions.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ExplosionField extends View {
    /** Running explosions, drawn by onDraw. */
    public final List<ExplosionAnimator> explosions = new ArrayList<>();
    /** Inset (x, y in px) added round each exploding rect. */
    public final int[] expandInset;

    public ExplosionField(Context context) {
        super(context);
        int inset = Math.round(32 * context.getResources().getDisplayMetrics().density);
        expandInset = new int[] {inset, inset};
        setClickable(false);
        setFocusable(false);
    }

    public static ExplosionField attach2Window(Activity activity) {
        // This adds the layer to the window's decor view, while the library adds it to the
        // activity's content view.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ExplosionAnimator explosion : new ArrayList<>(explosions)) explosion.draw(canvas);
    }
}
