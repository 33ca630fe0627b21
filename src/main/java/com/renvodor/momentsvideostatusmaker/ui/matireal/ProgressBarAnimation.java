/*
 * Animates a ProgressBar by linearly interpolating its progress between two values over the
 * animation's duration.
 */
package com.renvodor.momentsvideostatusmaker.ui.matireal;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
    private ProgressBar progressBar;
    private float from;
    private float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // For 0 to 100 at interpolated time 0.25 this gives 25; the int cast truncates, so 99.9
        // shows as 99.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
