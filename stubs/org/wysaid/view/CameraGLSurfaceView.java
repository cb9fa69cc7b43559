// Stand-in for the GL camera library's preview view (not served for the support library): the
// members this app calls, written from its callers. No GL and no real camera: the preview is a
// plain dark surface and a picture is a plain frame in one colour per camera facing.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;

public class CameraGLSurfaceView extends SurfaceView {

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    private static final int BACK_FRAME_COLOR = 0xFF607D8B;
    private static final int FRONT_FRAME_COLOR = 0xFF8D6E63;

    private boolean cameraBackForward = true;
    private int recordWidth = 480, recordHeight = 640;
    private int pictureWidth, pictureHeight;
    private OnCreateCallback onCreateCallback;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(32, 32, 32));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraInstance.getInstance().startCamera();
        if (onCreateCallback != null)
            onCreateCallback.createOver(true);
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
        if (callback != null && isAttachedToWindow())
            callback.createOver(true);
    }

    public void presetCameraForward(boolean isBackward) {
        cameraBackForward = isBackward;
    }

    public boolean isCameraBackForward() {
        return cameraBackForward;
    }

    public void switchCamera() {
        cameraBackForward = !cameraBackForward;
    }

    // The back camera has these modes; the front camera has no flash.
    public boolean setFlashLightMode(String mode) {
        if (!cameraBackForward)
            return false;
        switch (mode) {
            case Camera.Parameters.FLASH_MODE_AUTO:
            case Camera.Parameters.FLASH_MODE_ON:
            case Camera.Parameters.FLASH_MODE_OFF:
            case Camera.Parameters.FLASH_MODE_TORCH:
            case Camera.Parameters.FLASH_MODE_RED_EYE:
                return true;
            default:
                return false;
        }
    }

    // No renderer: filters and fitting change nothing in a plain frame.
    public void setFilterWithConfig(String config) {
    }

    public void setFilterIntensity(float intensity) {
    }

    public void setFitFullView(boolean fit) {
    }

    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    // With no real camera sizes to choose from, isBigger has nothing to pick between.
    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    // config, intensity and mirror would shape a filtered photo; the plain frame ignores them.
    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutterCallback, String config,
                            float intensity, boolean mirror) {
        if (shutterCallback != null)
            shutterCallback.onShutter();
        callback.takePictureOK(plainFrame());
    }

    public void takeShot(TakePictureCallback callback) {
        callback.takePictureOK(plainFrame());
    }

    // A new frame each time (callers recycle it), of the picture size or else the recording size;
    // null while the camera is stopped.
    private Bitmap plainFrame() {
        if (!CameraInstance.getInstance().isCameraOpened())
            return null;
        int width = pictureWidth > 0 ? pictureWidth : recordWidth;
        int height = pictureHeight > 0 ? pictureHeight : recordHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(cameraBackForward ? BACK_FRAME_COLOR : FRONT_FRAME_COLOR);
        return bitmap;
    }

    public void release(Runnable onReleased) {
        if (onReleased != null)
            onReleased.run();
    }

    public void onPause() {
        CameraInstance.getInstance().stopCamera();
    }

    public void onResume() {
        CameraInstance.getInstance().startCamera();
    }
}
