/*
 * Binds SubActivity's toolbar with Butter Knife. The constructor looks up R.id.toolbar under the
 * given root, the window's decor view by default, and fails if the view is missing or is not a
 * Toolbar. unbind clears the field and the target reference; a second call throws
 * IllegalStateException.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds SubActivity's toolbar.
 */
public class SubActivity_ViewBinding implements Unbinder {
    private SubActivity target;

    @UiThread
    public SubActivity_ViewBinding(SubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubActivity_ViewBinding(SubActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
