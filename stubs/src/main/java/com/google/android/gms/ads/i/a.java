// Stand-in for Google Mobile Ads rewarded.RewardItem (minified as i.a); the stand-in never grants one.
package com.google.android.gms.ads.i;

public interface a {
}
