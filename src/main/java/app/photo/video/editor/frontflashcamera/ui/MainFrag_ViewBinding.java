/*
 * Extends the base collage binding with MainFrag's own views. It binds ivGoToMain and tvSaved into
 * the fragment and attaches debouncing listeners on ivGoToMain, ivBackShare and ivDone, all
 * forwarding to onClick. unbind releases these first and then calls super.unbind, so the base
 * bindings are cleared as well.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
    private MainFrag target;
    private View viewIvGoToMain;
    private View viewIvBackShare;
    private View viewIvDone;

    @UiThread
    public MainFrag_ViewBinding(final MainFrag target, View source) {
        // The parent binding runs first, so its required views are looked up before this class's.
        super(target, source);
        this.target = target;
        View required = Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain' and method 'onClick'");
        target.ivGoToMain = required;
        this.viewIvGoToMain = required;
        required.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
        // ivBackShare and ivDone have a click method but no fragment field, so they are kept only
        // here so that unbind can detach their listeners.
        View view = Utils.findRequiredView(source, R.id.ivBackShare, "method 'onClick'");
        this.viewIvBackShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDone, "method 'onClick'");
        this.viewIvDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        MainFrag target = this.target;
        if (target != null) {
            this.target = null;
            target.ivGoToMain = null;
            target.tvSaved = null;
            this.viewIvGoToMain.setOnClickListener(null);
            this.viewIvGoToMain = null;
            this.viewIvBackShare.setOnClickListener(null);
            this.viewIvBackShare = null;
            this.viewIvDone.setOnClickListener(null);
            this.viewIvDone = null;
            // Runs last, after this class's own fields are cleared; a second unbind throws above
            // and never reaches it.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
