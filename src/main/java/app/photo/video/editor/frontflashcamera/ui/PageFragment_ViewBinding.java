/*
 * Binds the rvstickers RecyclerView of a PageFragment layout and clears it in unbind. Any unbind
 * after the first throws IllegalStateException, because target is nulled.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PageFragment_ViewBinding implements Unbinder {
    private PageFragment target;

    @UiThread
    public PageFragment_ViewBinding(PageFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or if the view is not a RecyclerView.
        target.rvstickers = Utils.findRequiredViewAsType(source, R.id.rvstickers, "field 'rvstickers'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PageFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.rvstickers = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
