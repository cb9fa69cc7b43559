/*
 * Connects an EditFragCrop to its inflated layout and detaches it again. The constructor assigns
 * the crop view, root layout and progress bar to the fragment's fields. It then gives each of
 * twelve buttons a click listener that passes the clicked view to the fragment's onClick, whose
 * switch on the view id picks the action. The button views are kept only so unbind can strip those
 * listeners; unbind runs once, after construction, and nulls every reference it set, after which
 * the fragment's view fields can no longer be used.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;

public class EditFragCrop_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind and is null afterwards, which unbind treats
   * as already cleared.
   */
  private EditFragCrop target;

  /**
   * Kept for unbind only; there is one field per button wired below, twelve in all.
   */
  private View buttonDoneView;

  private View button1_1View;

  private View button3_4View;

  private View button4_3View;

  private View button9_16View;

  private View button16_9View;

  private View buttonCustomView;

  private View buttonFreeView;

  private View buttonRotateLeftView;

  private View buttonRotateRightView;

  private View vflipView;

  private View hflipView;

  @UiThread
  public EditFragCrop_ViewBinding(final EditFragCrop target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view found is not a CropImageView; the
    // message names mCropView.
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Each listener is a DebouncingOnClickListener, which ignores clicks arriving before it
    // re-enables itself after the previous one; the clicked view then goes to onClick unchanged.
    view = Utils.findRequiredView(source, R.id.buttonDone, "method 'onClick'");
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button1_1, "method 'onClick'");
    button1_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3_4, "method 'onClick'");
    button3_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button4_3, "method 'onClick'");
    button4_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button9_16, "method 'onClick'");
    button9_16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button16_9, "method 'onClick'");
    button16_9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCustom, "method 'onClick'");
    buttonCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFree, "method 'onClick'");
    buttonFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "method 'onClick'");
    buttonRotateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRotateRight, "method 'onClick'");
    buttonRotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The flip buttons go through the same onClick, whose switch on the id separates vertical from
    // horizontal.
    view = Utils.findRequiredView(source, R.id.vflip, "method 'onClick'");
    vflipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hflip, "method 'onClick'");
    hflipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else makes a repeated unbind throw
    // IllegalStateException rather than null out fields twice.
    EditFragCrop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's mCropView, mRootLayout and progressBar are null, so its methods
    // that touch them, such as showProgress, must not run.
    target.mCropView = null;
    target.mRootLayout = null;
    target.progressBar = null;

    // Removing each listener stops clicks on views still alive elsewhere from reaching the
    // fragment.
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
    button1_1View.setOnClickListener(null);
    button1_1View = null;
    button3_4View.setOnClickListener(null);
    button3_4View = null;
    button4_3View.setOnClickListener(null);
    button4_3View = null;
    button9_16View.setOnClickListener(null);
    button9_16View = null;
    button16_9View.setOnClickListener(null);
    button16_9View = null;
    buttonCustomView.setOnClickListener(null);
    buttonCustomView = null;
    buttonFreeView.setOnClickListener(null);
    buttonFreeView = null;
    buttonRotateLeftView.setOnClickListener(null);
    buttonRotateLeftView = null;
    buttonRotateRightView.setOnClickListener(null);
    buttonRotateRightView = null;
    vflipView.setOnClickListener(null);
    vflipView = null;
    hflipView.setOnClickListener(null);
    hflipView = null;
  }
}
