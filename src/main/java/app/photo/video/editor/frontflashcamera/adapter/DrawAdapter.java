/*
 * Shows a grid of square image tiles from an array of drawable resource ids, loaded through Glide.
 * Each tile's frame carries its resource id as a tag, and a tap passes that id to the ICallBack.
 * isCenterCrop switches between a cropped, edge-to-edge look and a padded, fit-inside look.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.utility.AppUtilityMethods;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.ViewHolder> {

    /**
     * Each entry is a drawable resource id; the array length is the item count.
     */
    public int[] bgs;
    /**
     * It is read in onBindViewHolder, so changing it affects rows bound later, for example after
     * notifyDataSetChanged.
     */
    public boolean isCenterCrop = false;
    private int size;
    private Context context;
    private ICallBack iCallBack;

    public DrawAdapter(Context context, int[] bgs, ICallBack iCallBack) {
        this.context = context;
        this.iCallBack = iCallBack;
        this.bgs = bgs;
        // One edge length, computed once from 95 through dipToPixels, and used for both sides of
        // every tile.
        size = AppUtilityMethods.getInstance().dipToPixels(context, 95);

    }

    @Override
    public int getItemCount() {
        return bgs.length;
    }

    @Override
    public void onBindViewHolder(DrawAdapter.ViewHolder holder, int position) {
        // Padding is set in both branches so a recycled view never keeps the other mode's padding.
        if (isCenterCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(10, 10, 10, 10);
        }

        int drawableResId = bgs[position];
        Glide.with(context).load(drawableResId).into(holder.imageView);
        // The resource id goes on the frame, the view that gets the click, so onClick can read it
        // straight from the view.
        holder.frame.setTag(drawableResId);
    }

    @Override
    public DrawAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false);
        return new DrawAdapter.ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frame)
        CardView frame;
        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The same size is used for height and width, so every tile is square however the
            // layout defines it.
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // Passes the tapped tile's resource id, as set in onBindViewHolder, to the callback.
            iCallBack.onComplete(view.getTag());
        }
    }
}
