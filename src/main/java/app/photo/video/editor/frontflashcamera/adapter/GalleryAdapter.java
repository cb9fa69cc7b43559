/*
 * Shows gallery images as a grid of square cells and tracks a multi-selection. Each row's
 * container carries its Gallery item as the view tag: onBindViewHolder sets it and both click
 * handlers read it back. A long press toggles the item's isSelected flag, updates the overlay, and
 * adds the item to or removes it from selectedPaths. Once that list is non-empty, a plain tap also
 * toggles selection instead of reporting an open-click to the callback.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.model.Gallery;
import app.photo.video.editor.frontflashcamera.utility.AppUtilityMethods;
import app.photo.video.editor.frontflashcamera.utility.ICallBackClick;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context context;
    /**
     * Created on the first long press, so it is null until then; it holds the selected items in
     * the order they were chosen.
     */
    public ArrayList<Gallery> selectedPaths;
    private ArrayList<Gallery> galleryList;
    private ICallBackClick itemClick;
    private int size;

    public GalleryAdapter(Context context, ArrayList<Gallery> galleryList, ICallBackClick itemClick) {
        this.context = context;
        this.galleryList = galleryList;
        this.itemClick = itemClick;
        DisplayMetrics displayMetrics = AppUtilityMethods.getInstance().getDisplayMetrics(context);
        // One third of the screen width, so three cells span it, e.g. 1080 px gives 360 px
        // squares.
        size = displayMetrics.widthPixels / 3;
    }

    private void setVisibility(Gallery gallery, View viewAlpha) {
        if (gallery.isSelected) {
            viewAlpha.setVisibility(View.VISIBLE);
        } else {
            viewAlpha.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position) {
        Gallery gallery = galleryList.get(position);
        Glide.with(context).load(gallery.getImgPath()).into(holder.imageView);
        // Click handlers find the item through this tag, because the holder keeps no position.
        holder.cont.setTag(gallery);
        setVisibility(gallery,holder.viewAlpha);

    }

    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false));
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView imageView;
        @BindView(R.id.view_alpha)
        View viewAlpha;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cont.getLayoutParams().height = size;
            cont.getLayoutParams().width = size;
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {

            if (selectedPaths != null && selectedPaths.size() > 0) {
                onLongClick(v);
            } else {
                itemClick.onClick(v.getTag());
            }

        }

        @OnLongClick(R.id.cont)
        protected boolean onLongClick(View v) {
            Gallery gallery = (Gallery) v.getTag();
            gallery.isSelected = !gallery.isSelected;

            setVisibility(gallery, viewAlpha);

            if (selectedPaths == null) {
                selectedPaths = new ArrayList<>();
            }
            if (gallery.isSelected) {
                selectedPaths.add(gallery);
            } else {
                // ArrayList.remove(Object) drops the first element equal to gallery, so
                // deselection relies on Gallery's equals or on the same instance being in the
                // list.
                selectedPaths.remove(gallery);
            }

            // The callback runs for both selecting and deselecting, after the list is updated, so
            // it sees the new state; returning true consumes the long press.
            itemClick.onLongClick(v.getTag());

            return true;
        }
    }
}
