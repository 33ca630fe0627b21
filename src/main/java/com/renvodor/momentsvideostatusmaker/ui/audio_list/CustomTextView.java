/*
 * A TextView whose XML-inflation constructor only calls an empty init() after super, so it behaves
 * like a plain TextView.
 */
package com.renvodor.momentsvideostatusmaker.ui.audio_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"WrongConstant"})
    public void init() {
    }
}
