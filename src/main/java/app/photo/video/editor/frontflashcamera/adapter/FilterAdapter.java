/*
 * Shows a row of filter thumbnails, each with a name, and marks one as selected. Tapping a
 * thumbnail moves the selection, redraws the list and sends the tapped position to the ICallBack.
 * Taps are ignored while the progress indicator is visible. A tap on the current choice does
 * nothing unless reApplyFilter is set.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.gpuImagePlusHelper.Effect;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;

import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    /**
     * Read only when a holder is created, so it has to be set before the RecyclerView builds its
     * rows.
     */
    public boolean blackText;
    public boolean reApplyFilter;
    private Context context;
    private ICallBack iCallBack;
    /**
     * Index of the highlighted filter; it starts at 0, so the first filter shows as selected until
     * something else is chosen.
     */
    private int selected = 0;
    private AVLoadingIndicatorView progressBar;
    private Effect[] filters;

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, Effect[] filters, ICallBack iCallBack) {
        this.filters = filters;
        this.context = context;
        this.iCallBack = iCallBack;
        this.progressBar = progressBar;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.length;
    }

    public Effect getSelectedItem() {
        return filters[selected];
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        Effect filter = filters[position];
        holder.thumbImage.setImageResource(filter.preRes);
        holder.filterName.setText(filter.name);

        // Both branches set every highlight property, so a recycled row never keeps an old
        // selection mark.
        if (position == selected) {
            holder.thumbSelected.setBackgroundResource(R.color.colorAccent);
            holder.filterName.setBackgroundResource(R.color.colorAccent);
            holder.thumbDone.setVisibility(View.VISIBLE);
        } else {
            holder.thumbSelected.setBackgroundResource(0);
            holder.filterName.setBackgroundResource(R.color.white_alpha);
            holder.thumbDone.setVisibility(View.GONE);
        }

        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the indicator is visible, taps are dropped, so a new filter is not started
                // before the last one finishes.
                if (progressBar.getVisibility() == View.VISIBLE)
                    return;
                // The same filter tapped twice gives one callback, unless reApplyFilter is set,
                // which makes every tap call back.
                if (selected != position || reApplyFilter) {
                    setSelected(position);
                    iCallBack.onComplete(position);
                }
            }
        });
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false));
    }

    /**
     * Rebinds every row, since both the old and the new selected row need their look changed.
     */
    public void setSelected(int index) {
        selected = index;
        notifyDataSetChanged();
    }
    /**
     * Selects a row from code and sends its index to the callback, just as a tap would but without
     * the progress and same-item checks.
     */
    public void setSelectedPos(int index) {
        setSelected(index);
        iCallBack.onComplete(index);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private FrameLayout filterRoot;
        private TextView filterName;
        private ImageView thumbDone;
        private View thumbSelected;
        private ImageView thumbImage;

        public FilterHolder(View itemView) {
            super(itemView);
            this.thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            this.thumbDone = itemView.findViewById(R.id.done);
            this.filterName = itemView.findViewById(R.id.filter_thumb_name);
            this.filterRoot = itemView.findViewById(R.id.filter_root);
            this.thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);

            if(blackText){
                filterName.setTextColor(Color.BLACK);
            }
        }
    }
}
