/*
 * Serializable root holding the list of layout categories, storing the passed list reference
 * itself.
 */
package app.photo.video.editor.frontflashcamera.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefMain implements Serializable {

    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories) {
        this.categories = categories;
    }
}
