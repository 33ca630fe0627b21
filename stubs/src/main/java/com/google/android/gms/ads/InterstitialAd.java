// Stand-in for Google Mobile Ads (AdMob) InterstitialAd (pre-20 API): never loads, so isLoaded() is false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements MobileAds.ListenerSource {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener listener() {
        return adListener;
    }

    /**
     * Needs no ad unit id, unlike the library, which throws IllegalStateException when none was
     * set.
     */
    public void loadAd(AdRequest request) {
        MobileAds.failLater(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
