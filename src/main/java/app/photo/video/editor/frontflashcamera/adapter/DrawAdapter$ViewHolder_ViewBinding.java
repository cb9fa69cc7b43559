/*
 * Connects the frame and image views of a DrawAdapter row to the holder's fields and sends frame
 * clicks to the holder's onClick. The constructor does the lookups and sets the listener. unbind
 * clears them again, and it may be called only once.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DrawAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawAdapter.ViewHolder target;

  private View frameClickView;

  @UiThread
  public DrawAdapter$ViewHolder_ViewBinding(final DrawAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The lookup fails at once if the layout has no view with this id, and the text names the
    // field in the error.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", CardView.class);
    frameClickView = view;
    // The debouncing listener passes the click on to the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;

    // Removing the listener drops the view's link to the cleared holder.
    frameClickView.setOnClickListener(null);
    frameClickView = null;
  }
}
