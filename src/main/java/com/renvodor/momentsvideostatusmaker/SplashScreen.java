/*
 * Shows a splash layout for three seconds, then opens ContinueActivity, possibly behind an
 * interstitial ad. onCreate sets the layout and calls scheduleNextScreen, which posts the delayed
 * jump and fills the country banner from MyHelper settings. onResume calls loadInterstitialAds,
 * which starts AdMob and/or Facebook loads depending on the stored flags. When the delay fires,
 * launchNextScreen stores the intent in nextIntent and either shows a loaded ad, whose close
 * callback then starts nextIntent, or starts the activity at once. The shared handler lets
 * onDestroy cancel a pending jump.
 */
package com.renvodor.momentsvideostatusmaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.renvodor.momentsvideostatusmaker.ui.home.ContinueActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;

public class SplashScreen extends BaseActivity {
    /**
     * Used only by the Facebook listener's log calls.
     */
    private String logTag = "SplashActivity";
    /**
     * Set by launchNextScreen before any ad is shown, because the AdMob close and Facebook dismiss
     * callbacks start this intent rather than the argument.
     */
    private Intent nextIntent;
    private InterstitialAd fbInterstitialAd2;
    /**
     * Replaced on each onResume by loadInterstitialAds, so only the last load's object is checked
     * in launchNextScreen.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitialAd2;
    /**
     * Created with the activity on the main thread, so the posted Runnable runs there and can
     * start activities and call finish.
     */
    private final Handler handler = new Handler();

    /**
     * Saves url as dir/name; both callbacks are empty, so a finished download changes nothing on
     * screen until updateCountryView runs again and finds the file.
     */
    public void downloadMarketFlag(String url,String dir,String name) {
        AndroidNetworking.download(url,dir,name).build().startDownload(new DownloadListener() {
            @Override
            public void onError(ANError response) {

            }

            @Override
            public void onDownloadComplete() {
            }
        });
    }
    void updateCountryView() {

        LinearLayout countryMarketView= findViewById(R.id.countryMarketView);
        TextView makerName= findViewById(R.id.tvCountryNAme);
        TextView slogan= findViewById(R.id.tvSlowGan);
        ImageView flagImage= findViewById(R.id.ivCountryImage);


        // The banner is shown only when the SPLASHSTATUS flag is true; otherwise it is hidden and
        // the stored flag file is removed.
        if (MyHelper.getBooleanData(MyHelper.SPLASHSTATUS))
        {

            countryMarketView.setVisibility(View.VISIBLE);
            makerName.setText(MyHelper.getData(MyHelper.SPLASHMADEBYCOUNTRY));
            slogan.setText(MyHelper.getData(MyHelper.SPLASHSLOWGAN));

            String marketFlag=MyHelper.getData(MyHelper.SPLASHFLAG);
            // The file name is the text after the last '/', e.g. "a/b/in.png" gives "in.png"; with
            // no '/' lastIndexOf is -1 and the whole string is used.
            String flagFileName = marketFlag.substring(marketFlag.lastIndexOf('/')+1, marketFlag.length());

            String flagPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + "app" + "/"+ flagFileName ;
            // The path is stored under "market_flag" so that the else branch can delete this file
            // once the banner is switched off.
            MyHelper.setData("market_flag",flagPath);

            File flagFile = new File(flagPath);

            // When the file is missing, the folder is created if needed and the download started,
            // and the ImageView is left unset for this run.
            if (!flagFile.exists()) {

                String storeMarketFlagFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + "app";
                File storeMarketFlagPath = new File(storeMarketFlagFolder);
                if (storeMarketFlagPath.exists()) {
                } else {
                    storeMarketFlagPath.mkdirs();
                }


                downloadMarketFlag(marketFlag,storeMarketFlagFolder,flagFileName);

            }
            else
            {
                // When the file exists, Glide loads the local copy into the flag image.
                Glide.with(this).load(flagFile.getPath()).apply(new RequestOptions()).into(flagImage);
            }
        }
        else
        {

            // Delete file
            File oldFlagFile = new File(MyHelper.getData("market_flag"));
            if (oldFlagFile.exists()) {
                oldFlagFile.delete();
            }


            // Hidden after the delete attempt whether or not a file was there.
            countryMarketView.setVisibility(View.GONE);
        }

    }
    void scheduleNextScreen(Bundle savedInstanceState) {
        // The jump is posted before updateCountryView, so the three seconds count from onCreate
        // and not from the end of the banner setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first time SECOND_TIME is "0" it becomes "1" and the splash is not finished,
                // so it stays in the back stack. Later launches call finish() right after
                // launchNextScreen returns, even while an ad is showing and the start waits for
                // its close callback.
                if(MyHelper.getString(MyHelper.SECOND_TIME).equals("0")){
                    MyHelper.setString(MyHelper.SECOND_TIME,"1");
                    launchNextScreen( new Intent(SplashScreen.this, ContinueActivity.class));
                }
                else {
                    launchNextScreen(new Intent(SplashScreen.this, ContinueActivity.class));
                    finish();
                }
            }
        }, 3000);
        updateCountryView();
    }


    /**
     * Runs from onResume, so each resume builds new ad objects and starts new loads; the ads have
     * until the three-second delay ends to load before launchNextScreen checks them.
     */
    public void loadInterstitialAds() {
        // Built even when the AdMob flags are off, so after the first onResume this field is never
        // null; launchNextScreen reaches it only when ADNETADMOB and ADMOBINTERESTITIAL are both
        // true.
        adMobInterstitialAd2 = new com.google.android.gms.ads.InterstitialAd(this);
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
            adMobInterstitialAd2.setAdUnitId(getResources().getString(R.string.ADMOB_INTRESTIAL));
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitialAd2.loadAd(adRequest);
            adMobInterstitialAd2.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad is what moves on to the next screen. A failed load leaves
                    // isLoaded false, so launchNextScreen then starts the activity directly.
                    startActivity(nextIntent);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClicked() {
                }


                @Override
                public void onAdLoaded() {
                }
            });
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL))
        {
            // Created only when both Facebook flags are true, so fbInterstitialAd2 can stay null,
            // which launchNextScreen checks.
            fbInterstitialAd2 = new InterstitialAd(this, getResources().getString(R.string.FB_INTRESTIAL));
            InterstitialAdListener fbInterstitialListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e(logTag, "Interstitial ad displayed.");
                }

                // Dismissal is the Facebook equivalent of onAdClosed and starts nextIntent.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    startActivity(nextIntent);
                    Log.e(logTag, "Interstitial ad dismissed.");

                }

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
// Request an ad
            fbInterstitialAd2.loadAd(
                    fbInterstitialAd2.buildLoadAdConfig()
                            .withAdListener(fbInterstitialListener)
                            .build());
        }

    }

    /**
     * Tries a loaded AdMob ad first, then a loaded Facebook ad, then a direct startActivity; a
     * network is tried only when both of its flags are true. For example, with AdMob flags on but
     * no ad loaded, and Facebook flags on with an ad loaded, the Facebook ad is shown and the
     * activity starts from onInterstitialDismissed.
     */
    public void launchNextScreen(Intent intent) {
        nextIntent = intent;
        // With neither network flag set, the intent starts without any ad checks.
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) || MyHelper.getBooleanData(MyHelper.ADNETFB)) {

            if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL))
            {

                    if (adMobInterstitialAd2 != null )
                    {
                        if(adMobInterstitialAd2.isLoaded())
                        {
                            adMobInterstitialAd2.show();
                        }
                        else if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL))
                        {
                            if(fbInterstitialAd2 != null && fbInterstitialAd2.isAdLoaded()  )
                            {
                                fbInterstitialAd2.show();
                            }
                            else {
                                startActivity(intent);
                            }
                        }
                        else
                        {
                            startActivity(intent);
                        }
                    }
                else if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL))
                {
                    if(fbInterstitialAd2 != null && fbInterstitialAd2.isAdLoaded()  )
                    {
                        fbInterstitialAd2.show();
                    }
                    else {
                        startActivity(intent);
                    }
                }
                else {
                    startActivity(intent);
                }
            }
            else if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL))
            {
                if(fbInterstitialAd2 != null && fbInterstitialAd2.isAdLoaded()  )
                {
                    fbInterstitialAd2.show();
                }
                else {
                    startActivity(intent);
                }
            }
            else {
                startActivity(intent);
            }
        }
        else
        {
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        BaseActivity.setTransparentStatusBar(this);

        // The layout must be set before scheduleNextScreen, because updateCountryView looks up its
        // views right away.
        setContentView(R.layout.splash_screen);

        scheduleNextScreen(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // A splash left within the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means a return to the splash also refreshes the
        // ads.
        loadInterstitialAds();

    }
}
