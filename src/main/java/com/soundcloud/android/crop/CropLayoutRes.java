package com.soundcloud.android.crop;

/**
 * Keeps one fixed int constant under a name so code can refer to it.
 */
public final class CropLayoutRes {

    public static final int layoutId = 2131558474;
}
