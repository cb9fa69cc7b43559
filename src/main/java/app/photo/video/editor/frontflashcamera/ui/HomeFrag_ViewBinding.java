/*
 * Wires four views of a HomeFrag layout to the fragment when constructed and undoes that in
 * unbind. The constructor finds btnCamera, btnEdit, btnMore and tvPrivacyPolicy. It stores each
 * one both in the fragment's field and in a private field here, and gives each a debouncing click
 * listener that forwards to the fragment's single onClick. unbind clears the fragment fields and
 * detaches the listeners, and it succeeds only once per binding.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFrag_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to mark the bindings as
     * already cleared.
     */
    private HomeFrag target;
    /**
     * Kept apart from the fragment's field so unbind can still detach the listener after it has
     * nulled that field.
     */
    private View viewBtnCamera;
    private View viewBtnEdit;
    private View viewBtnMore;
    private View viewTvPrivacyPolicy;
    @UiThread
    public HomeFrag_ViewBinding(final HomeFrag target, View source) {
        this.target = target;
        // findRequiredView throws if the layout has no view with this id, naming the field and
        // method in the message. A layout missing a button therefore fails at bind time, not later
        // with a null field.
        View required = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'onClick'");
        target.btnCamera = required;
        this.viewBtnCamera = required;
        // All four listeners call the same onClick with the clicked view, so the fragment must
        // tell the buttons apart by view id.
        required.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        required = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
        target.btnEdit = required;
        this.viewBtnEdit = required;
        required.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        required = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'onClick'");
        target.btnMore = required;
        this.viewBtnMore = required;
        required.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        required = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'onClick'");
        target.tvPrivacyPolicy = required;
        this.viewTvPrivacyPolicy = required;
        required.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFrag target = this.target;
        if (target != null) {
            this.target = null;
            target.btnCamera = null;
            target.btnEdit = null;
            target.btnMore = null;
            target.tvPrivacyPolicy = null;
            this.viewBtnCamera.setOnClickListener(null);
            this.viewBtnCamera = null;
            this.viewBtnEdit.setOnClickListener(null);
            this.viewBtnEdit = null;
            this.viewBtnMore.setOnClickListener(null);
            this.viewBtnMore = null;
            this.viewTvPrivacyPolicy.setOnClickListener(null);
            this.viewTvPrivacyPolicy = null;
            return;
        }
        // Reached by a second unbind, because the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
