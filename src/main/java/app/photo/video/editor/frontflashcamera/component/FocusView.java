/*
 * Covers everything outside a centred rectangle with a solid #efefef fill. The rectangle is the
 * largest one that keeps the Frame's width-to-height ratio and fits the canvas. setFrame stores
 * the frame and invalidates, and onDraw draws nothing until the frame it has is non-null with a
 * non-zero width.
 */
package app.photo.video.editor.frontflashcamera.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import app.photo.video.editor.frontflashcamera.model.Frame;

public class FocusView extends View {

    private Paint mTransparentPaint;
    private Paint mSemiBlackPaint;
    private Path mPath;

    private Frame frame;

    public FocusView(Context context) {
        super(context);
        initPaints();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Fits main's aspect ratio inside anotherDimension by trying the full width first and falling
     * back to the full height when the result is too tall. Example: a 300x600 frame (ratio 0.5) in
     * a 1080x1920 canvas gives height 2160 > 1920, so the result is 960x1920.
     */
    private Point getWidthHeight(Point main, Point anotherDimension) {

        float ratio = (float) main.x / (float) main.y;
        float newHeight = (float) anotherDimension.x / ratio;
        float newWidth = anotherDimension.x;

        if (newHeight > anotherDimension.y) {
            newHeight = anotherDimension.y;
            newWidth = newHeight * ratio;
        }

        return new Point((int) newWidth, (int) newHeight);
    }

    private void initPaints() {

        mPath = new Path();
        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(Color.TRANSPARENT);
        mTransparentPaint.setStrokeWidth(10);

        mSemiBlackPaint = new Paint();
        mSemiBlackPaint.setColor(Color.TRANSPARENT);
        mSemiBlackPaint.setStrokeWidth(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPath.reset();

        if (frame == null || frame.width == 0f) {
            return;
        }
        Point dim = getWidthHeight(new Point(frame.width.intValue(), frame.height.intValue()), new Point(canvas.getWidth(), canvas.getHeight()));
        mPath.addRect(canvas.getWidth() / 2 - dim.x / 2,
                canvas.getHeight() / 2 - dim.y / 2,
                canvas.getWidth() / 2 + dim.x / 2,
                canvas.getHeight() / 2 + dim.y / 2, Path.Direction.CW);

        // fill the area outside the centered rectangle
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        // Both paints are transparent, so this draws nothing visible; the visible fill comes from
        // drawColor after the inverse clip.
        canvas.drawPath(mPath, mSemiBlackPaint);
        canvas.clipPath(mPath);
        canvas.drawColor(Color.parseColor("#efefef"));

    }

    public void setFrame(Frame frame) {
        this.frame = frame;
        invalidate();
    }

}
