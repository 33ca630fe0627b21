/*
 * Shows the effects of one category, named by the "category_name" intent extra, in a two-column
 * staggered grid, and opens a preview of the tapped effect, sometimes after an interstitial ad.
 * initViews wires the views and calls loadCategoryEffects, which filters the shared
 * MyHelper.effectData into the static categoryEffects list behind an EffectAdapter. onResume
 * requests fresh AdMob and Facebook interstitials according to the MyHelper flags. onEffectClicked
 * builds the preview intent and hands it to showAdThenStart, which stores it in pendingIntent so
 * the ad close callbacks can start it later.
 */
package com.renvodor.momentsvideostatusmaker.ui.category_ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.ui.home.EffectAdapter;
import com.renvodor.momentsvideostatusmaker.ui.home.NewVideoListActivity;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements EffectAdapter.OnEffectClickListener {

    private RecyclerView recyclerView;
    private EffectAdapter adapter;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Static, so it is shared by every instance and outlives the activity; loadCategoryEffects
     * clears and refills it each time, and the adapter is given this same list object.
     */
    public static List<SearchEffect> categoryEffects = new ArrayList<>();
    private RelativeLayout bottomToTopView;
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Intent waiting for an interstitial to close; showAdThenStart sets it before any ad is shown,
     * and the close callbacks of both ad networks start it.
     */
    private Intent pendingIntent;
    private String logTag = "CategoryActivity";

    /**
     * Must run after setContentView, since every view here is looked up in the activity_category
     * layout. The category name from the intent is also written to the static
     * MyHelper.selectedCategory field.
     */
    private void initViews() {
        FrameLayout adContainer = findViewById(R.id.adLoaded);
        loadBanner(adContainer);
        setTransparentStatusBar(this);
        bottomToTopView = findViewById(R.id.bottomToTop);
        backButton = findViewById(R.id.back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.rv_effect1);
        recyclerView.setHasFixedSize(true);
        titleView = findViewById(R.id.tv_category);
        MyHelper.selectedCategory = getIntent().getStringExtra("category_name");
        titleView.setText(getIntent().getStringExtra("category_name"));
        loadCategoryEffects();
    }

    /**
     * Sets up the grid and its scroll-to-top button, then fills categoryEffects with each entry of
     * MyHelper.effectData whose effectCategory equals the "category_name" extra ignoring case,
     * kept in effectData order; a category stored as "love" matches an extra of "Love". The extra
     * and every effectCategory must be non-null, or toLowerCase throws. The adapter receives
     * favoritesDb and this activity as its click listener.
     */
    public void loadCategoryEffects() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.w("SomeCodex", "dy : " + dy);
                // A downward scroll of more than 8 pixels in one callback shows the button; upward
                // scrolls (negative dy) and small ones leave it as it is, and here only its own
                // click hides it.
                if (dy > 8) {
                    bottomToTopView.setVisibility(View.VISIBLE);

                }
            }
        });
        bottomToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted to the list's queue, so hiding the button and the smooth scroll to item 0
                // run on a later pass of the main thread rather than inside the click.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        bottomToTopView.setVisibility(View.GONE);
                        recyclerView.smoothScrollToPosition(0);
                    }
                });
            }
        });
        // Cleared first because the list is static and would otherwise still hold the entries of a
        // previously opened category.
        categoryEffects.clear();
        for (int i = 0; i < MyHelper.effectData.size(); i++) {
            if (MyHelper.effectData.get(i).effectCategory.toLowerCase().equals(getIntent().getStringExtra("category_name").toLowerCase())) {
                categoryEffects.add(MyHelper.effectData.get(i));
            }
        }
        adapter = new EffectAdapter(this, categoryEffects,favoritesDb);
        adapter.setListener(this);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Copies the effect's name, thumbnails, zip path and text settings into extras, with
     * actionType "category" telling the preview where it was opened from; the intent is not
     * started here but passed to showAdThenStart.
     */
    @Override
    public void onEffectClicked(SearchEffect effect) {
        Intent intent = new Intent(CategoryActivity.this, VideoPreviewActivity.class);
        intent.putExtra("actionType", "category");
        intent.putExtra("effect_name", effect.getEffectName());
        intent.putExtra("video_thumb", effect.getEffectVideoThumb());
        intent.putExtra("zip_path", effect.getEffectFileZip());
        intent.putExtra("image_thumb", effect.getEffectThumb());
        intent.putExtra("text_alow", effect.getTextAlow());
        intent.putExtra("text_place", effect.getTextPlace());
        showAdThenStart(intent);
    }
    /**
     * Called from every onResume, so each return to this screen makes new interstitial objects and
     * requests new ads. The AdMob object is created even when AdMob is off; it is then never
     * loaded, so isLoaded stays false and showAdThenStart skips it. Each network loads only when
     * both its network flag and its interstitial flag are true.
     */
    public void loadInterstitialAds() {
        admobInterstitial = new InterstitialAd(this);

        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB)) {
            if (MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
                admobInterstitial.setAdUnitId(getResources().getString(R.string.ADMOB_INTRESTIAL));
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Starting pendingIntent on close continues the navigation that
                        // showAdThenStart left waiting when it returned early after show().
                        startActivity(pendingIntent);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
            }
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETFB)) {
            if (MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FB_INTRESTIAL));
                com.facebook.ads.InterstitialAdListener adListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e(logTag, "Interstitial ad displayed.");
                    }

                    // Plays the same role as AdMob's onAdClosed: dismissing the ad hands over to
                    // pendingIntent.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        startActivity(pendingIntent);
                        Log.e(logTag, "Interstitial ad dismissed.");
                    }

                    // A failed load only logs; isAdLoaded then stays false, so showAdThenStart
                    // falls through to starting the intent directly.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d(logTag, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d(logTag, "Interstitial ad impression logged!");
                    }
                };
                // The listener is attached through the load config, so it has to be built before
                // loadAd is called.
                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbInterstitial.buildLoadAdConfig().withAdListener(adListener).build();
                fbInterstitial.loadAd(loadAdConfig);
            }
        }
    }

    // Shows an interstitial every AD_CLICK_COUNTER clicks; the intent is started when no ad is shown
    public void showAdThenStart(Intent intent) {
        // Clicks are counted only while at least one ad network flag is on, and an ad is tried
        // only when the count equals the stored AD_CLICK_COUNTER exactly, after which the count
        // resets to 0. With a setting of 3, clicks one and two open the preview at once and click
        // three resets the count and tries an ad. AdMob is tried first when its flags are on, and
        // Facebook only if AdMob has nothing loaded.
        pendingIntent = intent;
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) || MyHelper.getBooleanData(MyHelper.ADNETFB)) {
            // adcounter_logix is a static MyHelper field, so the count is not reset when this
            // activity is recreated.
            MyHelper.adcounter_logix += 1;
            if (MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER) == MyHelper.adcounter_logix) {
                MyHelper.adcounter_logix = 0;
                if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
                    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        return;
                    }
                    if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                            return;
                        }
                    }
                } else if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                        return;
                    }
                }
            }
        }
        // Reached when both ad flags are off, the count has not hit its target, or no eligible ad
        // is loaded; the preview then opens with no ad.
        startActivity(intent);
    }

    /**
     * Back, from the system or from the back_iv icon, opens NewVideoListActivity through
     * openActivity; super is not called, so the default finish does not run.
     */
    @Override
    public void onBackPressed() {
        openActivity(NewVideoListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAdFlowComplete runs before the layout is set; initViews has to come after
        // setContentView because it looks up views from that layout.
        onAdFlowComplete();
        setContentView(R.layout.activity_category);
        initViews();
    }

    /**
     * Releases ad objects only for the networks and formats whose MyHelper flags are on: the AdMob
     * interstitial loses its listener, and the Facebook interstitial and AdMob native ad are
     * destroyed, all before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB)) {
            if (MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
                if (adMobInterstitialAd != null) {
                    adMobInterstitialAd.setAdListener(null);
                }
            }
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETFB)) {
            if (MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                if (fbInterstitialAd != null) {
                    fbInterstitialAd.destroy();
                }
            }
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB)) {
            if (MyHelper.getBooleanData(MyHelper.ADMOBNATIVE)) {
                if (adMobNativeAd != null) {
                    adMobNativeAd.destroy();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the listener of adMobInterstitialAd while paused, so its callbacks stop reaching
        // this activity.
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.setAdListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate requests a fresh ad each time the screen comes
        // back, for example after the preview or a shown ad.
        loadInterstitialAds();
    }
}
