package com.soundcloud.android.crop;

/**
 * Keeps three fixed int constants under names so code refers to them by name.
 */
public final class CropStringRes {

    public static final int firstString = 2131886170;
    public static final int secondString = 2131886171;
    public static final int thirdString = 2131886172;
}
