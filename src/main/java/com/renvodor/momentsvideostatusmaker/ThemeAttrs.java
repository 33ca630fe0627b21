/*
 * Holds two progress bar theme attribute ids, background colour then rounding.
 */
package com.renvodor.momentsvideostatusmaker;

public final class ThemeAttrs {
  public static final int[] attrIds = { R.attr.progressBarBackgroundColor, R.attr.progressBarRounded };
}
