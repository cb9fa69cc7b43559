/*
 * Shows a list of titled image tiles, each of which opens a market details page for one app
 * package when tapped. Titles and image resource ids come in as two parallel lists indexed by
 * position. The package name is taken from the fixed array at that same position. Rows scale in
 * from zero the first time a position further down the list appears.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {


    Context context;
    ArrayList<String> titles;
    ArrayList<Integer> imageResIds;
    /**
     * Starts at -1 so the first bound row, position 0, counts as new and gets animated.
     */
    private int lastPosition = -1;

    /**
     * Index i is the package opened by the row at position i, so this array's order must match the
     * order of titles and images.
     */
    String[] packageNames = new String[]{
            "com.example.SelfieTail",
            "com.example.VideoEditorMaker",
            "com.example.GirlFriendPhotoEditor",
            "com.example.HushtagLikeAndComment",
            "com.example.PhontoWriteTextonPhoto",
            "com.example.BabyArt"};

    public CustomAdapter(Context context, ArrayList titles, ArrayList imageResIds) {
        this.context = context;
        this.titles = titles;
        this.imageResIds = imageResIds;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the item layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.exit_item, parent, false);
        MyViewHolder vh = new MyViewHolder(v); // pass the view to View Holder
        return vh;
    }

    // binds the list items to a view
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // get the data in its respective fields
        holder.nameView.setText(titles.get(position) + "");
        holder.imageView.setImageResource(imageResIds.get(position));

        // Binding is when the row comes on screen, so this is the point where the entrance
        // animation is decided.
        setAnimation(holder.itemView, position);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a market details URI from the package name at this row's position and
                // starts a view intent for it.
                Intent gotomarket = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageNames[position]));
                context.startActivity(gotomarket);
            }
        });

    }

    /**
     * Animates a position only when it is higher than any animated so far: binding 0, 1, 2
     * animates all three, and rebinding 1 on scroll-back does not.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Scales both axes from 0 to 1 around the view's own center, so the tile grows out of
            // its middle.
            ScaleAnimation anim = new ScaleAnimation(
                    0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );
            anim.setDuration(500);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }

    // return the number of items
    @Override
    public int getItemCount() {
        return titles.size();
    }

    //  ViewHolder Class for RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
        }
    }

}
