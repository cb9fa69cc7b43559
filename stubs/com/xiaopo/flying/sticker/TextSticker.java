// Stand-in for the sticker library (not served for the support library): the members this app
// calls, written from its callers. A sticker showing text laid out by a StaticLayout; resizeText
// sizes the sticker to fit the text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;
    private int width;
    private int height;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(32 * density);
        paint.setColor(Color.BLACK);
        padding = Math.round(8 * density);
        resizeText();
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    /** A new typeface changes the text's width, so the sticker is resized to fit again. */
    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return resizeText();
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return resizeText();
    }

    public TextSticker resizeText() {
        int textWidth = 1;
        for (String line : text.split("\n", -1)) {
            textWidth = Math.max(textWidth, (int) Math.ceil(paint.measureText(line)));
        }
        layout = new StaticLayout(text, paint, textWidth, alignment, 1f, 0f, false);
        width = textWidth + 2 * padding;
        height = layout.getHeight() + 2 * padding;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
