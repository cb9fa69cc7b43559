/*
 * Groups layout definitions under a label that is either a text name or a drawable resource id,
 * and puts that label on a TextView.
 */
package app.photo.video.editor.frontflashcamera.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategory implements Serializable {
    public int catRes = 0;
    public String catName = null;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(int catRes, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catRes = catRes;
        this.layoutDefinitions = layoutDefinitions;
    }

    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = catName;
        this.layoutDefinitions = layoutDefinitions;
    }

    /**
     * A non-null catName wins and clears any compound drawables; otherwise the text is emptied and
     * catRes is drawn on the left.
     */
    public void setCatName(TextView textView) {
        if (catName != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setText(catName);
        } else {
            textView.setText("");
            textView.setCompoundDrawablesWithIntrinsicBounds(catRes, 0, 0, 0);
        }
    }
}
