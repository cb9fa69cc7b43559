// Stand-in for the GL camera library (not served for the support library): the members this app
// calls, written from its callers. No real camera is opened; this only tracks whether it runs.
package org.wysaid.camera;

public class CameraInstance {

    private static CameraInstance instance;

    private boolean cameraOpened;

    public static synchronized CameraInstance getInstance() {
        if (instance == null)
            instance = new CameraInstance();
        return instance;
    }

    public synchronized void startCamera() {
        cameraOpened = true;
    }

    public synchronized void stopCamera() {
        cameraOpened = false;
    }

    public synchronized boolean isCameraOpened() {
        return cameraOpened;
    }
}
