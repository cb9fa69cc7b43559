/*
 * Wires a GalleryAdapter.ViewHolder to its row views. The constructor looks up each required view
 * by id, stores it in the holder's fields, and routes click and long-click on the container to the
 * holder's handlers. unbind reverses this, and it can run only once.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  /**
   * This is held separately so that unbind can still detach both listeners after the holder's
   * fields have been nulled.
   */
  private View viewCont;

  @UiThread
  public GalleryAdapter$ViewHolder_ViewBinding(final GalleryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont', method 'onClick', and method 'onLongClick'");
    target.cont = view;
    viewCont = view;
    // Taps pass through ButterKnife's debouncing listener, which suppresses rapid repeat clicks
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cont = null;
    target.imageView = null;
    target.viewAlpha = null;

    viewCont.setOnClickListener(null);
    viewCont.setOnLongClickListener(null);
    viewCont = null;
  }
}
