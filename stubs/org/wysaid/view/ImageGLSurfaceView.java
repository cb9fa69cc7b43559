// Stand-in for the GL image library's view (not served for the support library): the members this
// app calls, written from its callers. No GL: it shows the bitmap as it is, remembers the filter
// settings without applying them and hands back an unfiltered copy.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    private Bitmap bitmap;
    private String filterConfig = "";
    private final SparseArray<Float> indexIntensities = new SparseArray<>();
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (surfaceCreatedCallback != null)
            surfaceCreatedCallback.surfaceCreated();
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (callback != null && isAttachedToWindow())
            callback.surfaceCreated();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setDisplayMode(DisplayMode mode) {
        switch (mode) {
            case DISPLAY_SCALE_TO_FILL:
                setScaleType(ScaleType.FIT_XY);
                break;
            case DISPLAY_ASPECT_FILL:
                setScaleType(ScaleType.CENTER_CROP);
                break;
            default:
                setScaleType(ScaleType.FIT_CENTER);
                break;
        }
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        indexIntensities.clear();
    }

    // The whole chain's intensity would scale the rendered result; nothing is rendered here.
    public void setFilterIntensity(float intensity) {
    }

    public void setFilterIntensityForIndex(float intensity, int index) {
        indexIntensities.put(index, intensity);
    }

    // A mutable copy of the shown bitmap, or null when none is shown; handed over later, as the
    // renderer's thread would, so the caller's code after this call runs first.
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        final Bitmap result = bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        post(new Runnable() {
            @Override
            public void run() {
                callback.get(result);
            }
        });
    }

    public void release() {
        bitmap = null;
        super.setImageBitmap(null);
    }
}
