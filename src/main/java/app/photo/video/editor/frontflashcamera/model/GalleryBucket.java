/*
 * Groups files under a folder name with a preview path; countItem and files are set after
 * construction and start at 0 and null.
 */
package app.photo.video.editor.frontflashcamera.model;

import java.util.ArrayList;

public class GalleryBucket {
    public String folderName;
    public String previewPath;
    public int countItem;
    public ArrayList<FileImage> files;

    public GalleryBucket(String folderName, String previewPath) {
        this.folderName = folderName;
        this.previewPath = previewPath;
    }
}
