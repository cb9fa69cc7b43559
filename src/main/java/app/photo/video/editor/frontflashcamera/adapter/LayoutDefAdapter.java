/*
 * Lists layout choices as fixed-size thumbnails, pairing each LayoutDefinition with the drawable
 * at the same index of imageResources. Every frame carries two tags: the definition, passed to the
 * callback on click, and its position, stored under the R.string.app_name key. A click reports the
 * definition, records the position in selectedPosition and redraws all rows.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.model.LayoutDefinition;
import app.photo.video.editor.frontflashcamera.utility.AppUtilityMethods;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {

    public ArrayList<LayoutDefinition> layoutDefinitions;
    private Context context;
    private int size;
    private ICallBack iCallBack;
    /**
     * This is indexed by adapter position, so it needs at least as many entries as
     * layoutDefinitions, or binding throws ArrayIndexOutOfBoundsException.
     */
    int[] imageResources;

    public int selectedPosition;

    public LayoutDefAdapter(int[] imageResources,Context context, ArrayList<LayoutDefinition> layoutDefinitions, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        this.imageResources = imageResources;
        // Cell size is 50 dp converted to pixels, e.g. 150 px at a density of 3.
        size = AppUtilityMethods.getInstance().dipToPixels(context, 50.0F);
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    @Override
    public void onBindViewHolder(LayoutDefAdapter.ViewHolder holder, int position) {
        LayoutDefinition layoutDefinition = layoutDefinitions.get(position);
        Log.d("wwww", "onBindViewHolder: " + layoutDefinition);

        holder.imageView.setImageResource(imageResources[position]);
        holder.tvSaperator.setVisibility(View.GONE);

        // A resource id serves as the key because View.setTag(int, Object) requires one. This
        // keyed tag is separate from the plain tag set next.
        holder.frame.setTag(R.string.app_name, position);
        holder.frame.setTag(layoutDefinition);

    }

    @Override
    public LayoutDefAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayoutDefAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_def, parent, false));
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.tvSaperator)
        View tvSaperator;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            frame.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5, 5, 5, 5);
            // The image is 10 px smaller than the cell, e.g. 150 − 10 = 140 px, inside its 5 px
            // padding on each side.
            imageView.getLayoutParams().width = size - 10;
            imageView.getLayoutParams().height = size - 10;
        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {
            iCallBack.onComplete(v.getTag());
            // The unboxing cast works because onBindViewHolder stored an Integer under this key.
            // notifyDataSetChanged then rebinds every row.
            selectedPosition = (int) v.getTag(R.string.app_name);
            notifyDataSetChanged();
        }
    }
}
