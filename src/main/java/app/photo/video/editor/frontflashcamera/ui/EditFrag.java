/*
 * Loads a photo from the file path passed in the fragment arguments, scales it to the screen and
 * shows it in a GL image view, where a bottom tab strip offers one tab per adjustment effect plus
 * sticker and text tabs. Effect changes from the seek bar, the filter list and the reset buttons
 * are written into the selected Effect and then merged by applyEffects into one filter config for
 * the GL view. Stickers and text stickers sit in a StickerView overlay. On save, the GL result
 * bitmap is fetched asynchronously, the overlay snapshot is drawn on top, and the file is written
 * before SaveActivity opens. onViewCreated must select effects[0] before setImage runs, because
 * resetAll and the seek-bar code read selectedEffect.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.photo.video.editor.frontflashcamera.BestCameraApp;
import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.StartPointSeekBar;
import app.photo.video.editor.frontflashcamera.adapter.DrawAdapter;
import app.photo.video.editor.frontflashcamera.adapter.FilterAdapter1;
import app.photo.video.editor.frontflashcamera.adapter.FontListAdapter;
import app.photo.video.editor.frontflashcamera.adapter.SampleFragmentPagerAdapter;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.gpuImagePlusHelper.Effect;
import app.photo.video.editor.frontflashcamera.gpuImagePlusHelper.EffectsHelper;
import app.photo.video.editor.frontflashcamera.model.FontsHelper;
import app.photo.video.editor.frontflashcamera.splashexit.activity.SaveActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;
import app.photo.video.editor.frontflashcamera.utility.AppUtilityMethods;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.IOException;
import java.io.InputStream;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag extends Fragment {
    /**
     * These three hold color resource IDs assigned in the constructor, not resolved color values.
     */
    private final int disabledColor;
    private final int normalColor;
    private final int selectedColor;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;

    @BindView(R.id.tlBottomLayout)
    TabLayout tabLayout;
    @BindView(R.id.ivResetAll)
    ImageView ivResetAll;
    @BindView(R.id.ivReset)
    ImageView ivReset;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.bottomToolbar)
    View bottomToolbar;
    @BindView(R.id.bottomActionButtons)
    View bottomActionButtons;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.contTextMenu)
    View contTextMenu;
    @BindView(R.id.stickerView)
    StickerView stickerView;
    @BindView(R.id.colorSlider)
    ColorSeekBar mColorSeekBar;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.stickerview)
    LinearLayout stickerview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    /**
     * Size of flMain after its first layout, or null until then; setImage checks it to decide
     * whether to wait for layout or resize at once.
     */
    private Point pointView;
    /**
     * Created in onCreate and used for the delayed enabling in setImage and for the delayed reset
     * of exit.
     */
    private Handler handler;
    /**
     * The same array object as EffectsHelper.effectConfigs, so values written here stay in that
     * static array. Each entry gets its own bottom tab, and index 0 is the only effect whose
     * intensity applyEffects sets.
     */
    private Effect[] effects;
    private Effect[] filterEffects;
    /**
     * Set to false in onViewCreated and to true by the GL surface callback; setEnableViews pushes
     * the bitmap only after this is true.
     */
    private boolean surfaceCreated;
    /**
     * Effect of the current bottom tab, and the target of seek-bar moves, resets and filter picks;
     * first set by setViewsOnTabSelected(effects[0]) in onViewCreated.
     */
    private Effect selectedEffect;
    private StringBuilder stringBuilder;
    /**
     * originalBitmap is the decoded photo scaled to the display; stickerViewBitmap is the overlay
     * snapshot taken in onDoneClick and drawn over the saved result.
     */
    private Bitmap originalBitmap, stickerViewBitmap;
    private ImageUtility imageUtility;
    /**
     * isNewText is true when the editor was opened with the add-text button and false when it was
     * opened by double-tapping a text sticker; addTextSticker reads it to choose between creating
     * and editing.
     */
    private boolean isNewText, exit;
    private FilterAdapter1 filterAdapter;
    private DrawAdapter drawAdapter;
    /**
     * Toast with a custom TextView, built once by initToast and reused by showToast for long-press
     * hints.
     */
    private Toast toast;
    private int res;
    /**
     * Image file path read from the "SELECTED_IMAGES" argument in onCreate.
     */
    private String path;
    private AppUtilityMethods appUtilityMethods;

    /**
     * The tag is either an Effect or a title string; setViewsOnTabSelected and setTabFlag read the
     * tag back to tell effect tabs from the sticker and text tabs.
     */
    private void addTab(String title, int iconRes, Object tag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.view_tab_item);
        View customView = tab.getCustomView();
        ImageView ivTab = ButterKnife.findById(customView, R.id.ivTab);
        TextView tvTab = ButterKnife.findById(customView, R.id.tvTab);
        ivTab.setImageResource(iconRes);
        ImageView ivFlag = ButterKnife.findById(customView, R.id.ivFlag);
        // ivFlag is the marker that setTabFlag shows on tabs whose effect is changed from its
        // default.
        ivFlag.setColorFilter(ContextCompat.getColor(getActivity(), R.color.themeColor));
        tvTab.setText(title);
        tab.setTag(tag);
        tabLayout.addTab(tab);
    }

    /**
     * Commits the text in the editor: creates a new sticker, or rewrites the current one when it
     * is a TextSticker; any other current sticker is left as it is.
     */
    private void addTextSticker() {
        if (isNewText) {
            addTextSticker(textSelected.getText().toString().trim());
        } else {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker != null && sticker instanceof TextSticker) {
                ((TextSticker) sticker).setText(textSelected.getText().toString().trim());
                ((TextSticker) sticker).resizeText();
                stickerView.replace(sticker);
                stickerView.invalidate();
            }
        }

    }

    /**
     * Empty text, including text that is empty after the caller's trim, adds nothing; new stickers
     * start black, centered and in the first font of FontsHelper.fonts.
     */
    private void addTextSticker(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextSticker sticker = new TextSticker(getActivity());
            sticker.setText(text);
            sticker.setTextColor(Color.BLACK);
            sticker.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontsHelper.fonts.get(0)));
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            sticker.resizeText();
            stickerView.addSticker(sticker);
        }
    }

    /**
     * Joins the non-empty configs of all effects with single spaces, in array order, so configs
     * "A", "" and "B" give "A B". The GL view then renders the whole chain at once.
     */
    private void applyEffects() {
        // The builder is reused across calls and only cleared, since this runs on every seek-bar
        // release and compare release.
        if (stringBuilder == null)
            stringBuilder = new StringBuilder();
        else
            stringBuilder.delete(0, stringBuilder.length());
        for (Effect effect : effects) {
            String config = effect.getConfig();
            if (!TextUtils.isEmpty(config)) {
                stringBuilder.append(config).append(" ");
            }
        }
        // Removes the space appended after the last config.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        ivMain.setFilterWithConfig(String.valueOf(stringBuilder));
        Effect effect = effects[0];
        // Because the config of effects[0] is checked as non-empty, it is the first entry in the
        // joined chain, which is why the index-based call targets index 0; the intensity is sent
        // only when the value has moved off its default.
        if (effect.isFilter && !TextUtils.isEmpty(effect.getConfig()) && effect.value != effect.defaultValue) {
            if (effect.applyFilterIndex) {
                ivMain.setFilterIntensityForIndex(effect.value, 0);
            } else {
                ivMain.setFilterIntensity(effect.value);
            }
        }
        // Refreshes the changed-value markers on the tabs after every render.
        setTabFlag();
    }

    /**
     * Filter-type effects lose their chosen filter config, and every effect's value goes back to
     * its default.
     */
    private void initDefaultEffectValues() {
        for (Effect effect : effects) {
            if (effect.isFilter)
                effect.setConfig("");
            effect.reset();
        }
    }

    /**
     * Clears old tabs so a repeated call does not add duplicates. Tab order is the effects in
     * array order, then sticker, then text last; onStickerDoubleTapped depends on text being the
     * last tab.
     */
    private void initTabs() {
        tabLayout.removeAllTabs();
        for (Effect effect : effects) {
            addTab(effect.name, effect.preRes, effect);
        }
        addTab(getString(R.string.sticker), R.drawable.sticker, getString(R.string.sticker));
        addTab(getString(R.string.text), R.drawable.text, getString(R.string.text));
        setTabFlag();
        // On a first view creation originalBitmap is still null here, because setImage runs later,
        // so tabs start disabled until the delayed setEnableViews(true).
        setEnableViews(originalBitmap != null);
    }

    private void initToast() {
        TextView textView = new TextView(getActivity());
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.themeColor));
        // The setTextAppearance overload without a Context exists only from API 23 (M), so older
        // devices use the Context form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(R.style.textWhite12DP);
        } else {
            textView.setTextAppearance(getActivity(), R.style.textWhite12DP);
        }
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        toast.setView(textView);
    }

    /**
     * Enables or greys out the editing controls. The bitmap is handed to the GL view here only if
     * the surface already exists; otherwise the surface-created callback does it.
     */
    private void setEnableViews(boolean enable) {
        if (enable && surfaceCreated && originalBitmap != null)
            ivMain.setImageBitmap(originalBitmap);
        int tintColor = enable ? ContextCompat.getColor(getActivity(), R.color.themeColor) : ContextCompat
                .getColor(getActivity(), R.color.grey_dark);
        if (enable) {
            rvFilters.setVisibility(View.VISIBLE);
            showHideSeekBar(true);
        } else {
            rvFilters.setVisibility(View.GONE);
            showHideSeekBar(false);
        }
        ivResetAll.setEnabled(enable);
        ivCompare.setEnabled(enable);
        ivResetAll.setColorFilter(tintColor);
        ivCompare.setColorFilter(tintColor);
        ivReset.setColorFilter(tintColor);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (!enable) {
                setTabLayoutIconTint(tab, tintColor);
            } else {
                if (i == 0) {
                    // Selecting tab 0 fires the tab listener, which runs setViewsOnTabSelected for
                    // the first effect.
                    tab.select();
                    setTabLayoutIconTint(true, tab);
                } else {
                    setTabLayoutIconTint(false, tab);
                }
            }
        }
        // The first child of the TabLayout is cast to the LinearLayout holding the tab views, and
        // each is enabled or disabled so taps match the tint.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * Moves the seek bar to the stored value without re-rendering; callers call applyEffects when
     * a render is needed.
     */
    private void setSbValueProgress() {
        sbValue.setProgress(selectedEffect.value);
    }

    /**
     * A tab is flagged when a filter-type effect has a chosen config or any other effect's value
     * differs from its default. Sticker and text tabs are never flagged. INVISIBLE keeps the
     * flag's space in the layout.
     */
    private void setTabFlag() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ImageView ivFlag = ButterKnife.findById(tab.getCustomView(), R.id.ivFlag);
            boolean isCustomEffect = false;
            if (tab.getTag() instanceof Effect) {
                Effect effect = (Effect) tab.getTag();
                if (effect.isFilter) {
                    isCustomEffect = !TextUtils.isEmpty(effect.getConfig());
                } else {
                    isCustomEffect = effect.value != effect.defaultValue;
                }
            }
            ivFlag.setVisibility(isCustomEffect ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setTabLayoutIconTint(boolean isSelected, TabLayout.Tab tab) {
        // Selected tabs use colorAccent and the others use themeColor.
        int iconColor = ContextCompat.getColor(getActivity(), isSelected ? R.color.colorAccent : R.color.themeColor);
        setTabLayoutIconTint(tab, iconColor);
    }

    private void setTabLayoutIconTint(TabLayout.Tab tab, int iconColor) {
        TextView tvTab = ButterKnife.findById(tab.getCustomView(), R.id.tvTab);
        ImageView ivTab = ButterKnife.findById(tab.getCustomView(), R.id.ivTab);
        ivTab.setColorFilter(iconColor);
        tvTab.setTextColor(iconColor);

    }

    /**
     * Hides every panel and the keyboard first, then shows what the tab needs. Effect tabs get the
     * seek bar, with the filter list shown only for filter effects with a loaded image; string
     * tabs are matched against the localized sticker and text titles.
     */
    private void setViewsOnTabSelected(Object tag) {
        showView(null);
        stickerview.setVisibility(View.GONE);
        sliding_tabs.setVisibility(View.GONE);
        rvFilters.setVisibility(View.GONE);
        contTextMenu.setVisibility(View.GONE);
        if (tag instanceof Effect) {
            stickerview.setVisibility(View.GONE);
            sliding_tabs.setVisibility(View.GONE);
            selectedEffect = (Effect) tag;
            updateSeekbar();
            if (!selectedEffect.isFilter) {
                rvFilters.setVisibility(View.GONE);
            } else if (originalBitmap != null) {
                rvFilters.setVisibility(View.VISIBLE);
            }
            showHideSeekBar(true);
        } else if (tag instanceof String) {
            String tabTitle = (String) tag;
            showHideSeekBar(false);
            if (tabTitle.equals(getString(R.string.sticker))) {
                sliding_tabs.setVisibility(View.VISIBLE);
                stickerview.setVisibility(View.VISIBLE);

            } else if (tabTitle.equals(getString(R.string.text))) {
                contTextMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Width and height are 0 until the view is laid out, so this waits for the first global
     * layout, removes the listener so it runs once, stores the size in pointView and then fits the
     * view to the image.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Before API 16 the remove method carried the older misspelled name
                        // removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        pointView = new Point(view.getWidth(), view.getHeight());
                        updateLayout(view);
                    }
                });
            }
        }
    }

    /**
     * The seek bar container is shown only when showing is asked for, the selected effect has a
     * config with applyFilterIndex set, and an image is loaded; with no image it returns without
     * changing visibility.
     */
    private void showHideSeekBar(boolean show) {
        if (show && !TextUtils.isEmpty(selectedEffect.getConfig()) && selectedEffect.applyFilterIndex) {
            if (originalBitmap == null)
                return;
            seekBarsCont.setVisibility(View.VISIBLE);
        } else {
            seekBarsCont.setVisibility(View.GONE);
        }
    }

    /**
     * Places the toast near the given view: x is the view's screen left plus half its width minus
     * half the text width, and y is its screen top plus half its height. A view at screen x 100
     * that is 80 wide, with text 40 wide, gives x = 100 + 40 - 20 = 120. With no view the toast is
     * centered.
     */
    private void showToast(View view, String text) {
        TextView textView = (TextView) toast.getView();
        textView.setText(text);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0] + (view.getRight() - view.getLeft
                    ()) / 2 - textView
                    .getWidth() / 2, location[1] + (view.getBottom() - view.getTop()) / 2);
        } else {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();

    }

    /**
     * Keeps at most one bottom panel visible. Passing textSelected opens the text editor with its
     * done and cancel buttons and the keyboard. Any other value hides all panels and the keyboard,
     * then shows the matching panel, so null hides everything.
     */
    private void showView(View view) {
        if (view == textSelected) {
            contTextMenu.setVisibility(View.GONE);
            textSelected.setVisibility(View.VISIBLE);
            bottomActionButtons.setVisibility(View.VISIBLE);
            rvFilters.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            mColorSeekBar.setVisibility(View.GONE);
            stickerview.setVisibility(View.GONE);
            sliding_tabs.setVisibility(View.GONE);
            appUtilityMethods.showKeyboard(getActivity(), textSelected);
        } else {
            appUtilityMethods.hideKeyboard(getActivity(), textSelected);
            contTextMenu.setVisibility(View.GONE);
            textSelected.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
            rvFilters.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            mColorSeekBar.setVisibility(View.GONE);
            stickerview.setVisibility(View.GONE);
            sliding_tabs.setVisibility(View.GONE);

            if (view == contTextMenu) {
                contTextMenu.setVisibility(View.VISIBLE);
            } else if (view == rvFilters) {
                rvFilters.setVisibility(View.VISIBLE);
            } else if (view == stickerview) {
                stickerview.setVisibility(View.VISIBLE);
                sliding_tabs.setVisibility(View.VISIBLE);
            } else if (view == rvFonts) {
                rvFonts.setVisibility(View.VISIBLE);
            } else if (view == mColorSeekBar) {
                mColorSeekBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs originalBitmap and pointView to be set; resizes the view to the aspect-fit size of the
     * image inside pointView.
     */
    private void updateLayout(View view) {
        Point point = getWidthHeight(new Point(originalBitmap.getWidth(), originalBitmap.getHeight()), pointView);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = point.x;
        layoutParams.height = point.y;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets the range and the start point from the selected effect before setting its value, so the
     * value falls inside the new range.
     */
    private void updateSeekbar() {
        sbValue.setAbsoluteMinMaxValue(selectedEffect.min, selectedEffect.max, selectedEffect
                .defaultValue);
        setSbValueProgress();
    }

    /**
     * Fragments need a public no-argument constructor; the image path comes through the arguments
     * Bundle instead.
     */
    public EditFrag() {
        disabledColor = R.color.grey_dark;
        normalColor = R.color.themeColor;
        selectedColor = R.color.colorAccent;
    }


    /**
     * Opens the asset at path, decodes it into a Drawable and adds it as a new sticker;
     * IOExceptions are only printed, and the stream is closed after decoding.
     */
    public void addSticker(String path) {
        InputStream inputStream = null;
        try {
            inputStream = getActivity().getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        DrawableSticker drawableSticker = new DrawableSticker(Drawable.createFromStream(inputStream, null));
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickerView.addSticker(drawableSticker);
    }

    /**
     * Scales imageSize's aspect ratio to fit inside boxSize and keeps the whole image visible. The
     * width is filled first. If the resulting height overflows, the height is clamped and the
     * width is recomputed. For example, an image of 1000x500 in a 1080x1920 box gives an aspect of
     * 2.0 and a height of 540, so the result is 1080x540. An image of 500x1000 gives a height of
     * 2160, which is more than 1920, so the result is 960x1920. Fractions are truncated by the int
     * cast.
     */
    public Point getWidthHeight(Point imageSize, Point boxSize) {
        float x = imageSize.x;
        float y = imageSize.y;
        float aspect = x / y;
        float h = boxSize.x / aspect;
        float w = boxSize.x;
        if (h > boxSize.y) {
            h = boxSize.y;
            w = h * aspect;
        }
        return new Point((int) w, (int) h);
    }

    /**
     * On the text tab, when the editor, font list or color bar is open instead of the text menu,
     * back returns to the text menu. Otherwise an open sticker panel is hidden, and only then is
     * the fragment popped.
     */
    public void onBackPressed() {
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (tab.getTag() != null) {
            if (tab.getTag() instanceof String) {
                if (((String) tab.getTag()).equals(getString(R.string.text))) {
                    if (contTextMenu.getVisibility() != View.VISIBLE) {
                        showView(contTextMenu);
                        return;
                    }
                }
            }
        }
        if (stickerview.getVisibility() == View.VISIBLE) {

            stickerview.setVisibility(View.GONE);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
            // exit is cleared by runnable two seconds after the pop.
            handler.postDelayed(runnable, 2000);
        }
    }

    @OnClick({
            R.id.ivSave,
            R.id.ivReset,
            R.id.ivResetAll,
            R.id.tvAddText,
            R.id.tvFont,
            R.id.tvColors,
            R.id.done,
            R.id.cancel,
            R.id.ivBack,

    })
    void onClick(View view) {
        // ivReset restores only the selected effect and re-renders, while ivResetAll also clears
        // every other effect and the stickers. done commits the editor text and cancel discards
        // it; both return to the text menu.
        switch (view.getId()) {
            case R.id.ivSave:
                onDoneClick();
                break;
            case R.id.ivReset:
                selectedEffect.reset();
                setSbValueProgress();
                applyEffects();
                break;
            case R.id.ivResetAll:
                resetAll();
                break;
            case R.id.tvAddText:
                // Marks the editor session as creating a new sticker instead of editing the
                // current one.
                isNewText = true;
                textSelected.setText("");
                showView(textSelected);
                break;
            case R.id.tvFont:
                showView(rvFonts);
                break;
            case R.id.tvColors:
                showView(mColorSeekBar);
                break;

            case R.id.cancel:
                showView(contTextMenu);
                break;
            case R.id.done:
                addTextSticker();
                showView(contTextMenu);
                break;
            case R.id.ivBack:
                onBackPressed();

                break;

        }
    }

    /**
     * The fragment must be created with an arguments Bundle; the path read here is loaded later by
     * setImage in onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUtility = ImageUtility.getInstance();
        effects = EffectsHelper.effectConfigs;
        filterEffects = EffectsHelper.effects;
        handler = new Handler();
        appUtilityMethods = AppUtilityMethods.getInstance();
        path = getArguments().getString("SELECTED_IMAGES");
    }

    /**
     * Casts the host to BaseActivity and MainActivity to set up the action bar and menu items.
     * ButterKnife binding must happen here, because onViewCreated uses the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ((MainActivity) getActivity()).showMenuDone(true);
        ((MainActivity) getActivity()).showMenuReset(true);
        ((MainActivity) getActivity()).showMenuDelete(false);
        ((MainActivity) getActivity()).setSaveButton(true);
        View view = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Receives the rendered result from the GL view, draws the sticker snapshot over it stretched
     * to the full result size, saves it as a JPEG and recycles it. UI updates and navigation are
     * posted with runOnUiThread.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView
            .QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bitmap) {
            // A detached fragment has no activity, so the result is dropped.
            if (getActivity() != null) {
                if (stickerViewBitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    Rect src = new Rect(0, 0, stickerViewBitmap.getWidth(), stickerViewBitmap.getHeight());
                    Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    canvas.drawBitmap(stickerViewBitmap, src, dst, null);
                }

                final String savedPath = imageUtility.saveBitmapToPath(bitmap, imageUtility.getOutputMediaFile
                        (getActivity(), ".jpg").getPath());

                bitmap.recycle();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);


                        // Gallery update, Globals.url and the SaveActivity start happen only when
                        // saveBitmapToPath returns a path; the progress bar is hidden in both
                        // cases.
                        if (savedPath != null) {
                            imageUtility.updateGallery(getActivity(), savedPath);

                            Globals.url = savedPath;
                            startActivity(new Intent(getActivity(), SaveActivity.class));
                            ((MainActivity) getActivity()).showFBInterstitial();
                        }
                    }
                });
            }

        }
    };

    @Override
    public void onDestroyView() {
        // Releases the GL view's resources before the view hierarchy is torn down.
        ivMain.release();
        super.onDestroyView();
    }

    /**
     * A visible progress bar marks a save in progress, so repeated taps do not start a second
     * save. The sticker snapshot is taken on the UI thread before the asynchronous result request.
     */
    public void onDoneClick() {
        stickerView.setConstrained(false);
        if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
            stickerViewBitmap = stickerView.createBitmap();
            ivMain.getResultBitmap(resultBitmapCallback);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @OnLongClick({
            R.id.ivSave,
            R.id.ivReset,
            R.id.ivResetAll,
    })
    boolean onLongClick(View view) {
        // Shows a hint toast for the three buttons and returns true to consume the press; other
        // IDs return false.
        switch (view.getId()) {
            case R.id.ivSave:
                showToast(view, getString(R.string.save));
                break;
            case R.id.ivReset:
                showToast(view, getString(R.string.reset));
                break;
            case R.id.ivResetAll:
                showToast(view, getString(R.string.resetAll));
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view has a new GL surface, so the flag waits for its callback again.
        surfaceCreated = false;

        ImageView ivBack1 = view.findViewById(R.id.ivBack1);


        ivBack1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.themeColor));
        ImageView ivDone = view.findViewById(R.id.done);
        ivDone.setColorFilter(ContextCompat.getColor(getActivity(), R.color.themeColor));
        ImageView ivCancel = view.findViewById(R.id.cancel);
        ivCancel.setColorFilter(ContextCompat.getColor(getActivity(), R.color.themeColor));

        // Pressing shows the unfiltered photo with the stickers hidden, and releasing restores
        // both by re-rendering. Returning true keeps the UP event coming to this listener.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    stickerView.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                    applyEffects();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    stickerView.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                return true;
            }
        });
        viewpager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(),
                getActivity()));

        sliding_tabs.setupWithViewPager(viewpager);

        // Any sticker category tap, including a repeat tap, makes the sticker panel visible.
        sliding_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                stickerview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                System.out.print("as");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                stickerview.setVisibility(View.VISIBLE);
            }
        });


        // Sets icons for the first eight sticker category tabs from the application's
        // drawablearray, then gives each tab the custom layout tabl.
        for (int i = 0; i < 8; i++) {
            sliding_tabs.getTabAt(i).setIcon((((BestCameraApp) getActivity().getApplication()).drawablearray.get(i)));
            if (sliding_tabs.getTabAt(i) != null) {
                sliding_tabs.getTabAt(i).setCustomView(R.layout.tabl);
            }
        }


        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceCreated = true;
                // Renders in aspect-fit mode and hands over whatever bitmap is loaded when the
                // surface appears.
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(originalBitmap);
            }
        });
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false));
        // The adapter is kept in a field, so a recreated view reuses it. A pick copies the chosen
        // filter's config and index flag into the selected effect, resets its value and
        // re-renders.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter1(getActivity(), progressBar, EffectsHelper.effects,
                    new ICallBack() {
                        @Override
                        public void onComplete(Object result) {
                            Effect effect = (Effect) result;
                            selectedEffect.setConfig(effect.getConfig());
                            selectedEffect.applyFilterIndex = effect.applyFilterIndex;
                            selectedEffect.reset();
                            updateSeekbar();
                            applyEffects();
                            showHideSeekBar(true);
                        }
                    });
            filterAdapter.blackText = false;
        }
        rvFilters.setAdapter(filterAdapter);

        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager
                .HORIZONTAL, false));
        // The callback result is a font asset path, applied only when the current sticker is a
        // TextSticker.
        FontListAdapter fontListAdapter = new FontListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object result) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTypeface(Typeface.createFromAsset(getActivity().getAssets
                            (), (String) result));
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }
        });
        rvFonts.setAdapter(fontListAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvFonts, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // The color bar spans positions 0 to 100 and starts at 0. Changes recolor the current text
        // sticker, and any current sticker is replaced and redrawn.
        mColorSeekBar.setMaxPosition(100);
        mColorSeekBar.setColorBarPosition(0);
        mColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition,
                                              int alphaBarPosition, int color) {

                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null) {
                    if (sticker instanceof TextSticker) {
                        ((TextSticker) sticker).setTextColor(mColorSeekBar.getColor());
                    }
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }
        });
        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
        // Selection drives the panels and tints; reselecting does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setViewsOnTabSelected(tab.getTag());
                setTabLayoutIconTint(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabLayoutIconTint(false, tab);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs must exist before effects[0] is selected, and that selection sets selectedEffect,
        // which setImage needs through resetAll and showHideSeekBar.
        initTabs();
        setViewsOnTabSelected(effects[0]);
        initToast();
        setImage(path);
        stickerView.setOnStickerOperationListener(stickerOperationListener);
        // Any touch turns off the sticker view's constraint; returning false lets the StickerView
        // still handle the gesture.
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stickerView.setConstrained(false);
                return false;
            }
        });
    }

    /**
     * Needs filterAdapter and selectedEffect to be set. It clears every effect, moves the filter
     * list back to item 0, removes all stickers and re-renders.
     */
    public void resetAll() {
        initDefaultEffectValues();
        setSbValueProgress();
        filterAdapter.setSelected(0);
        rvFilters.scrollToPosition(0);
        stickerView.removeAllStickers();
        showHideSeekBar(true);
        applyEffects();
    }

    /**
     * Only a double tap has any effect: it opens the editor on a text sticker.
     */
    private StickerView.OnStickerOperationListener stickerOperationListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {

        }

        // Loads the sticker's text into the editor with the cursor at the end, switches to the
        // last tab, which initTabs adds as the text tab, and opens the editor in edit mode.
        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            if (sticker != null && sticker instanceof TextSticker) {
                isNewText = false;
                String text = ((TextSticker) sticker).getText();
                textSelected.setText(text);
                textSelected.setSelection(text.length());
                if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag() != getString(R
                        .string.text)) {
                    tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
                }
                showView(textSelected);
            }
        }
    };

    /**
     * Recycles the previous bitmap, then decodes and downscales the new file. The first load sizes
     * flMain after layout, and later loads resize it at once. Controls are enabled 500 ms after
     * resetAll.
     */
    public void setImage(String path) {
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        originalBitmap = compressBitmap(bitmap);
        if (pointView == null) {
            setWidthHeight(flMain);
        } else {
            updateLayout(flMain);
        }
        resetAll();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEnableViews(true);
            }
        }, 500);

    }

    /**
     * Clears the exit flag; onBackPressed posts it two seconds after popping the fragment.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };

    /**
     * Scales to the display size, keeping the aspect ratio: a taller-than-wide image fits the
     * display height, and any other image fits the width. A 3000x4000 image on a 1080x1920 display
     * becomes 3000*1920/4000 = 1440 by 1920, and a 4000x3000 image becomes 1080 by 3000*1080/4000
     * = 810. Images smaller than the display are scaled up.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int reqWidth = display.getWidth();
        int reqHeight = display.getHeight();
        if (bitmap.getHeight() > bitmap.getWidth()) {
            reqWidth = bitmap.getWidth() * reqHeight / bitmap.getHeight();
        } else
            reqHeight = bitmap.getHeight() * reqWidth / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
    }

    /**
     * Moving the bar does nothing until the touch ends; the effect is then written and re-rendered
     * only when the value actually changed.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {

        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar bar, float value) {
            if (bar == sbValue && (selectedEffect.value != value)) {
                selectedEffect.value = value;
                applyEffects();
            }
        }


    };


}
