package app.photo.video.editor.frontflashcamera.utility;

/**
 * Item taps from a list: the object is the tapped item (or null when only the state changed).
 */
public interface ICallBackClick {
    void onClick(Object object);

    void onLongClick(Object object);
}
