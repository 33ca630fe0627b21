/*
 * Gives each screen a DatabaseHelper, made in onCreate, and a set of ad loaders driven by
 * MyHelper's boolean flags; a slot runs only when both its network flag and its format flag are
 * on. onAdFlowComplete loads the interstitials and showInterstitialOnCounter shows them later, so
 * that order matters: counting before loading finds null ads and shows nothing. Banner and native
 * loaders put their view into a caller's FrameLayout. AdMobSlot and FbSlot hide that container on
 * failure, and native ads appear only as a headline TextView. The other helpers style the window,
 * start activities and test connectivity.
 */
package com.renvodor.momentsvideostatusmaker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.database.DatabaseHelper;

/**
 * Base of the app's screens: the favourites database, the ad slots as MyHelper's ad settings allow
 * (each slot needs its network flag and its format flag), and small window and navigation helpers.
 * A slot whose ad does not come is hidden.
 */
public class BaseActivity extends AppCompatActivity {

    public enum Mode { NONE }

    /**
     * Created in onCreate, so it is still null for a subclass that uses it before calling
     * super.onCreate.
     */
    protected DatabaseHelper favoritesDb;
    /**
     * Set only by onAdFlowComplete; it stays null when that was never called or the AdMob
     * interstitial slot is off.
     */
    protected InterstitialAd adMobInterstitialAd;
    protected com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * The last native ad received, kept so the next load can destroy it; every native container of
     * the activity shares this one field.
     */
    protected UnifiedNativeAd adMobNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoritesDb = new DatabaseHelper(this);
    }

    /** Lays the content under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content run under the status bar, and the
        // draws-background flag is required for setStatusBarColor to take effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Both flags must be true. For example, ADNETADMOB on with ADMOBBANNER off disables the AdMob
     * banner.
     */
    private static boolean enabled(String network, String format) {
        return MyHelper.getBooleanData(network) && MyHelper.getBooleanData(format);
    }

    /** Loads the interstitials that showInterstitialOnCounter shows. */
    public void onAdFlowComplete() {
        if (enabled(MyHelper.ADNETADMOB, MyHelper.ADMOBINTERESTITIAL)) {
            adMobInterstitialAd = new InterstitialAd(this);
            adMobInterstitialAd.setAdUnitId(getString(R.string.ADMOB_INTRESTIAL));
            // Loading is asynchronous; showInterstitialOnCounter can show the ad only once
            // isLoaded turns true.
            adMobInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        if (enabled(MyHelper.ADNETFB, MyHelper.FBINTERESTITIAL)) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.FB_INTRESTIAL));
            fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().build());
        }
    }

    /**
     * Counts a tap in MyHelper.adcounter_logix (shared by all screens). On the AD_CLICK_COUNTER-th
     * tap the count restarts and a loaded interstitial is shown: AdMob first, else Facebook.
     */
    public void showInterstitialOnCounter() {
        // Taps are counted only while at least one network is on; the count is static, so taps on
        // all screens add up.
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) || MyHelper.getBooleanData(MyHelper.ADNETFB)) {
            MyHelper.adcounter_logix += 1;
            // Exact equality: with a setting of 3, taps 1 and 2 pass, and tap 3 resets the count
            // to 0 and tries to show an ad. With a setting of 0 or below, the count starts at 1
            // and never matches, so no interstitial shows.
            if (MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER) == MyHelper.adcounter_logix) {
                MyHelper.adcounter_logix = 0;
                // AdMob wins when both ads are ready; Facebook is tried only when AdMob is off,
                // null or not yet loaded. A counter hit with neither ad ready is lost, because the
                // count has already restarted.
                if (enabled(MyHelper.ADNETADMOB, MyHelper.ADMOBINTERESTITIAL) && adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) {
                    adMobInterstitialAd.show();
                } else if (enabled(MyHelper.ADNETFB, MyHelper.FBINTERESTITIAL) && fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();
                }
            }
        }
    }

    /** AdMob banner when enabled, else Facebook banner when enabled, else no banner. */
    public void loadBanner(FrameLayout container) {
        // Facebook is tried only when the AdMob banner is disabled, not when AdMob fails to load.
        if (enabled(MyHelper.ADNETADMOB, MyHelper.ADMOBBANNER)) {
            loadAdMobBanner(container);
        } else if (enabled(MyHelper.ADNETFB, MyHelper.FBBANNER)) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.FB_BANNER), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            // Clears any earlier ad view, so repeated calls replace the banner instead of stacking
            // banners.
            container.removeAllViews();
            container.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(new FbSlot(container)).build());
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void loadAdMobBanner(FrameLayout container) {
        // The flags are checked again because this public method can be called without going
        // through loadBanner.
        if (!enabled(MyHelper.ADNETADMOB, MyHelper.ADMOBBANNER)) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.ADMOB_BANNER));
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(new AdMobSlot(container));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** A loaded native ad replaces (and releases) the previous one in adMobNativeAd. */
    public void loadAdMobNative(final FrameLayout container) {
        if (!enabled(MyHelper.ADNETADMOB, MyHelper.ADMOBNATIVE)) {
            container.setVisibility(View.GONE);
            return;
        }
        new AdLoader.Builder(this, getString(R.string.ADMOB_NATIVE))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Destroying before replacing keeps one native ad per activity. A load for
                        // a second container therefore destroys the ad shown in the first.
                        if (adMobNativeAd != null) adMobNativeAd.destroy();
                        adMobNativeAd = ad;
                        // Only the headline is rendered, as a bare TextView that replaces the
                        // container's children.
                        showHeadline(container, ad.getHeadline());
                    }
                })
                .withAdListener(new AdMobSlot(container)).build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void loadFbNativeBanner(FrameLayout container) {
        if (!enabled(MyHelper.ADNETFB, MyHelper.FBNATIVEBANNER)) {
            container.setVisibility(View.GONE);
            return;
        }
        // The ad is held only in this local; FbSlot draws its headline once it loads.
        NativeBannerAd ad = new NativeBannerAd(this, getString(R.string.FB_NATIVE_BANNER));
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new FbSlot(container)).build());
    }

    private void showHeadline(FrameLayout container, String headline) {
        TextView view = new TextView(this);
        view.setText(headline);
        container.removeAllViews();
        container.addView(view);
        // Made visible again because an earlier failure may have hidden the same container.
        container.setVisibility(View.VISIBLE);
    }

    /** Hides the slot when its AdMob ad fails to load. */
    private static class AdMobSlot extends AdListener {
        private final FrameLayout container;

        AdMobSlot(FrameLayout container) {
            this.container = container;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Only failures need handling here: a banner's AdView is already in the container, and
            // a native ad is drawn by its own load listener.
            container.setVisibility(View.GONE);
        }
    }

    /** Hides the slot when its Facebook ad fails; shows a native banner's headline when it loads. */
    private class FbSlot implements com.facebook.ads.AdListener {
        /**
         * FbSlot is an inner class, not static, so onAdLoaded can call the activity's
         * showHeadline.
         */
        private final FrameLayout container;

        FbSlot(FrameLayout container) {
            this.container = container;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            container.setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // A Facebook banner's AdView is already in the container, so only a native banner
            // needs its headline drawn.
            if (ad instanceof NativeBannerAd) showHeadline(container, ((NativeBannerAd) ad).getAdHeadline());
        }

        /**
         * Clicks and impressions need no action; the listener interface requires both methods.
         */
        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /** True when there is an active, connected network. */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // There is no active network info when the device has no active network, for example in
        // airplane mode, and that counts as disconnected.
        return info != null && info.isConnected();
    }
}
