// Stand-in for the sticker library (not served for the support library): the members this app
// calls, written from its callers. A FrameLayout that draws its stickers over its child; a
// sticker under a finger becomes current and can be dragged, tapped or double tapped.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's view, this one has no control icons and no two-finger zoom or rotation: a
 * sticker can only be dragged with one finger, tapped or double tapped.
 */
public class StickerView extends FrameLayout {

    /**
     * This stub never calls onStickerDeleted, onStickerZoomFinished or onStickerFlipped, which the
     * library fires from its delete, zoom and flip actions.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private Sticker currentSticker;
    private OnStickerOperationListener listener;
    private boolean constrained;
    private boolean drawingBitmap;
    private boolean moved;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Centres the sticker, shrunk to about half the view if larger, and makes it current. */
    public StickerView addSticker(@NonNull final Sticker sticker) {
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker);
                }
            });
            return this;
        }
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
        return this;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Puts the given sticker in the current one's place, keeping its position. */
    public boolean replace(Sticker sticker) {
        if (currentSticker == null || sticker == null) return false;
        if (sticker != currentSticker) {
            sticker.getMatrix().set(currentSticker.getMatrix());
            stickers.set(stickers.indexOf(currentSticker), sticker);
            currentSticker = sticker;
        }
        invalidate();
        return true;
    }

    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    /** When constrained, a dragged sticker's centre stays inside the view. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    /** The whole view (child and stickers, without the selection border) as a bitmap. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawingBitmap = true;
        draw(new Canvas(bitmap));
        drawingBitmap = false;
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !drawingBitmap) {
            float w = currentSticker.getWidth();
            float h = currentSticker.getHeight();
            float[] p = {0, 0, w, 0, w, h, 0, h};
            currentSticker.getMatrix().mapPoints(p);
            canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[4], p[5],
                    p[4], p[5], p[6], p[7], p[6], p[7], p[0], p[1]}, borderPaint);
        }
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    /** Takes the touch from the child when it starts on a sticker. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && findSticker(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = findSticker(x, y);
                if (touched == null) return false;
                currentSticker = touched;
                downX = x;
                downY = y;
                moved = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) break;
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) break;
                moved = true;
                float dx = x - lastX;
                float dy = y - lastY;
                if (constrained) {
                    float[] c = currentSticker.getMappedCenter();
                    dx = Math.max(-c[0], Math.min(dx, getWidth() - c[0]));
                    dy = Math.max(-c[1], Math.min(dy, getHeight() - c[1]));
                }
                currentSticker.getMatrix().postTranslate(dx, dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (currentSticker == null) break;
                if (moved) {
                    if (listener != null) listener.onStickerDragFinished(currentSticker);
                } else if (currentSticker == lastTapped
                        && event.getDownTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    lastTapped = null;
                    if (listener != null) listener.onStickerDoubleTapped(currentSticker);
                } else {
                    lastTapped = currentSticker;
                    lastTapTime = event.getEventTime();
                    if (listener != null) listener.onStickerClicked(currentSticker);
                }
                break;
            default:
                break;
        }
        // The last point moves only once a drag has started, so the slop is not lost.
        if (moved || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        return true;
    }
}
