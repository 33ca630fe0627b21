// Stand-in for the sticker library's TextSticker (com.xiaopo.flying.sticker), not served here: a
// text drawn centred, in its colour and typeface, over its background drawable. The background's
// own size is the sticker's box (the text is fitted into it); a background without a size lets
// the box follow the text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    final Context context;
    final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    final int padding;
    final float minTextSize;
    float maxTextSize;
    Drawable background;
    String text = "";

    public TextSticker(Context context) {
        this.context = context;
        padding = Math.round(sp(8));
        minTextSize = sp(6);
        maxTextSize = sp(32);
        paint.setColor(Color.BLACK);
        paint.setTextSize(maxTextSize);
    }

    /** Background drawable; its size is the sticker's box. */
    public TextSticker setDrawable(Drawable drawable) {
        background = drawable;
        return this;
    }

    /** Largest text size, in sp, that resizeText() may use. */
    public TextSticker setMaxTextSize(float size) {
        maxTextSize = sp(size);
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    private boolean sizedByBackground() {
        return background != null && background.getIntrinsicWidth() > 0 && background.getIntrinsicHeight() > 0;
    }

    private StaticLayout layout(int width) {
        return new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    private int textWidth() {
        return (int) Math.ceil(Layout.getDesiredWidth(text, paint));
    }

    @Override
    int width() {
        return sizedByBackground() ? background.getIntrinsicWidth() : textWidth() + 2 * padding;
    }

    @Override
    int height() {
        return sizedByBackground() ? background.getIntrinsicHeight() : layout(textWidth()).getHeight() + 2 * padding;
    }

    /** Sets the largest text size (up to the maximum) whose wrapped text fits the box. */
    public TextSticker resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        if (!sizedByBackground()) return this;
        int room = height() - 2 * padding;
        while (size > minTextSize && layout(width() - 2 * padding).getHeight() > room) {
            paint.setTextSize(--size);
        }
        return this;
    }

    @Override
    void drawContent(Canvas canvas) {
        int width = width();
        int height = height();
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        StaticLayout text = layout(width - 2 * padding);
        canvas.save();
        canvas.translate(padding, (height - text.getHeight()) / 2f);
        text.draw(canvas);
        canvas.restore();
    }
}
