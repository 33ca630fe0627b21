package com.soundcloud.android.crop;

/**
 * Keeps three fixed int constants under names so code refers to them by name.
 */
public final class CropIdRes {

    public static final int firstId = 2131361956;
    public static final int secondId = 2131361957;
    public static final int thirdId = 2131362006;
}
