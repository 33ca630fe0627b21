/*
 * Horizontal progress bar that, when inflated from XML, reads a background colour and a
 * rounded-style flag, installs one of two layered drawables and tints their layers. It can also
 * animate its progress through ProgressBarAnimation.
 */
package com.renvodor.momentsvideostatusmaker.ui.matireal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.ThemeAttrs;

public class RoundedHorizontalProgressBar extends ProgressBar {

    private int backgroundColor = Color.GRAY;
    private int progressColor = Color.GRAY;
    private boolean useRoundedStyle = true;

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs);
    }

    /**
     * Attributes must be read first, because useRoundedStyle decides which drawable is installed
     * and setColors later casts layers by that same flag.
     */
    private void initStyle(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        LayerDrawable drawable;
        if (useRoundedStyle) {
            drawable = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_progress_bar_horizontal, null);
        } else {
            drawable = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.progress_bar_horizontal, null);
        }
        this.setProgressDrawable(drawable);
        setColors(backgroundColor, progressColor);
    }

    @SuppressLint("ResourceType")
    private void readAttributes(Context context, AttributeSet attrs) {
        // Indexes 0 and 1 are positions in ThemeAttrs.attrIds: 0 is read as the background colour
        // with Color.GRAY as default, and 1 as the rounded flag with true as default.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.attrIds);
        backgroundColor = a.getColor(0, Color.GRAY);
        // The progress colour is fixed here rather than taken from the attributes.
        progressColor = Color.parseColor("#FA925D");
        useRoundedStyle = a.getBoolean(1, true);
        a.recycle();
    }

    /**
     * Runs from the from value to the to value over duration milliseconds, in the bar's own
     * progress units, which match percentages only when the max is 100.
     */
    public void animateProgress(int duration, int from, int to) {
        Animation progressBarAnimation = new ProgressBarAnimation(this, from, to);
        progressBarAnimation.setDuration(duration);
        startAnimation(progressBarAnimation);
    }

    /**
     * The casts rely on the layer types in the two drawables. The rounded one's progress layer is
     * a ScaleDrawable around a GradientDrawable, and the flat one's is a ClipDrawable tinted with
     * a MULTIPLY colour filter, so the flag must match the drawable currently installed.
     */
    public void setColors(int backgroundColor, int progressColor) {
        LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();
        if (useRoundedStyle) {
            ((GradientDrawable) progressDrawable.findDrawableByLayerId(android.R.id.background)).setColor(backgroundColor);
            ((GradientDrawable) ((ScaleDrawable) progressDrawable.findDrawableByLayerId(android.R.id.progress)).getDrawable())
                    .setColor(progressColor);
        } else {
            ((GradientDrawable) progressDrawable.findDrawableByLayerId(android.R.id.background)).setColor(backgroundColor);
            ((ClipDrawable) progressDrawable.findDrawableByLayerId(android.R.id.progress)).setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
        }
        this.setProgressDrawable(progressDrawable);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
