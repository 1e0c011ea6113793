/*
 * Draws a horizontal bar whose filled width is progress over total, and redraws whenever
 * setProgress gives new values.
 */
package com.telmeno.core.adcore.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 今日奖励占总奖励的进度条
 */
public class DayRewardProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int total;
    private int progress;

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int total, int progress) {
        this.total = total;
        this.progress = progress;
        invalidate();
    }

    public float getRatio() {
        // A total of zero or less gives 0, which avoids division by zero, and the ratio is capped
        // at 1. For example, 30 of 120 gives 0.25, and 150 of 120 gives 1.
        return total <= 0 ? 0 : Math.min(1f, (float) progress / total);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        canvas.drawRect(0, 0, getWidth() * getRatio(), getHeight(), paint);
    }
}
