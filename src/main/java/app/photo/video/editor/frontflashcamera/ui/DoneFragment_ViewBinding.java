/*
 * Connects a DoneFragment to its inflated layout and detaches it again. The constructor looks up
 * three views by id and stores them in the fragment's fields. It then gives each of seven buttons
 * a click listener that passes the clicked view to the fragment's single onClick handler. The
 * button views are kept here only so unbind can remove those listeners; unbind may run once, after
 * construction, and clears every reference it set.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here marks the bindings as already
   * cleared.
   */
  private DoneFragment target;

  /**
   * The seven button views below are held only so unbind can remove their listeners.
   */
  private View shareView;

  private View shareInstaView;

  private View shareWhatsappView;

  private View shareFacebookView;

  private View shareTwitterView;

  private View fabBackView;

  private View fabHomeView;

  @UiThread
  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the
    // requested class, and the message names the field.
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    // Every listener hands its own view to the same onClick, so one handler serves all seven
    // buttons and tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    shareWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    fabHomeView = view;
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
    // Taking the reference and nulling the field first makes a second call fail with
    // IllegalStateException instead of clearing everything twice.
    DoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomlayout = null;
    target.imageView = null;
    target.tvPath = null;

    // Listeners are removed so these views no longer call into the fragment once it has let go of
    // them.
    shareView.setOnClickListener(null);
    shareView = null;
    shareInstaView.setOnClickListener(null);
    shareInstaView = null;
    shareWhatsappView.setOnClickListener(null);
    shareWhatsappView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabHomeView.setOnClickListener(null);
    fabHomeView = null;
  }
}
