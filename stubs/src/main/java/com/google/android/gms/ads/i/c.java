// Stand-in for Google Mobile Ads rewarded.RewardedAdCallback (minified as i.c): a() = closed, c() = failed to show,
// d() = opened, e() = reward earned. The stand-in never shows an ad, so none is called.
package com.google.android.gms.ads.i;

import com.google.android.gms.ads.AdError;

public abstract class c {
    public void a() {
    }

    public void c(AdError adError) {
    }

    public void d() {
    }

    public void e(a rewardItem) {
    }
}
