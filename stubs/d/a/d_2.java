// Stand-in for the explosion library's overlay view: a full-window, touch-transparent layer that draws running explosions.
package d.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class d_2 extends View {
    /** Running explosions, drawn by onDraw. */
    public final List<a_2> b = new ArrayList<>();
    /** Inset (x, y in px) added round each exploding rect. */
    public final int[] c;

    public d_2(Context context) {
        super(context);
        int inset = Math.round(32 * context.getResources().getDisplayMetrics().density);
        c = new int[] {inset, inset};
        setClickable(false);
        setFocusable(false);
    }

    public static d_2 a(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        d_2 field = new d_2(activity);
        root.addView(field, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (a_2 explosion : new ArrayList<>(b)) explosion.draw(canvas);
    }
}
