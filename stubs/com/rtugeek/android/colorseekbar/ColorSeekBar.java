// Stand-in for the colour seek bar library (not served for the support library): the members
// this app calls, written from its callers. A horizontal bar from black through the rainbow to
// white with a thumb; the colour under the thumb is reported as the thumb moves.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's bar, this one has no alpha bar, so the listener's alpha position is always
 * 0.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * These colour stops are fixed in this stub, while the library lets its colour seeds be set.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private int maxPosition = 100;
    private int position;
    private float thumbRadius;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = Math.max(1, maxPosition);
        position = Math.min(position, this.maxPosition);
        invalidate();
    }

    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(position, maxPosition));
        invalidate();
        if (listener != null) listener.onColorChangeListener(this.position, 0, getColor());
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at the thumb, blended between the two nearest colour stops. */
    public int getColor() {
        float f = (float) position / maxPosition * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round(200 * density), widthMeasureSpec),
                resolveSize(Math.round(36 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        thumbRadius = Math.min(h / 2f - density, 12 * density);
        bar.set(getPaddingLeft() + thumbRadius, h / 2f - 4 * density, w - getPaddingRight() - thumbRadius, h / 2f + 4 * density);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint);
        float cx = bar.left + bar.width() * position / maxPosition;
        float cy = getHeight() / 2f;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (bar.width() > 0) {
                    setColorBarPosition(Math.round((event.getX() - bar.left) / bar.width() * maxPosition));
                }
                return true;
            default:
                return true;
        }
    }
}
