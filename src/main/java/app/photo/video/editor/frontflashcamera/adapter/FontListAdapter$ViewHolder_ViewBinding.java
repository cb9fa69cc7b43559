/*
 * Connects the container and text views of a FontListAdapter row to the holder's fields and sends
 * container clicks to the holder's onClick. The constructor fails at once if either view is
 * missing. unbind clears the fields and the listener, and throws if called again.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FontListAdapter.ViewHolder target;

  private View contClickView;

  @UiThread
  public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The error text names the field and method that needed this view if the id is missing.
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contClickView = view;
    // The debouncing listener calls the holder's onClick, which reads the tags put on this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontListAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so cleanup runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cont = null;
    target.txt = null;

    // Clearing the listener stops the view from calling a holder that has been unbound.
    contClickView.setOnClickListener(null);
    contClickView = null;
  }
}
