package app.photo.video.editor.frontflashcamera.gpuImagePlusHelper;

import app.photo.video.editor.frontflashcamera.R;

/**
 * The filters (camera and editor filter lists) and the editor's effect tabs.
 */
public class EffectsHelper {

    /**
     * The filter list: first the plain one (empty config), then one renderer step each. The
     * intensity runs 0..1 and starts at full.
     */
    public static Effect[] effects = {
            filter("Normal", R.drawable.filter_normal, ""),
            filter("Mono", R.drawable.filter_1, "@adjust saturation 0"),
            filter("Vivid", R.drawable.filter_2, "@adjust saturation 1.6"),
            filter("Warm", R.drawable.filter_3, "@curve R(0,0)(128,150)(255,255)B(0,0)(128,110)(255,255)"),
            filter("Cool", R.drawable.filter_4, "@curve R(0,0)(128,110)(255,255)B(0,0)(128,150)(255,255)"),
            filter("Fade", R.drawable.filter_5, "@curve RGB(0,40)(255,225)"),
            filter("Punch", R.drawable.filter_6, "@curve RGB(0,0)(64,45)(192,210)(255,255)"),
            filter("Vintage", R.drawable.filter_7, "@curve R(0,30)(255,240)G(0,20)(255,230)B(0,50)(255,200)"),
            filter("Bright", R.drawable.filter_8, "@adjust brightness 0.15"),
            filter("Soft", R.drawable.filter_9, "@adjust contrast 0.8")
    };

    /**
     * The editor's tabs, chained in this order. Entry 0 is the filter tab: no config until a
     * filter is picked. The others are adjustments whose config carries their current value.
     * All use applyFilterIndex: the editor shows its seek bar only for such effects, and the
     * filter's intensity then goes to the chain's first step, not to the adjustments after it.
     */
    public static Effect[] effectConfigs = {
            new Effect("Filter", R.drawable.ic_filter, "", 0f, 1f, 1f, true, true),
            new Effect("Brightness", R.drawable.ic_brightness, "@adjust brightness", -1f, 1f, 0f, false, true),
            new Effect("Contrast", R.drawable.ic_contrast, "@adjust contrast", 0f, 2f, 1f, false, true),
            new Effect("Saturation", R.drawable.ic_saturation, "@adjust saturation", 0f, 2f, 1f, false, true),
            new Effect("Exposure", R.drawable.ic_exposure, "@adjust exposure", -1f, 1f, 0f, false, true)
    };

    private static Effect filter(String name, int preRes, String config) {
        return new Effect(name, preRes, config, 0f, 1f, 1f, true, true);
    }
}
