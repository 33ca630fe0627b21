/*
 * Lists saved video thumbnails from VideoCreationActivity.videoFiles in a two-column staggered
 * grid through VideoFileAdapter, and acts as that adapter's PreviewListener. The "action" argument
 * chooses the adapter mode. Each onResume loads AdMob and/or Facebook interstitials according to
 * MyHelper flags and reloads the static effect list from the database. Choosing a video builds an
 * Intent for VideoViewActivity and hands it to navigateWithAd. That method stores it as
 * pendingIntent and either shows a loaded interstitial, whose close callback starts pendingIntent
 * and finishes the activity, or starts it at once.
 */
package com.renvodor.momentsvideostatusmaker.ui.my_video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.database.DatabaseHelper;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.ui.audio_list.NativeAdFragment;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;

import java.util.List;

public class VideoCreationFragment extends NativeAdFragment implements VideoFileAdapter.PreviewListener {
    /**
     * Static and shared by the whole process; replaced with every effect from DatabaseHelper on
     * each onResume.
     */
    public static List<SearchEffect> effectList;
    RecyclerView recyclerView;
    /**
     * Set by navigateWithAd before any ad is shown, so the ad-closed callbacks start the intended
     * screen.
     */
    private Intent pendingIntent;
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private VideoFileAdapter adapter;
    private int actionType;

    /**
     * Android re-creates fragments through this constructor; actionType then comes back from the
     * arguments bundle.
     */
    public VideoCreationFragment() {
        super();
    }

    public VideoCreationFragment(int actionType) {
        super();
        this.actionType = actionType;
        // Putting the action in the arguments lets onCreateView read it again after re-creation,
        // because the field itself is not restored.
        Bundle arguments = new Bundle();
        arguments.putInt("action", actionType);
        setArguments(arguments);
    }

    /**
     * Each network loads only when both its network flag and its interstitial flag are on, so both
     * ads may be loading at once. Runs from onResume, so each resume builds fresh ad objects.
     */
    public void loadInterstitialAds() {
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
            this.adMobInterstitial = new InterstitialAd(getActivity());
            this.adMobInterstitial.setAdUnitId(getResources().getString(R.string.ADMOB_INTRESTIAL));
            this.adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            this.adMobInterstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                public void onAdOpened() {
                }

                public void onAdLeftApplication() {
                }

                // Continues the navigation that was held back while the ad was on screen.
                public void onAdClosed() {
                    startActivity(pendingIntent);
                    getActivity().finish();
                }

                public void onAdClicked() {
                }
            });
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
            this.fbInterstitial = new com.facebook.ads.InterstitialAd(getActivity(), getResources().getString(R.string.FB_INTRESTIAL));
            this.fbInterstitial.loadAd(this.fbInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                public void onAdLoaded(Ad ad) {
                }

                public void onInterstitialDisplayed(Ad ad) {
                }

                // Same deferred navigation as the AdMob close callback.
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(pendingIntent);
                    getActivity().finish();
                }

                public void onError(Ad ad, AdError adError) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        }
    }

    /**
     * While any ad network is on, each call increments the process-wide MyHelper.adcounter_logix.
     * An ad is tried only when that value equals AD_CLICK_COUNTER, and then the count resets to 0.
     * Example: with a setting of 3, calls one and two navigate directly and call three tries an
     * ad.
     */
    public void navigateWithAd(Intent intent) {
        this.pendingIntent = intent;
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) || MyHelper.getBooleanData(MyHelper.ADNETFB)) {
            MyHelper.adcounter_logix++;
            if (MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER) == MyHelper.adcounter_logix) {
                MyHelper.adcounter_logix = 0;
                // AdMob is preferred. If its ad is not loaded yet, a loaded Facebook ad is used
                // when that network is enabled.
                if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
                    if (this.adMobInterstitial != null && this.adMobInterstitial.isLoaded()) {
                        this.adMobInterstitial.show();
                        return;
                    }
                    if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                        if (this.fbInterstitial != null && this.fbInterstitial.isAdLoaded()) {
                            this.fbInterstitial.show();
                            return;
                        }
                    }
                } else if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                    if (this.fbInterstitial != null && this.fbInterstitial.isAdLoaded()) {
                        this.fbInterstitial.show();
                        return;
                    }
                }
            }
        }
        // Reached when no ad was shown. The host activity is finished on this path too, just as it
        // is after an ad closes.
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycleview_fragment, container, false);
        // The arguments are needed here; they come from the int constructor or from the
        // framework's restore.
        this.actionType = getArguments().getInt("action");
        this.recyclerView = view.findViewById(R.id.rvCreation);
        // Two columns.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new VideoFileAdapter(getActivity());
        // The action doubles as the adapter mode, which decides what a thumbnail tap opens.
        this.adapter.setFiles(actionType, VideoCreationActivity.videoFiles);
        this.adapter.setListener(this);
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitialAds();
        // Refreshed on every resume so favourites changed on other screens are picked up.
        effectList = new DatabaseHelper(getActivity()).getAllEffects();
    }

    @Override
    public void onEffectSelected(SearchEffect effect) {
        Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
        intent.putExtra("actionType", "create");
        intent.putExtra("effect_name", effect.getEffectName());
        intent.putExtra("video_thumb", effect.getEffectVideoThumb());
        intent.putExtra("zip_path", effect.getEffectFileZip());
        intent.putExtra("image_thumb", effect.getEffectThumb());
        intent.putExtra("text_alow", effect.getTextAlow());
        intent.putExtra("text_place", effect.getTextPlace());
    }

    @Override
    public void onVideoSelected(String path) {
        // The chosen path travels under "video_thumb" together with the action, and then passes
        // through the ad gate.
        Intent intent = new Intent(getActivity(), VideoViewActivity.class);
        intent.putExtra("video_thumb", path);
        intent.putExtra("action", actionType);
        navigateWithAd(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
