/*
 * Shows one page of stickers as a four-column grid and hands the tapped sticker to the parent
 * EditFrag. newInstance stores the page number in the arguments and onCreate reads it back.
 * onViewCreated then builds the adapter from the application's listarray entry for that page. The
 * fragment must be hosted inside an EditFrag, since the click handler casts getParentFragment to
 * it.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.photo.video.editor.frontflashcamera.BestCameraApp;
import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.adapter.CategoryListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PageFragment extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    int pageIndex;
    int selectedPosition;
    @BindView(R.id.rvstickers) RecyclerView rvstickers;

    /**
     * Build the fragment through this method: onCreate reads ARG_PAGE from getArguments, which is
     * null for an instance created without arguments.
     */
    public static PageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageIndex = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rvstickers.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter is given this page's list and the page number as a string, so page 2 becomes
        // "2".
        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(getActivity(), ((BestCameraApp) getParentFragment().getActivity().getApplication()).listarray.get(this.pageIndex), this.pageIndex + "");
        categoryListAdapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryListAdapter.ItemHolder itemHolder, int position) {
                // The sticker id is the page number, a slash and the list entry at the tapped
                // position: page 2, position 3 with entry "x" gives "2/x". The parent's
                // onBackPressed is called right after.
                PageFragment.this.selectedPosition = position;
                ((EditFrag) PageFragment.this.getParentFragment()).addSticker(PageFragment.this.pageIndex + "/" + ((BestCameraApp) PageFragment.this.getParentFragment().getActivity().getApplication()).listarray.get(PageFragment.this.pageIndex).get(PageFragment.this.selectedPosition));
                ((EditFrag) PageFragment.this.getParentFragment()).onBackPressed();
            }
        });
        this.rvstickers.setAdapter(categoryListAdapter);
    }
}
