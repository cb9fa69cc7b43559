/*
 * Lists the font files named in FontsHelper.fonts, showing each file's base name in its own
 * typeface and highlighting the chosen one. Each row's container carries two tags, the font path
 * and the position. A tap sends the path to the ICallBack and moves the highlight. It does this by
 * recoloring the remembered TextView directly, not by rebinding the list.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.model.FontsHelper;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    private Context context;
    /**
     * The TextView now showing the highlight, kept so a tap can reset its color without a full
     * refresh.
     */
    private TextView selectedTextView;
    private ArrayList<String> fonts;
    /**
     * Starts at 0, so the first font is highlighted before any tap.
     */
    private int selectedItem=0;
    private ICallBack iCallBack;

    public FontListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        this.fonts = FontsHelper.fonts;
        this.iCallBack = iCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Keeps the text between the last slash and the last dot, so "fonts/Abc.ttf" shows as
        // "Abc"; the path must contain a dot after its last slash or substring throws.
        holder.txt.setText(fonts.get(position).substring(fonts.get(position).lastIndexOf("/") + 1, fonts.get(position).lastIndexOf(".")));
        // The typeface is built from the asset each time the row is bound.
        holder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(position)));
        if (selectedItem == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            // Remembers this view as the highlighted one, so the next tap knows which text to
            // reset.
            selectedTextView = holder.txt;
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.themeColor));
        }

        // The untagged slot holds the font path for the callback; the keyed slot holds the
        // position for the selection index.
        holder.cont.setTag(fonts.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }


    @Override
    public int getItemCount() {
        return fonts.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The callback gets the font path from the tag set in onBindViewHolder.
            iCallBack.onComplete(view.getTag());
            if (selectedTextView != null) {
                selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.themeColor));
            }
            // Reads the position from the keyed tag, so a later rebind highlights the same row.
            selectedItem = (int) (view.getTag(R.string.action_settings));
            txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedTextView = txt;
        }
    }
}
