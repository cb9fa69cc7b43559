/*
 * Shows images from the app's file directory in a three-column grid, newest first, and supports
 * opening one image or selecting several to delete. onViewCreated starts a background thread
 * running fetchFiles. That task rebuilds galleryList from the directory listing and posts updateUi
 * to the main-thread handler created in onCreate; updateUi then calls setAdapter, which switches
 * between the grid and the empty message. A tap opens DoneFragment with the image path through the
 * hosting BaseActivity. Long presses and deletions set MainActivity's delete menu from the
 * adapter's selectedPaths, and onBackPressed clears a selection before it leaves.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.adapter.GalleryAdapter;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.model.Gallery;
import app.photo.video.editor.frontflashcamera.utility.ICallBackClick;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    boolean busy = false;
    private GalleryAdapter adapter;
    private ArrayList<Gallery> galleryList;
    private Handler handler;
    private Toast exitToast;
    private File[] files;
    /**
     * Runs on the thread started in onViewCreated. The existing list is cleared and refilled
     * rather than replaced, because the adapter is built once around this same list object and
     * would not see a new one.
     */
    private Runnable fetchFiles = new Runnable() {
        @Override
        public void run() {
            File[] files = ImageUtility.getInstance().getFileDirectory().listFiles();
            if (galleryList == null)
                galleryList = new ArrayList<>();
            else
                galleryList.clear();
            // listFiles returns null when the directory is missing or cannot be read; the list
            // then stays empty and the empty message is shown.
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String path = files[i].toString();
                    // The id is the file's index in the raw directory listing, not its position
                    // after sorting.
                    galleryList.add(new Gallery(i, files[i].lastModified(), path));
                    // Sorting with DateComparator keeps the list newest first; a later-modified
                    // file moves ahead of an earlier one.
                    Collections.sort(galleryList, new DateComparator());
                }
            }
            // The handler was created on the main thread in onCreate, so updateUi and its view
            // changes run there and not on this worker thread.
            handler.post(updateUi);

        }
    };
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            busy = false;
        }
    };

    /**
     * Finds the item's position by comparing image paths, not object identity. When no path
     * matches it falls back to 0, the first entry.
     */
    private int getPos(Gallery item) {
        for (int i = 0; i < galleryList.size(); i++) {
            if (galleryList.get(i).getImgPath().equals(item.getImgPath())) {
                return i;
            }
        }
        return 0;
    }

    private ICallBackClick itemClick = new ICallBackClick() {
        @Override
        public void onClick(Object item) {

            Gallery gallery = (Gallery) item;
            // The path is read back from the list entry at the matched position, so a missing path
            // opens the first image.
            String imagePath = galleryList.get(getPos(gallery)).getImgPath();
            if (imagePath != null) {
                ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(imagePath));
            }
        }

        // Also called with null after a delete or when the selection is cleared; the item is
        // ignored. The delete menu shows only while at least one image is selected.
        @Override
        public void onLongClick(Object item) {
            ((MainActivity) getActivity()).showMenuDelete(adapter.selectedPaths != null && adapter.selectedPaths.size() != 0);
        }
    };

    /**
     * On the first call the adapter is created and attached. Later calls only notify it, since it
     * already holds the shared galleryList.
     */
    private void setAdapter() {
        if (galleryList != null && galleryList.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new GalleryAdapter(getActivity(), galleryList, itemClick);
            }
            if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(adapter);
            else
                adapter.notifyDataSetChanged();
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The file scan can finish after the fragment has left its activity; skipping the update then
     * avoids touching a detached fragment.
     */
    private Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null)
                setAdapter();
        }
    };

    /**
     * The negative button has no listener, so it only dismisses the dialog. OK deletes each
     * selected image both from storage and from the media store.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (Gallery g : adapter.selectedPaths) {
                    ImageUtility.getInstance().deleteFile(g.getImgPath());
                    galleryList.remove(g);
                    adapter.notifyDataSetChanged();
                    ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver(), new File(g.getImgPath()));
                }
                // The selection is emptied, then onLongClick(null) hides the delete menu.
                // setAdapter runs last so the empty message appears if the final image was
                // removed.
                adapter.selectedPaths.clear();
                itemClick.onLongClick(null);
                setAdapter();
            }
        });
        builder.show();
    }

    public void deleteSelectedImages() {
        showDialog();
    }

    /**
     * With images selected, Back unmarks them, refreshes the grid and hides the delete menu. Only
     * with no selection does it pop the back stack.
     */
    public void onBackPressed() {
        if (adapter != null && adapter.selectedPaths != null && adapter.selectedPaths.size() > 0) {
            // Clear the current selection instead of leaving
            if (adapter != null) {
                for (Gallery g : adapter.selectedPaths) {
                    g.isSelected = false;
                }
                adapter.selectedPaths.clear();
                adapter.notifyDataSetChanged();
                itemClick.onLongClick(null);
            }
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread, so work posted by the file-scanning thread runs back on that
        // thread.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_gallery, container, false);
        ButterKnife.bind(this, rootView);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.folder);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) getActivity()).showMenuDone(false);
        ((MainActivity) getActivity()).showMenuReset(false);
        ((MainActivity) getActivity()).showMenuDelete(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        new Thread(fetchFiles).start();
    }

    // Orders images newest first
    private class DateComparator implements Comparator<Gallery> {
        /**
         * Orders by lastModified, newest first. For example, left at 2000 and right at 1000 gives
         * a diff of 1000, so -1 puts left first. Testing the sign of the long diff avoids casting
         * it to int, which could flip the sign for large gaps.
         */
        @Override
        public int compare(Gallery left, Gallery right) {
            long diff = left.getLastModified() - right.getLastModified();
            if (diff > 0)
                return -1;
            else if (diff < 0)
                return 1;
            else
                return 0;
        }
    }
}
