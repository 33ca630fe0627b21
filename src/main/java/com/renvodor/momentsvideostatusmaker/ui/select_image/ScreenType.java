/*
 * Carries no fields or methods, only the two constants, compared by identity.
 */
package com.renvodor.momentsvideostatusmaker.ui.select_image;

/**
 * What SelectImageActivity is doing: nothing yet, or starting the video creation.
 */
public enum ScreenType {
    NONE, CREATE_VIDEO
}
