// Stand-in for Facebook Audience Network AdView (banner): an empty view; loads end in onError.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final StandInAd ad = new StandInAd() {
    };

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /**
     * Always fails with NO_FILL, unlike Audience Network, which fetches a banner.
     */
    public void loadAd(AdViewLoadConfig config) {
        ad.failLater(config.listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
        ad.destroy();
    }

    public static class AdViewLoadConfig extends StandInAd.Config<AdListener, AdViewLoadConfig> {
    }
}
