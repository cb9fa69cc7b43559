/*
 * Binds an EditFrag's view fields to views found by resource ID under a layout root, and sends
 * taps and long presses on nine of those views to the fragment's own onClick and onLongClick
 * methods. The constructor does every lookup, cast and listener hookup in one pass. unbind undoes
 * it: it nulls the fragment's fields, removes each listener it set, and drops its own view
 * references. Create the binding on the UI thread and unbind it once; a second unbind throws
 * because the target is already gone.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.StartPointSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Holds the bound fragment plus the nine views that received listeners, so that unbind can reach
 * them after the fragment's fields are cleared.
 */
public class EditFrag_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that the bindings are already
     * cleared.
     */
    private EditFrag target;

    /**
     * These nine View fields exist only so unbind can detach listeners. ivBack, ivSave and the
     * three text views have no matching fragment field, so this class keeps the only reference to
     * them.
     */
    private View ivResetView;

    private View ivResetAllView;

    private View ivBackView;

    private View ivSaveView;

    private View tvAddTextView;

    private View tvFontView;

    private View tvColorsView;

    private View doneView;

    private View cancelView;

    /**
     * source is the inflated root to search. Every lookup is required: a missing ID fails at once,
     * with an error that quotes the description string, rather than leaving a null field for later
     * code to hit.
     */
    @UiThread
    public EditFrag_ViewBinding(EditFrag target, View source) {
        this.target = target;

        // A single local is reused for each view that needs listeners; each one is copied into its
        // own field before the local is overwritten.
        View view;
        target.bottomActionButtons = Utils.findRequiredView(source, R.id.bottomActionButtons, "field 'bottomActionButtons'");
        target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
        target.contTextMenu = Utils.findRequiredView(source, R.id.contTextMenu, "field 'contTextMenu'");
        target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
        // The typed lookup also casts, so an ID whose view in the layout has a different class
        // fails here and not at first use.
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
        // ivReset is both a field and a listener source. It is fetched untyped first so the same
        // instance can be cast for the field and also kept in ivResetView.
        view = Utils.findRequiredView(source, R.id.ivReset, "field 'ivReset', method 'onClick', and method 'onLongClick'");
        target.ivReset = Utils.castView(view, R.id.ivReset, "field 'ivReset'", ImageView.class);
        ivResetView = view;
        // The debouncing listener collapses rapid repeated taps, so target.onClick is not run
        // several times for one burst. Every tap listener in this constructor forwards to the same
        // onClick, which must tell views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The boolean from target.onLongClick is passed back to Android. True marks the press as
        // consumed, and the normal click is then not delivered after the long press.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivResetAll, "field 'ivResetAll', method 'onClick', and method 'onLongClick'");
        target.ivResetAll = Utils.castView(view, R.id.ivResetAll, "field 'ivResetAll'", ImageView.class);
        ivResetAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        target.mColorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSlider, "field 'mColorSeekBar'", ColorSeekBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
        // seekBarsCont and the other untyped fields take any View class, so they cannot fail on a
        // cast.
        target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
        target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
        // stickerView and stickerview are separate fields bound to separate IDs with different
        // types, a StickerView and a LinearLayout. Swapping them would fail the typed lookup.
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
        target.stickerview = Utils.findRequiredViewAsType(source, R.id.stickerview, "field 'stickerview'", LinearLayout.class);
        // The field name differs from the layout ID here: tabLayout is bound to
        // R.id.tlBottomLayout.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);
        target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // ivBack is needed only for its click listener, so nothing is stored on the fragment.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like ivReset, ivSave takes both a tap and a long press, and both go through the
        // fragment's shared handlers.
        view = Utils.findRequiredView(source, R.id.ivSave, "method 'onClick' and method 'onLongClick'");
        ivSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddText, "method 'onClick'");
        tvAddTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFont, "method 'onClick'");
        tvFontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvColors, "method 'onClick'");
        tvColorsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // done and cancel send taps to the same target.onClick as every other button.
        view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Callers overriding this must call through because of CallSuper; skipping it would leave the
     * listeners attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditFrag target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before anything else, so a repeat call hits the
        // IllegalStateException above instead of nulling fields a second time.
        this.target = null;
        target.bottomActionButtons = null;
        target.bottomToolbar = null;
        target.contTextMenu = null;
        target.flMain = null;
        target.ivCompare = null;
        target.ivMain = null;
        target.ivReset = null;
        target.ivResetAll = null;
        target.mColorSeekBar = null;
        target.progressBar = null;
        target.rvFilters = null;
        target.rvFonts = null;
        target.sbValue = null;
        target.seekBarsCont = null;
        target.sliding_tabs = null;
        target.stickerView = null;
        target.stickerview = null;
        target.tabLayout = null;
        target.textSelected = null;
        target.viewpager = null;

        // The anonymous listeners capture the fragment, so removing them lets the views stop
        // referring to it. Views with a long-press listener need both calls.
        this.ivResetView.setOnClickListener(null);
        this.ivResetView.setOnLongClickListener(null);
        this.ivResetView = null;
        this.ivResetAllView.setOnClickListener(null);
        this.ivResetAllView.setOnLongClickListener(null);
        this.ivResetAllView = null;
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.ivSaveView.setOnClickListener(null);
        this.ivSaveView.setOnLongClickListener(null);
        this.ivSaveView = null;
        this.tvAddTextView.setOnClickListener(null);
        this.tvAddTextView = null;
        this.tvFontView.setOnClickListener(null);
        this.tvFontView = null;
        this.tvColorsView.setOnClickListener(null);
        this.tvColorsView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
