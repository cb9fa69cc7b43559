/*
 * Binds a BaseCollageFragment's two FrameLayout fields to views found in a source view and clears
 * them again on unbind; each instance serves one target and can be unbound once.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseCollageFragment_ViewBinding implements Unbinder {
    private BaseCollageFragment target;

    @UiThread
    public BaseCollageFragment_ViewBinding(BaseCollageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a FrameLayout, so a layout
        // lacking either view fails during binding rather than later on use.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayoutCollage'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCollageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.frameLayoutCollage = null;
    }
}
