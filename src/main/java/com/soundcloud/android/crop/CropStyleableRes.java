package com.soundcloud.android.crop;

/**
 * Holds a fixed array of four int values with named index constants from zero to three, one for
 * each array position.
 */
public final class CropStyleableRes {

    public static final int indexZero = 0;
    public static final int indexOne = 1;
    public static final int indexTwo = 2;
    public static final int indexThree = 3;
    public static final int[] styleableAttributes = new int[]{2130968987, 2130969322, 2130969324, 2130969329};
}
