/*
 * Assigns GalleryFragment's grid and empty-text views, found by ID under the given root, to its
 * fields. unbind nulls both fields and forgets the target, so a second unbind throws.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GalleryFragment_ViewBinding implements Unbinder {
    private GalleryFragment target;

    @UiThread
    public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target first makes any repeat call fail at the null check above.
        this.target = null;
        target.recyclerView = null;
        target.txtEmpty = null;
    }
}
