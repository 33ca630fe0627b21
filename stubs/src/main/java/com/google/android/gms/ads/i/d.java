// Stand-in for Google Mobile Ads rewarded.RewardedAdLoadCallback (minified as i.d): b() = failed to load, c() = loaded.
package com.google.android.gms.ads.i;

import com.google.android.gms.ads.LoadAdError;

public abstract class d {
    public void b(LoadAdError loadAdError) {
    }

    public void c() {
    }
}
