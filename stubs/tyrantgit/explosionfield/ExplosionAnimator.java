// Stand-in for the explosion library's explosion animator: scatters a grid of the bitmap's colours out of the rect.
package tyrantgit.explosionfield;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

public class ExplosionAnimator extends ValueAnimator {
    private static final int GRID = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // per particle: x, y, vx, vy, radius
    private final float[][] parts;
    private final int[] colors;
    private final float gravity;

    public ExplosionAnimator(final ExplosionField field, Bitmap bitmap, Rect rect) {
        // No duration or interpolator is set, so ValueAnimator's default applies; the library's
        // animator sets a longer duration of its own and an accelerating interpolator.
        setFloatValues(0f, 1f);
        Rect inner = new Rect(rect);
        inner.inset(field.expandInset[0], field.expandInset[1]);
        if (inner.isEmpty()) inner.set(rect);
        float spread = Math.max(rect.width(), rect.height());
        gravity = spread;
        Random rnd = new Random();
        parts = new float[GRID * GRID][];
        colors = new int[GRID * GRID];
        float cw = inner.width() / (float) GRID, ch = inner.height() / (float) GRID;
        for (int i = 0; i < GRID * GRID; i++) {
            int gx = i % GRID, gy = i / GRID;
            colors[i] = bitmap.getPixel(gx * bitmap.getWidth() / GRID, gy * bitmap.getHeight() / GRID);
            float x = inner.left + (gx + 0.5f) * cw, y = inner.top + (gy + 0.5f) * ch;
            float dx = x - inner.exactCenterX(), dy = y - inner.exactCenterY();
            float len = Math.max(1f, (float) Math.hypot(dx, dy));
            float speed = spread * (0.3f + rnd.nextFloat() * 0.7f);
            parts[i] = new float[] {x, y,
                    dx / len * speed + (rnd.nextFloat() - 0.5f) * spread * 0.4f,
                    dy / len * speed - rnd.nextFloat() * spread * 0.5f,
                    Math.max(1f, Math.min(cw, ch) * (0.3f + rnd.nextFloat() * 0.4f))};
        }
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                field.invalidate();
            }
        });
    }

    public void draw(Canvas canvas) {
        if (!isRunning()) return;
        float f = getAnimatedFraction();
        for (int i = 0; i < parts.length; i++) {
            int color = colors[i];
            int alpha = Math.round(Color.alpha(color) * (1f - f));
            if (alpha <= 0) continue;
            float[] p = parts[i];
            paint.setColor(color);
            paint.setAlpha(alpha);
            canvas.drawCircle(p[0] + p[2] * f, p[1] + p[3] * f + gravity * f * f, p[4] * (1f - f * 0.5f), paint);
        }
    }
}
