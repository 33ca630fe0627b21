// Stand-in for Google Mobile Ads (AdMob) AdView: an empty banner view; loads end in onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout implements MobileAds.ListenerSource {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
     * Loads even with no size or unit id set, unlike the library, which throws
     * IllegalStateException then.
     */
    public void loadAd(AdRequest request) {
        MobileAds.failLater(this);
    }
}
