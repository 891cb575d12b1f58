// Stand-in for the ad SDK's banner view: loads nothing and draws a grey "Ad" placeholder of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdSize size;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        size = adSize;
        requestLayout();
        invalidate();
    }

    public void setAdUnitId(String id) {
    }

    /**
     * This accepts a call with no ad unit ID or size, where the ad SDK's AdView throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(size == null ? 0 : size.getWidthInPixels(getContext()), widthSpec),
                resolveSize(size == null ? 0 : size.getHeightInPixels(getContext()), heightSpec));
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
