/*
 * Draws an arc whose sweep follows a stored progress value, and redraws after every setProgress.
 * An animator handed in from outside can drive that value, and the view cancels it when detached,
 * so it stops updating a view that is gone.
 */
package com.telmeno.core.adcore.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 1), drawn around a close button.
 */
public class CircleProgressView2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProcessColor(int color) {
        paint.setColor(color);
    }

    public void setProcessWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** keeps the animator that drives the ring, and cancels it when the view leaves the window */
    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the bounds by half the stroke width keeps the ring inside the view. The arc
        // starts at -90 degrees, the top, and sweeps 360 times progress clockwise, so a progress
        // of 0.25 draws a quarter ring.
        float half = paint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, -90, 360 * progress, false, paint);
    }
}
