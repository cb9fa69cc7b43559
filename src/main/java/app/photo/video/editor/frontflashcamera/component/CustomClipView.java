/*
 * Clips a FrameLayout's drawing to one of two shapes on each draw. If the Frame constructor parsed
 * a path, the clip is that SVG path scaled to fit the view; otherwise it is a rounded rectangle
 * with corner radius RADIUS_IN_PIXELS. isSelected(boolean) turns on a red outline for either
 * shape: a red stroke along the scaled path, or a red-bordered foreground drawable around the
 * rectangle. onDraw sets the clip before calling super.onDraw.
 */
package app.photo.video.editor.frontflashcamera.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.photo.video.editor.frontflashcamera.model.Frame;
import app.photo.video.editor.frontflashcamera.utility.SvgPathParser;

import java.text.ParseException;

public class CustomClipView extends FrameLayout {

    private Path clipPath;
    private Path path;
    private Frame frame;
    private Rect rect;
    private RectF rectF;
    /**
     * Corner radius for both the rectangle clip and the selection border; the default of 0 gives
     * square corners. onDraw reads it on every draw, so a change shows at the next redraw.
     */
    public float RADIUS_IN_PIXELS = 0;
    public Region region;
    private boolean isSelected;

    public CustomClipView(Context context) {
        this(context, null);
    }

    public CustomClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, and without this call the clip would never be
        // applied.
        setWillNotDraw(false);
        rect = new Rect();
        clipPath = new Path();
        rectF = new RectF();
        region = new Region();
    }

    public CustomClipView(Frame frame, Context context) {
        this(context);
        this.frame = frame;
        if (frame.path != null) {
            SvgPathParser svgPathParser = new SvgPathParser();
            // If parsing fails, path stays null and onDraw falls back to the rounded rectangle.
            try {
                path = svgPathParser.parsePath(frame.path);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private Drawable createShapeDrawable(int radiusInPixels) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.TRANSPARENT);
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radiusInPixels);
        shape.setStroke(5, Color.RED);
        return shape;
    }

    private Path scale(Canvas canvas, float viewPortWidth, float viewPortHeight, int color) {
        // Works on a copy so the parsed path keeps its original coordinates across redraws.
        Path copyPath = new Path(path);
        int paddingSVG = 0;
        // A selected (red) draw gets 10 px of padding on each side, and the same value is the
        // stroke width. Example: a 400x200 view shrinks to 380x180, a 100x100 path gets scale =
        // min(3.8, 1.8) = 1.8, offsetX = (380 - 180) / 2 = 100 and offsetY = 0, so the canvas
        // moves by (110, 10).
        if (color == Color.RED) {
            paddingSVG = 10;
        }
        float offsetX, offsetY;

        viewPortWidth -= (paddingSVG * 2);
        viewPortHeight -= (paddingSVG * 2);

        float scale;
        // Takes the smaller ratio so the whole path fits. Example: a 400x200 view and a 100x100
        // path give scale = 2.
        if ((viewPortWidth / frame.widthPath) < (viewPortHeight / frame.heightPath)) {
            scale = viewPortWidth / frame.widthPath;
        } else {
            scale = viewPortHeight / frame.heightPath;
        }
        canvas.save();
        offsetX = (viewPortWidth -
                frame.widthPath * scale) / 2;
        offsetY =
                (viewPortHeight - frame.heightPath * scale) / 2;

        canvas.translate(offsetX + paddingSVG, offsetY + paddingSVG);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setTranslate(offsetX + paddingSVG, offsetY + paddingSVG);
        // setScale replaces the translation set just above, so the matrix only scales and the
        // centring comes from the canvas translate.
        matrix.setScale(scale, scale);
        canvas.save();
        copyPath.transform(matrix);
        Paint myPaint = new Paint();
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setColor(color);
        myPaint.setStrokeCap(Paint.Cap.BUTT);
        myPaint.setStrokeJoin(Paint.Join.MITER);
        myPaint.setStrokeMiter(scale * 4.0f);
        myPaint.setStrokeWidth(paddingSVG);
        canvas.drawPath(copyPath, myPaint);
        return copyPath;
    }

    public void isSelected(boolean selected) {
        isSelected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = Color.TRANSPARENT;
        if (path != null) {
            if (isSelected) {
                color = Color.RED;
            }
            clipPath = scale(canvas, getWidth(), getHeight(), color);
            canvas.clipPath(clipPath);
        } else {
            // Takes the canvas's current clip bounds as the rectangle to round.
            canvas.getClipBounds(rect);
            rectF.set(rect);
            clipPath.reset();
            clipPath.addRoundRect(rectF, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
            canvas.clipPath(clipPath);

            // A new 5 px red stroke drawable is built on each selected draw; when the view is not
            // selected the foreground is cleared.
            setForeground(isSelected ?
                    createShapeDrawable((int) RADIUS_IN_PIXELS) : null);
        }

        super.onDraw(canvas);
    }

}
