// Stand-in for the ad SDK's banner ad size: a 50 dp high banner of the given width, kept in pixels.
package c.b.b.a.a;

import android.content.Context;

public class e {
    /** Width in pixels. */
    public final int a;
    /** Height in pixels (what the game screen reserves for the banner). */
    public final int b;

    public e(int widthPx, int heightPx) {
        a = widthPx;
        b = heightPx;
    }

    public static e a(Context context, int widthDp) {
        float density = context.getResources().getDisplayMetrics().density;
        return new e(Math.round(widthDp * density), Math.round(50 * density));
    }
}
