package com.soundcloud.android.crop;

/**
 * Keeps one fixed int constant under a name so code can refer to it.
 */
public final class CropResourceRes {

    public static final int resourceId = 2130968837;
}
