// Stand-in for Facebook Audience Network InterstitialAd: never fills, so show() does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    /**
     * Always ends in NO_FILL; Audience Network fetches a real ad.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        failLater(config.listener);
    }

    public boolean show() {
        return false;
    }

    public static class InterstitialLoadAdConfig extends Config<InterstitialAdListener, InterstitialLoadAdConfig> {
    }
}
