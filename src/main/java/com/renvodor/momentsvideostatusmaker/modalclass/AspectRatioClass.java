/*
 * Both values come only from Gson's reflective filling, since there are no setters; a missing key
 * leaves 0.
 */
package com.renvodor.momentsvideostatusmaker.modalclass;

/**
 * Crop aspect of one template image, read by Gson from the image's "aspect" object.
 */
public class AspectRatioClass {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
