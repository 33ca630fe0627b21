// Stand-in for Google Mobile Ads rewarded.RewardedAdCallback: the stand-in never shows an ad, so none is called.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {
    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(AdError adError) {
    }

    public void onRewardedAdOpened() {
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
    }
}
