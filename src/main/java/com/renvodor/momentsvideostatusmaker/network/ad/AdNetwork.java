package com.renvodor.momentsvideostatusmaker.network.ad;

import g.f.c.v.c;

/**
 * Read-only flags and counters; a value never filled in leaves a flag false and a counter 0, so
 * callers must allow 0.
 */
public class AdNetwork {
    @c("admob_native")
    private boolean admobNative;
    @c("admob_rv")
    private boolean admobRV;
    @c("admob_ad")
    private boolean admobAd;
    @c("admob_banner")
    private boolean admobBanner;
    @c("admob_intrestial")
    private boolean admobIntrestial;
    @c("fb_native")
    private boolean fbNative;
    @c("fb_ad")
    private boolean fbAd;
    @c("fb_banner")
    private boolean fbBanner;
    /**
     * This key is spelled differently from the admob one above; keep each exactly as written.
     */
    @c("fb_intreastial")
    private boolean fbIntreastial;
    @c("fb_native_banner")
    private boolean fbNativeBanner;
    /**
     * Plain int that may be 0; never use it unchecked as a divisor.
     */
    @c("page_click")
    private int pageClick;
    @c("native_view")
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
