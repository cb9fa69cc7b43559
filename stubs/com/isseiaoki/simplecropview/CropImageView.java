// Stand-in for the crop library (not served for the support library): the members this app
// calls, written from its callers. Shows a bitmap fitted in the view with a crop frame of the
// chosen ratio over a dimmed image; the frame can be dragged, and startCrop cuts it out.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    /** Frame ratio as width:height; 0:0 means the whole image (FREE) or the custom ratio. */
    public enum CropMode {
        /**
         * Only these modes exist here, unlike the library, which also has modes such as FIT_IMAGE
         * and the circle shapes.
         */
        FREE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9), CUSTOM(0, 0);

        final int x;
        final int y;

        CropMode(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private int customX = 1;
    private int customY = 1;
    // The frame is kept in bitmap pixels; imageRect is where the bitmap is drawn in the view.
    private final RectF frame = new RectF();
    private final RectF imageRect = new RectF();
    private float scale = 1f;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragging;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        resetFrame();
        super.setImageBitmap(bm);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        customX = x;
        customY = y;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Crops on the calling thread; saveUri and saveCallback are not used (the app passes null). */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        Bitmap cropped;
        try {
            if (bitmap == null) throw new IllegalStateException("No image to crop");
            int x = Math.max(0, Math.round(frame.left));
            int y = Math.max(0, Math.round(frame.top));
            int w = Math.max(1, Math.min(Math.round(frame.width()), bitmap.getWidth() - x));
            int h = Math.max(1, Math.min(Math.round(frame.height()), bitmap.getHeight() - y));
            cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        } catch (RuntimeException | OutOfMemoryError e) {
            cropCallback.onError(e);
            return;
        }
        cropCallback.onSuccess(cropped);
    }

    /** Loads the image through the content resolver on the calling thread and shows it. */
    public void startLoad(Uri sourceUri, LoadCallback loadCallback) {
        Bitmap loaded;
        // The callback has run before startLoad returns, unlike the library, which loads on a
        // background thread and reports back later.
        try (InputStream in = getContext().getContentResolver().openInputStream(sourceUri)) {
            loaded = BitmapFactory.decodeStream(in);
            if (loaded == null) throw new IOException("Cannot decode " + sourceUri);
        } catch (Exception | OutOfMemoryError e) {
            loadCallback.onError(e);
            return;
        }
        setImageBitmap(loaded);
        loadCallback.onSuccess();
    }

    /** The largest centred frame of the mode's ratio inside the bitmap (all of it for FREE). */
    private void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            int rx = cropMode == CropMode.CUSTOM ? customX : cropMode.x;
            int ry = cropMode == CropMode.CUSTOM ? customY : cropMode.y;
            float fw = w;
            float fh = h;
            if (rx > 0 && ry > 0) {
                float ratio = (float) rx / ry;
                if (w / h > ratio) fw = h * ratio;
                else fh = w / ratio;
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        invalidate();
    }

    /** Fits the bitmap in the view's content area, centred. */
    private void updateImageRect() {
        float cw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ch = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min(cw / bitmap.getWidth(), ch / bitmap.getHeight());
        float left = getPaddingLeft() + (cw - bitmap.getWidth() * scale) / 2;
        float top = getPaddingTop() + (ch - bitmap.getHeight() * scale) / 2;
        imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    private RectF frameInView() {
        return new RectF(imageRect.left + frame.left * scale, imageRect.top + frame.top * scale,
                imageRect.left + frame.right * scale, imageRect.top + frame.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        updateImageRect();
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        RectF f = frameInView();
        RectF i = imageRect;
        canvas.drawRect(i.left, i.top, i.right, f.top, dimPaint);
        canvas.drawRect(i.left, f.bottom, i.right, i.bottom, dimPaint);
        canvas.drawRect(i.left, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, i.right, f.bottom, dimPaint);
        canvas.drawRect(f, framePaint);
    }

    /** A touch inside the frame drags it; it stays inside the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updateImageRect();
                dragging = frameInView().contains(x, y);
                if (!dragging) return false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && scale > 0) {
                    // The frame can only be moved in this stub; the library also lets the user
                    // resize it by dragging its corners.
                    float dx = Math.max(-frame.left, Math.min((x - lastX) / scale, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min((y - lastY) / scale, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
