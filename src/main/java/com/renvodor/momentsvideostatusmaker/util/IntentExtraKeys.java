/*
 * Holds the string keys for intent extras, so the sending and receiving screens use matching
 * names.
 */
package com.renvodor.momentsvideostatusmaker.util;

public class IntentExtraKeys {

    public static String savedFilePathKey = "saved_file_path";

    public static String imageArrayKey = "imageArray";
    public static String selectingOneImageKey ="SelectingOneImage";
    public static String previewViewKey ="PreViewViewo";
}
