package app.photo.video.editor.frontflashcamera.gpuImagePlusHelper;

import java.util.Locale;

/**
 * One filter or adjustment for the renderer, written in its config language (e.g.
 * "@adjust brightness 0.25", "@curve RGB(0,0)(255,255)"). A filter keeps its config as set; an
 * adjustment's config is its template with the current value appended.
 */
public class Effect {
    public String name;
    /** Drawable shown for it: the filter thumbnail or the editor's tab icon. */
    public int preRes;
    public float value;
    public float defaultValue;
    public float min;
    public float max;
    public boolean isFilter;
    /** The intensity applies to the chain's first step (the filter), not to the whole chain. */
    public boolean applyFilterIndex;
    private String config;

    public Effect(String name, int preRes, String config, float min, float max, float defaultValue,
                  boolean isFilter, boolean applyFilterIndex) {
        this.name = name;
        this.preRes = preRes;
        this.config = config;
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.isFilter = isFilter;
        this.applyFilterIndex = applyFilterIndex;
    }

    public String getConfig() {
        if (isFilter) {
            return config;
        }
        return config + " " + String.format(Locale.US, "%.2f", value);
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void reset() {
        value = defaultValue;
    }
}
