/*
 * Connects a LayoutDefAdapter.ViewHolder to its row views. It finds the frame, image and separator
 * by id, casts the frame to FrameLayout, and forwards debounced frame clicks to the holder's
 * onClick. unbind clears these fields and the listener and may run only once.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LayoutDefAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LayoutDefAdapter.ViewHolder target;

  private View viewFrame;

  @UiThread
  public LayoutDefAdapter$ViewHolder_ViewBinding(final LayoutDefAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    // castView throws if the view with this id is not a FrameLayout, and the given description
    // appears in the message.
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    viewFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.tvSaperator = Utils.findRequiredView(source, R.id.tvSaperator, "field 'tvSaperator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutDefAdapter.ViewHolder target = this.target;
    // target is nulled by the first unbind, so a repeat call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;
    target.tvSaperator = null;

    viewFrame.setOnClickListener(null);
    viewFrame = null;
  }
}
