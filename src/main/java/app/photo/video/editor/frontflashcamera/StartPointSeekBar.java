/*
 * Draws a horizontal track, a fill from the default point to the current value, and a round thumb,
 * and turns touch positions into a float value within min..max. The range and default come from
 * setAbsoluteMinMaxValue, and the value comes from setProgress or from dragging; each change calls
 * invalidate so onDraw repaints. toX maps a value to a pixel and toValue maps a touch x back, both
 * over the span between left() and right(). The listener hears about drags and about lift or
 * cancel, but not about setProgress.
 */
package app.photo.video.editor.frontflashcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar over a float range whose fill starts at a default point (e.g. 0 in
 * -1..1) and runs to the thumb, so it shows how far and which way the value moved.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        /** Called while the thumb is dragged. */
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        /** Called once when the finger is lifted. */
        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels; it sizes the thumb, insets both track ends so the thumb never crosses the
     * padding, and sets the wanted height.
     */
    private float thumbRadius;
    private float min = 0f;
    private float max = 1f;
    private float defaultValue = 0f;
    private float value = 0f;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // With density 2 the thumb radius is 20px and both strokes are 6px wide.
        thumbRadius = 10 * density;
        trackPaint.setColor(ContextCompat.getColor(context, R.color.grey_dark));
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        fillPaint.setStrokeWidth(3 * density);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * Sets the range and the point the fill starts from; the value is kept inside the range.
     */
    public void setAbsoluteMinMaxValue(float min, float max, float defaultValue) {
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        // Re-clamps the current value to the new range, e.g. 1.5 with a new range of -1..1 becomes
        // 1; defaultValue itself is not clamped.
        this.value = clamp(value);
        invalidate();
    }

    /**
     * Moves the thumb without telling the listener.
     */
    public void setProgress(float value) {
        this.value = clamp(value);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants the thumb diameter plus vertical padding, but an exact or at-most height spec can
        // override it; width takes what the parent offers.
        int height = resolveSize((int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(left(), cy, right(), cy, trackPaint);
        // When value is below defaultValue the line runs leftwards, so with range -1..1, default 0
        // and value -0.5 the fill spans from the middle to the quarter point.
        canvas.drawLine(toX(defaultValue), cy, toX(value), cy, fillPaint);
        canvas.drawCircle(toX(value), cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a parent from taking the drag over once the finger is down; the flag
                    // is released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
                value = toValue(event.getX());
                invalidate();
                if (listener != null) {
                    listener.onOnSeekBarValueChange(this, value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift moves the thumb to the finger; on cancel the value from the last
                // down or move is kept and reported.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    value = toValue(event.getX());
                    invalidate();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, value);
                }
                return true;
            default:
                // Any other action, such as a second pointer, gets the default View handling.
                return super.onTouchEvent(event);
        }
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float v) {
        // An empty or inverted range puts everything at the left end, avoiding a division by zero
        // or a negative span.
        if (max <= min) {
            return left();
        }
        // Example: range -1..1 with left 20 and right 220 puts value 0.5 at 20 + 1.5 / 2 * 200 =
        // 170.
        return left() + (v - min) / (max - min) * (right() - left());
    }

    private float toValue(float x) {
        float width = right() - left();
        // Before layout, or when padding leaves no room, the touch is ignored and the current
        // value stays.
        if (width <= 0) {
            return value;
        }
        // Example: x 120 with left 20, width 200 and range -1..1 gives -1 + 0.5 * 2 = 0; touches
        // past either end pin to min or max.
        return clamp(min + (x - left()) / width * (max - min));
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }
}
