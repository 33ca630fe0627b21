// Stand-in for Google Mobile Ads rewarded.RewardItem; the stand-in never grants one.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
