package app.photo.video.editor.frontflashcamera.utility;

/**
 * A one-shot result: adapters report the chosen item, animations and background loads report
 * that they are done.
 */
public interface ICallBack {
    void onComplete(Object object);
}
