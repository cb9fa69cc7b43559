/*
 * Shows a list of images read from the app's assets, one row per file name, all taken from the
 * same asset folder. The adapter keeps the name list and folder, and each ItemHolder opens and
 * decodes its image when bound. Clicks go from the holder back through the adapter to whatever
 * OnItemClickListener is set at that moment. add and remove change the shared list and tell the
 * RecyclerView which single row changed.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.photo.video.editor.frontflashcamera.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ItemHolder> {
    /**
     * The caller's list is kept as given, so add and remove here change the caller's list too.
     */
    ArrayList<String> items;
    String folder;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater layoutInflater;
    Context context;

    public CategoryListAdapter(Context context, ArrayList<String> items, String folder) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.folder = folder;

    }

    /**
     * The position must be between 0 and size inclusive, or ArrayList.add throws;
     * notifyItemInserted then refreshes only that one row.
     */
    public void add(int position, String item) {
        items.add(position, item);
        notifyItemInserted(position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.setItemName(context, folder, items.get(position));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(this.layoutInflater.inflate(R.layout.layout_item1, parent, false), this);
    }

    /**
     * Positions at or past the end are ignored, so a stale index after a shrink does nothing.
     */
    public void remove(int position) {
        if (position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder itemHolder, int position);
    }

    /**
     * Holds one row and sends its clicks to the adapter's current listener through the parent
     * reference.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Drawable drawable;
        private CategoryListAdapter parent;
        ImageView itemImage;
        InputStream stream=null;
        LinearLayout parentLayout;

        public ItemHolder(View itemView, CategoryListAdapter parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            itemImage = itemView.findViewById(R.id.item_name);
            parentLayout = itemView.findViewById(R.id.parentmain);
            // Forces the row to fill the list's width, whatever width the inflated layout asked
            // for.
            parentLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        }

        @Override
        public void onClick(View view) {
            // The listener is looked up on each click, so one set after the rows were built still
            // gets events; with none set the click does nothing.
            CategoryListAdapter.OnItemClickListener onItemClickListener = parent.getOnItemClickListener();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, getPosition());
            }
        }

        /**
         * Builds the asset path from the folder and name, for example folder "stickers" and name
         * "a.png" give "stickers/a.png", then decodes it into a Drawable for the image view.
         */
        public void setItemName(final Context context, final String folder, String imageName) {
            try {
                // get input stream
                stream = context.getAssets().open(folder + "/" + imageName);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // load image as Drawable
            drawable = Drawable.createFromStream(stream, null);
            try {
                // The stream is only needed while decoding, so it is closed before the Drawable is
                // shown.
                if (stream != null) stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            itemImage.setImageDrawable(drawable);
        }
    }
}
