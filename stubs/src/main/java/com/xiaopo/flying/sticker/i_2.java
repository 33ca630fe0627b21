// Stand-in for the sticker library's TextSticker under the minified name the image maker calls
// (com.xiaopo.flying.sticker.i_2); it is a TextSticker, as FontStyleAdapter takes it.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class i_2 extends TextSticker {
    public i_2(Context context) {
        super(context);
    }

    /** Background drawable; its size is the sticker's box. */
    public i_2 x(Drawable drawable) {
        background = drawable;
        return this;
    }

    /** Largest text size, in sp, that w() may use. */
    public i_2 y(float size) {
        maxTextSize = sp(size);
        return this;
    }

    /** The text. */
    public i_2 A(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    /** Text colour. */
    public i_2 B(int color) {
        paint.setColor(color);
        return this;
    }

    public i_2 C(Typeface typeface) {
        setTypeface(typeface);
        return this;
    }

    /** Resizes the text to fit the box. */
    public i_2 w() {
        fitText();
        return this;
    }
}
