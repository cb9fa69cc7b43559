// Stand-in for the loading indicator library (not served for the support library): the members this
// app calls, written from its callers. Draws a rotating arc while it is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF9800);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight());
        float stroke = side / 10;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - side) / 2 + stroke, top = (getHeight() - side) / 2 + stroke;
        oval.set(left, top, left + side - 2 * stroke, top + side - 2 * stroke);
        // One turn per second; redraws keep coming only while the view is shown.
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
        canvas.drawArc(oval, start, 270, false, paint);
        if (isShown())
            postInvalidateOnAnimation();
    }
}
