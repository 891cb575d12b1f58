// Stand-in for the ad SDK's banner view: loads nothing and draws a grey "Ad" placeholder of the ad size.
package c.b.b.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class g extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private e size;

    public g(Context context) {
        super(context);
    }

    public void setAdSize(e adSize) {
        size = adSize;
        requestLayout();
        invalidate();
    }

    public void setAdUnitId(String id) {
    }

    public void a(d_2 request) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(size == null ? 0 : size.a, widthSpec),
                resolveSize(size == null ? 0 : size.b, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        canvas.drawColor(Color.LTGRAY);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h * 0.5f);
        canvas.drawText("Ad", w / 2f, h / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
