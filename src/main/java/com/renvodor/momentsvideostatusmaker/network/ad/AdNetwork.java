/*
 * Read-only set of ad-display switches and two counters decoded from the "ad_network" JSON object,
 * with one boolean per network and format and getters that return them unchanged. Any key missing
 * from the JSON leaves its flag false and its counter 0, so a partial response switches those
 * formats off.
 */
package com.renvodor.momentsvideostatusmaker.network.ad;

import com.google.gson.annotations.SerializedName;

public class AdNetwork {
    @SerializedName("admob_native")
    private boolean admobNative;
    @SerializedName("admob_rv")
    private boolean admobRV;
    @SerializedName("admob_ad")
    private boolean admobAd;
    @SerializedName("admob_banner")
    private boolean admobBanner;
    @SerializedName("admob_intrestial")
    private boolean admobIntrestial;
    @SerializedName("fb_native")
    private boolean fbNative;
    @SerializedName("fb_ad")
    private boolean fbAd;
    @SerializedName("fb_banner")
    private boolean fbBanner;
    @SerializedName("fb_intreastial")
    private boolean fbIntreastial;
    @SerializedName("fb_native_banner")
    private boolean fbNativeBanner;
    /**
     * Gson rejects a non-integer JSON number here with a syntax error rather than rounding it.
     */
    @SerializedName("page_click")
    private int pageClick;
    /**
     * Decoded the same way as pageClick, from "native_view".
     */
    @SerializedName("native_view")
    private int nativeView;

    public boolean isAdmobNative() {
        return admobNative;
    }

    public boolean isAdmobRV() {
        return admobRV;
    }

    public boolean isAdmobAd() {
        return admobAd;
    }

    public boolean isAdmobBanner() {
        return admobBanner;
    }

    public boolean isAdmobIntrestial() {
        return admobIntrestial;
    }

    public boolean isFbNative() {
        return fbNative;
    }

    public boolean isFbAd() {
        return fbAd;
    }

    public boolean isFbBanner() {
        return fbBanner;
    }

    public boolean isFbIntreastial() {
        return fbIntreastial;
    }

    public boolean isFbNativeBanner() {
        return fbNativeBanner;
    }

    public int getPageClick() {
        return pageClick;
    }

    public int getNativeView() {
        return nativeView;
    }
}
