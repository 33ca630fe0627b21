/*
 * Runs the home screen: a horizontal row of effect categories, a two-column grid of effects,
 * shortcuts to the wish, card, puzzle and search screens, and a side drawer. onCreate only sets
 * the layout and asks for storage access, and onResume rebuilds almost everything each time the
 * screen returns: interstitials, watermark images, view wiring, the drawer and the update dialog.
 * Most screen launches go through startActivityWithAd, which stores the target in pendingIntent
 * and, on every AD_CLICK_COUNTER-th call, shows a loaded interstitial whose close callback starts
 * that stored intent. Back opens an exit dialog carrying either a custom ad from
 * MyHelper.customeAdsModels or a native ad.
 */
package com.renvodor.momentsvideostatusmaker.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.navigation.NavigationView;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.CustomeAdsModel;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.ui.category_ui.CategoryActivity;
import com.renvodor.momentsvideostatusmaker.ui.my_video.VideoCreationActivity;
import com.renvodor.momentsvideostatusmaker.ui.my_video.VideoFavActivity;
import com.renvodor.momentsvideostatusmaker.ui.paheli.PaheliCatActivity;
import com.renvodor.momentsvideostatusmaker.ui.search.SearchActivity;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;
import com.renvodor.momentsvideostatusmaker.ui.whising_card.WishCardCatActivity;
import com.renvodor.momentsvideostatusmaker.ui.wishing_text.WishCatActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * Registers itself as the listener for plain view clicks, effect tiles and category tiles, so all
 * three kinds of tap arrive in this class's onClick, onEffectClicked and onCategoryClicked.
 */
public class NewVideoListActivity extends BaseActivity implements View.OnClickListener,NewVideoEffectAdapter.OnNewVideoEffectClickListener, CategoryAdapter.OnCategoryClickListener {

    private RecyclerView effectRecyclerView;
    private NewVideoEffectAdapter effectAdapter;
    private TextView categoryTitleAnim, wishTitleAnim;
    /**
     * Both loops are kept in fields so the next run of setupViews can remove the one it posted
     * before starting a new one.
     */
    private Runnable categoryTitleLoop, wishTitleLoop;
    private CategoryAdapter categoryAdapter;
    private RecyclerView categoryRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced on each loadInterstitialAds call, checked with isAdLoaded in startActivityWithAd,
     * and destroyed in onDestroy.
     */
    private InterstitialAd fbInterstitial;
    /**
     * Created fresh by every loadInterstitialAds call, even when the AdMob flags are off, and
     * shown only from startActivityWithAd.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private TextView textAnim;
    /**
     * Hidden until the effect grid is scrolled down by more than 8 pixels in one step, and hidden
     * again only when tapped.
     */
    private  RelativeLayout bottomToTopLayout;
    /**
     * Shared by startActivityWithAd and both interstitial close callbacks: it holds the last
     * intent passed in, and a dismissed ad starts whatever it holds at that moment.
     */
    private Intent pendingIntent;
    private String logTag = "MAINAActivity";

    // Drawer
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Holds the drawer content added by the latest initDrawer call, so the next call can take it
     * out before adding a new one.
     */
    private View drawerView;

    /**
     * On API 23 and later a missing write permission triggers a request with code 1 and returns
     * false at once; the answer comes later through onRequestPermissionsResult. Below API 23 it
     * always returns true.
     */
    public static boolean checkStoragePermission(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Runs on every resume, so it rebuilds the drawer content from the layout each time and points
     * every drawer item at this class's onClick.
     */
    private void initDrawer() {
        findViewById(R.id.loader_main).setOnClickListener(this);
        navigationView = findViewById(R.id.nv_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Takes out the view the previous resume added; without this each resume would stack
        // another copy of the drawer content.
        navigationView.removeView(drawerView);
        drawerView = LayoutInflater.from(this).inflate(R.layout.drawer_view, null);

        ((TextView) drawerView.findViewById(R.id.tvVersionCode)).setText("Version : 4.3");

        drawerView.findViewById(R.id.tv_home).setOnClickListener(this);
        drawerView.findViewById(R.id.tv_radial).setOnClickListener(this);
        drawerView.findViewById(R.id.tvPuzzle).setOnClickListener(this);
        drawerView.findViewById(R.id.tvWhising).setOnClickListener(this);
        drawerView.findViewById(R.id.tvWhisingCard).setOnClickListener(this);
        drawerView.findViewById(R.id.tvMyVideo).setOnClickListener(this);
        drawerView.findViewById(R.id.tvMyFavourite).setOnClickListener(this);
        drawerView.findViewById(R.id.tvInstagram).setOnClickListener(this);
        drawerView.findViewById(R.id.tvFB).setOnClickListener(this);
        drawerView.findViewById(R.id.tv_glow_radial).setOnClickListener(this);

        // Either value of ADMOBRV hides tv_creation, so its click listener set below only fires if
        // the view is made visible elsewhere.
        boolean adVisibility = MyHelper.getBooleanData(MyHelper.ADMOBRV);
        if (adVisibility) {
            drawerView.findViewById(R.id.tv_creation).setVisibility(View.GONE);

        } else {
            drawerView.findViewById(R.id.tv_creation).setVisibility(View.GONE);
        }
        drawerView.findViewById(R.id.tv_creation).setOnClickListener(this);
        drawerView.findViewById(R.id.tv_rate).setOnClickListener(this);
        drawerView.findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        drawerView.findViewById(R.id.rl_share_app).setOnClickListener(this);
        // The drawer only shows the new content once it is added back; the items are wired before
        // this so they never appear without listeners.
        navigationView.addView(drawerView);

    }

    /**
     * Makes the sound folder only when checkStoragePermission reports the write permission as
     * already granted; otherwise that call starts a request and nothing is made yet.
     */
    private void ensureSoundDir() {
        boolean isEnable = NewVideoListActivity.checkStoragePermission(NewVideoListActivity.this);
        if (isEnable) {
            MyHelper.makeSoundDir(this);
        }
    }

    /**
     * Shows the dialog on every resume while UPDATESTATUS is true and the stored version code
     * differs from 34. For example a stored value of 35 shows it, and 34 does not.
     */
    private void showUpdateDialog() {
        boolean updateStatus = MyHelper.getBooleanData(MyHelper.UPDATESTATUS);
        if (updateStatus) {
            // The stored value must be a decimal integer string, since Integer.parseInt throws
            // NumberFormatException for anything else.
            if (34 != Integer.parseInt(MyHelper.getData(MyHelper.UPDATEVERSIONCODE))) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
                dialog.setContentView(R.layout.update_dialog);
                // Not cancelable, so back and outside taps do nothing; only the update, rate and
                // close buttons dismiss it.
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id.msg)).setText(MyHelper.getData(MyHelper.UPDATEWHATSNEW));
                // The update and rate buttons both open this app's own store page, built from
                // getPackageName, and then dismiss.
                dialog.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.bt_rate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Returns false when there is no active network; otherwise it reports whether that network is
     * connected.
     */
    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }


    @Override
    public void onEffectClicked(SearchEffect effect) {
        Intent i = new Intent(this, VideoPreviewActivity.class);
        i.putExtra("actionType", "main");
        i.putExtra("effect_name", effect.getEffectName());
        i.putExtra("video_thumb", effect.getEffectVideoThumb());
        i.putExtra("zip_path", effect.getEffectFileZip());
        i.putExtra("image_thumb", effect.getEffectThumb());
        i.putExtra("text_alow", effect.getTextAlow());
        i.putExtra("text_place", effect.getTextPlace());
        startActivityWithAd(i);

    }

    /**
     * Writes the watermark images first, then tries to delete MediaFileHelper.rootDir and
     * downloadDir when they are set and exist.
     */
    public void deleteWatermarkFiles() {
        saveWatermarkImages();
        try {
            if (MediaFileHelper.rootDir != null) {
                if (MediaFileHelper.rootDir.exists()) {
                    // File.delete removes a directory only when it is empty, and the boolean
                    // result is not checked, so a non-empty directory is simply left in place.
                    MediaFileHelper.rootDir.delete();
                }
            }
            if (MediaFileHelper.downloadDir != null) {
                if (MediaFileHelper.downloadDir.exists()) {
                    MediaFileHelper.downloadDir.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCategoryClicked(String name) {
        Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The empty-string prefix turns a null name into the text "null" instead of putting a null
        // extra.
        intent.putExtra("category_name", "" + name);
        startActivityWithAd(intent);
    }


    /**
     * Builds a fresh dialog on each back press. It shows either a custom ad or a native ad, plus
     * buttons to leave or stay.
     */
    void showExitDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView, which comes next.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        this.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.exit_dialog);

        boolean isCustomAds = MyHelper.getBooleanData(MyHelper.CUSTOMADSTATUS);
        ImageView adImage = dialog.findViewById(R.id.adImage);
        TextView viewAd = dialog.findViewById(R.id.viewAd);
        TextView tvAdName = dialog.findViewById(R.id.adName);
        TextView tvSlowgan = dialog.findViewById(R.id.adSlowgan);
        TextView tvCompantName = dialog.findViewById(R.id.adCompnyName);

        // With CUSTOMADSTATUS on, the native ad container is hidden and one custom ad is shown;
        // with it off, the custom view is hidden and a native ad is loaded into the container.
        if (isCustomAds) {
            dialog.findViewById(R.id.adContainer).setVisibility(View.GONE);
            // Shuffles the shared list in place and then takes index 0, so each dialog picks a
            // random entry and later readers of the list see the new order.
            Collections.shuffle(MyHelper.customeAdsModels);
            // An empty list hides the custom view, leaving the dialog with only its buttons.
            if (MyHelper.customeAdsModels.size() > 0) {
                CustomeAdsModel ads = MyHelper.customeAdsModels.get(0);
                dialog.findViewById(R.id.customeAdView).setVisibility(View.VISIBLE);
                Glide.with(this).load(ads.getAd_icon()).apply(new RequestOptions()).into(adImage);
                tvAdName.setText(ads.getAd_name());

                // The slogan and company name views are hidden when their text is null or empty,
                // so blank fields take no space.
                if (ads.getAd_slogan() != null && !TextUtils.isEmpty(ads.getAd_slogan())) {
                    tvSlowgan.setVisibility(View.VISIBLE);
                    tvSlowgan.setText(ads.getAd_slogan());
                } else {
                    tvSlowgan.setVisibility(View.GONE);
                }
                if (ads.getCompany_name() != null && !TextUtils.isEmpty(ads.getCompany_name())) {
                    tvCompantName.setText(ads.getCompany_name());
                    tvCompantName.setVisibility(View.VISIBLE);
                } else {
                    tvCompantName.setVisibility(View.GONE);
                }

                if (ads.getAd_type() != null && !TextUtils.isEmpty(ads.getAd_type())) {
                    // Only the type "Web", in any letter case, gives the button text "View"; any
                    // other non-empty type gives "Install", and a null or empty type keeps the
                    // layout's own text.
                    viewAd.setText(ads.getAd_type().equalsIgnoreCase("Web") ? "View" : "Install");
                }
                dialog.findViewById(R.id.customeAdView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the ad body and its button open the redirect URL with ACTION_VIEW;
                        // a null or empty URL only shows a toast.
                        if (ads.getRedirect_url() != null && !TextUtils.isEmpty(ads.getRedirect_url())) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(ads.getRedirect_url()));
                            startActivity(browserIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Url Not Found...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                (dialog.findViewById(R.id.viewAd)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ads.getRedirect_url() != null && !TextUtils.isEmpty(ads.getRedirect_url())) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(ads.getRedirect_url()));
                            startActivity(browserIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Url Not Found...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                dialog.findViewById(R.id.customeAdView).setVisibility(View.GONE);
            }


        } else {
            dialog.findViewById(R.id.adContainer).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.customeAdView).setVisibility(View.GONE);
            // The dialog's own container is passed in, so the native ad lands inside this dialog.
            loadAdMobNative(dialog.findViewById(R.id.adContainer));
        }

        dialog.findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, which ends the app's visible screens.
                finishAffinity();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * find all views here
     */
    @SuppressLint("ClickableViewAccessibility")
    void setupViews() {
        // One animation object is started on both title views below.
        Animation topToBottomOFAnim = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);

        categoryTitleAnim = findViewById(R.id.tvAnim);
        categoryTitleAnim.startAnimation(topToBottomOFAnim);

        findViewById(R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewVideoListActivity.this, SearchActivity.class));
                showInterstitialOnCounter();
            }
        });
        final int[] titleIds = {R.string.tv_puzzle, R.string.tv_quiz, R.string.tv_paheli};
        // Cycles the three titles once per second, wrapping after index 2 back to 0, until the next
        // setup replaces the loop. The limit 3 must match the length of titleIds if entries are
        // added or removed.
        categoryTitleAnim.removeCallbacks(categoryTitleLoop);
        categoryTitleAnim.post(categoryTitleLoop = new Runnable() {
            int index = 0;

            @Override
            public void run() {
                categoryTitleAnim.setText(titleIds[index]);
                index++;
                if (index == 3) {
                    index = 0;
                }
                categoryTitleAnim.postDelayed(this, 1000);
            }
        });


        // The wish title loop works like the category loop above, with its own field so each loop
        // can be removed on its own.
        wishTitleAnim = findViewById(R.id.tvWhishAnim);
        wishTitleAnim.startAnimation(topToBottomOFAnim);
        // The wrap at 3 in this loop must also match the length of wishIds.
        final int[] wishIds = {R.string.tv_1, R.string.tv_2, R.string.tv_3};
        wishTitleAnim.removeCallbacks(wishTitleLoop);
        wishTitleAnim.post(wishTitleLoop = new Runnable() {
            int index = 0;

            @Override
            public void run() {
                wishTitleAnim.setText(wishIds[index]);
                index++;
                if (index == 3) {
                    index = 0;
                }
                wishTitleAnim.postDelayed(this, 1000);
            }
        });

        textAnim = findViewById(R.id.tvTextAnim);
        // Selecting the view is what lets a marquee TextView scroll its text.
        textAnim.setSelected(true);
        setTransparentStatusBar(this);

        // The banner is only requested when a network is connected at setup time; it is not
        // retried when a connection comes back later.
        if (isNetworkConnected()) {
            loadBanner(findViewById(R.id.adLoaded1));
        }

        // Called before the adapters below are handed MyHelper.effectCategory and
        // MyHelper.effectsWithAdSlots. Keep that order when moving either.
        MyHelper.offlineJaonParsing(getApplicationContext());
        findViewById(R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewVideoListActivity.this, SearchActivity.class));
                showInterstitialOnCounter();
            }
        });

        // Like the search box, these shortcuts start their screen directly and then call
        // showInterstitialOnCounter, instead of going through startActivityWithAd.
        findViewById(R.id.llWhish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewVideoListActivity.this, WishCardCatActivity.class));
                showInterstitialOnCounter();
            }
        });


        findViewById(R.id.llText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewVideoListActivity.this, WishCatActivity.class));
                showInterstitialOnCounter();
            }
        });

        bottomToTopLayout = findViewById(R.id.bottomToTop);


        categoryRecyclerView = findViewById(R.id.rv_category);
        // One row laid out horizontally gives a single scrolling strip of categories.
        categoryRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        categoryAdapter = new CategoryAdapter();
        categoryAdapter.setListener(this);
        // Receives the shared MyHelper.effectCategory list, which offlineJaonParsing filled just
        // before.
        categoryAdapter.setCategories(MyHelper.effectCategory);
        categoryRecyclerView.setAdapter(categoryAdapter);



        effectRecyclerView = findViewById(R.id.rv_effect);
        effectRecyclerView.setHasFixedSize(true);
        // Two vertical columns; the staggered manager lets tiles of different heights pack
        // together.
        effectRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // setupViews runs on every resume, so earlier scroll listeners are cleared first;
        // otherwise each resume would add another one.
        effectRecyclerView.clearOnScrollListeners();
        effectRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.w("SomeCodex", "dy : " + dy);

                // Only a downward step of more than 8 pixels shows the back-to-top button; upward
                // scrolling never hides it.
                if(dy > 8) {
                    bottomToTopLayout.setVisibility(View.VISIBLE);
                }
            }
        });



        // A new adapter is built on every resume over the shared MyHelper.effectsWithAdSlots list
        // and the favourites store passed in as favoritesDb.
        effectAdapter = new NewVideoEffectAdapter(this, MyHelper.effectsWithAdSlots, favoritesDb);
        effectAdapter.setListener(this);
        effectAdapter.notifyItemRangeChanged(0, effectAdapter.getItemCount());
        effectRecyclerView.setAdapter(effectAdapter);


        bottomToTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting to the list runs the hide and the smooth scroll on its next frame, after
                // any pending layout.
                effectRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        bottomToTopLayout.setVisibility(View.GONE);
                        effectRecyclerView.smoothScrollToPosition(0);
                    }
                });

            }
        });

        findViewById(R.id.iv_rate).setOnClickListener(this);
        findViewById(R.id.iv_Paheli).setOnClickListener(this);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The refresh gesture only stops the spinner at once; nothing is reloaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Called from onResume, so a new interstitial is requested each time the screen returns. Each
     * network loads only when both its network flag and its interstitial flag are on.
     */
    public void loadInterstitialAds() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // The AdMob object above is created whatever the flags say, so startActivityWithAd's null
        // check passes and only isLoaded decides whether it is shown.
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB)) {
            if (MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
                adMobInterstitial.setAdUnitId(getResources().getString(R.string.ADMOB_INTRESTIAL));
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the ad starts whatever pendingIntent holds, which is the launch
                        // that startActivityWithAd held back to show this ad.
                        startActivity(pendingIntent);
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            }
        }

        if (MyHelper.getBooleanData(MyHelper.ADNETFB)) {
            if (MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                // Instantiate the interstitial ad, releasing the one the previous resume made
                if (fbInterstitial != null) {
                    fbInterstitial.destroy();
                }
                fbInterstitial = new InterstitialAd(this, getResources().getString(R.string.FB_INTRESTIAL));
                // Set a listener to get notified on changes or when the user interact with the ad.
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        Log.e(logTag, "Interstitial ad displayed.");
                    }

                    // The dismissal callback starts pendingIntent, the same way the AdMob close
                    // callback does, so a launch held back for this ad still happens.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        startActivity(pendingIntent);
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
                // The listener goes in through the load config, so every callback above applies to
                // this load only.
                fbInterstitial.loadAd(
                        fbInterstitial.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }
        }

    }

    /**
     * Decodes two drawables and writes them as watermark.png and watermark1.png into the app's
     * external DCIM files folder. Each write has its own try block, so a failure on the first
     * still lets the second run, and failures are silently dropped.
     */
    public void saveWatermarkImages() {

        try {

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.watermark);

            ContextWrapper cw = new ContextWrapper(this);
            // getExternalFilesDir can return null when shared storage is unavailable; the toString
            // call then throws, and the empty catch swallows it.
            File directory = new File(cw.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + "/watermark.png");
            FileOutputStream fout = new FileOutputStream(directory);
            // The quality argument has no effect for PNG, which is lossless.
            icon.compress(Bitmap.CompressFormat.PNG, 100, fout);

            fout.flush();
            fout.close();

        } catch (Exception e) {

        }

        try {

            Bitmap icon1 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.wat1);

            ContextWrapper cw = new ContextWrapper(this);
            File directory = new File(cw.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + "/watermark1.png");
            FileOutputStream fout = new FileOutputStream(directory);
            icon1.compress(Bitmap.CompressFormat.PNG, 100, fout);

            fout.flush();
            fout.close();

        } catch (Exception e) {

        }

    }

    // Every AD_CLICK_COUNTER-th launch shows an interstitial first; the pending intent starts when it closes
    public void startActivityWithAd(Intent startActIntent) {
        // Stored before any check, so an ad shown below can start this intent once it is closed.
        pendingIntent = startActIntent;
        // With neither ad network enabled the counter never moves and every call starts its screen
        // at once.
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) || MyHelper.getBooleanData(MyHelper.ADNETFB)) {
            MyHelper.adcounter_logix++;
            // Worked example: with AD_CLICK_COUNTER at 3, calls one and two only raise the counter
            // to 1 and 2 and start their screen. Call three matches, resets the counter to 0 and
            // tries an ad. The match must be exact, so a stored value of 0 or less never matches.
            if (MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER) == MyHelper.adcounter_logix) {
                MyHelper.adcounter_logix = 0;
                // When the AdMob interstitial is enabled it is tried first, and a loaded FB
                // interstitial is the fallback; otherwise only the FB one is tried.
                if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
                    if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        return;
                    }
                    if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                            return;
                        }
                    }
                } else {
                    if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                            return;
                        }
                    }
                }
            }
        }
        // Reached when no ad was due or none was loaded, so the screen still opens without waiting
        // for an ad.
        startActivity(startActIntent);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; only the exit dialog's yes button finishes the screens.
        showExitDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Cases that only set i fall through to the common tail after the switch; the others start
        // their own activity and return, or leave i null.
        Intent i = null;
        switch (v.getId()) {
            case R.id.tvWhising:
                i = new Intent(this, WishCatActivity.class);
                break;
            case R.id.tvWhisingCard:
                i = new Intent(this, WishCardCatActivity.class);
                break;
            case R.id.tvPuzzle:
                i = new Intent(this, PaheliCatActivity.class);
                break;
            case R.id.tvMyVideo:
                i = new Intent(this, VideoCreationActivity.class);
                break;
            // Favourites starts directly and then closes the drawer before calling the ad counter,
            // in the opposite order from the common tail.
            case R.id.tvMyFavourite:
                startActivity(new Intent(this, VideoFavActivity.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
                showInterstitialOnCounter();
                return;
            case R.id.tv_radial:
                i = new Intent(this, SearchActivity.class);
                break;
            case R.id.tv_home:
                // Starts a new instance of this same screen on top of the current one.
                i = new Intent(this, NewVideoListActivity.class);
                break;
            case R.id.tv_creation:
                // Failures here are dropped, since getStackTrace only returns the trace and
                // neither prints nor logs it.
                drawerLayout.closeDrawer(Gravity.LEFT);
                try {
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp"));
                    startActivity(i);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return;
            case R.id.tv_rate:
            // The rate icon on the main layout and the drawer item share this branch, and both
            // open this app's own store page.
            case R.id.iv_rate:
                drawerLayout.closeDrawer(Gravity.LEFT);
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return;

            case R.id.tv_privacy_policy:
                drawerLayout.closeDrawer(Gravity.LEFT);
                try {
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://privacy.example/privacy-policy/"));
                    startActivity(i);

                } catch (Exception e) {

                }

                return;

            // Toggles the drawer from the menu button that initDrawer wired.
            case R.id.loader_main:
                if ( drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                   drawerLayout.openDrawer(Gravity.LEFT);
                }
                return;

            case R.id.iv_Paheli:
                openActivity(PaheliCatActivity.class);
                showInterstitialOnCounter();
                return;

            case R.id.rl_share_app:
                try {
                    String sharesub = "Easily Turn Your Photo Music Magical Video Status Using " + getResources().getString(R.string.app_name) + " app \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                    i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, sharesub);
                    startActivity(Intent.createChooser(i, "Share"));
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return;
            // These social links leave i null, so they break out without reaching the common tail
            // and never touch the ad counter.
            case R.id.tvInstagram:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.instagram.com/examplepage/"));
                    startActivity(intent);

                } catch (Exception e) {
                    e.getStackTrace();
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.tvFB:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.facebook.com/ExamplePage"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
        }
        // Common tail for the drawer items that only chose an activity: start it, let the counter
        // decide on an interstitial, then close the drawer.
        if (i != null) {

            startActivity(i);
            showInterstitialOnCounter();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }

    }


    /**
     * Only the layout is set and storage access asked for here, once per screen. Finding and
     * wiring views waits until onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set, so it cannot rely on any view of this screen.
        onAdFlowComplete();
        setContentView(R.layout.new_activity_video_list);
        // On API 23 and later, without write access this starts the request whose answer arrives
        // in onRequestPermissionsResult.
        ensureSoundDir();
    }

    @Override
    public void onDestroy() {
        // Each ad object is released only while its flags are still on when the screen is
        // destroyed. adMobInterstitialAd, fbInterstitialAd and adMobNativeAd are inherited, since
        // this class does not declare them.
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB)) {
            if (MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
                if (adMobInterstitialAd != null) {
                    adMobInterstitialAd.setAdListener(null);
                }
            }
        }

        // Both FB interstitials are destroyed: the inherited one and the one this class loads in
        // loadInterstitialAds.
        if (MyHelper.getBooleanData(MyHelper.ADNETFB)) {
            if (MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
                if (fbInterstitialAd != null) {
                    fbInterstitialAd.destroy();
                }
                if (fbInterstitial != null) {
                    fbInterstitial.destroy();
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
        // Ads are released before the superclass teardown runs.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Handles the answer to checkStoragePermission's request (code 1). A grant runs ensureSoundDir,
     * which makes the sound folder. A refusal does not ask again; it makes the folder only if read,
     * write and camera are all granted after all.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, which matches the code checkStoragePermission uses. The
        // check reads grantResults[0], so it expects at least one result.
        switch (requestCode) {
            case 1: {
                //action code for permisions
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            ensureSoundDir();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // After a grant, one granted permission out of read, write or camera is
                        // enough to call ensureSoundDir; after a refusal, all three are needed.
                        if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            ensureSoundDir();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh interstitial is requested before the views are wired, so by the first tap it may
        // already be loaded.
        loadInterstitialAds();
        // Writes the watermark images again on every resume, before the folder deletions inside
        // the same call.
        deleteWatermarkFiles();
        // setupViews, initDrawer and showUpdateDialog each run on every resume, which is why each
        // of them first clears or replaces what the previous run left behind; the update dialog
        // itself is shown again each time.
        setupViews();
        initDrawer();
        showUpdateDialog();

        try {
            // Reads this package's signing certificates and logs each one's SHA digest in Base64.
            // Base64.DEFAULT appends line breaks to the logged text. Any failure
            // is only logged, so resume continues.
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = getPackageManager().getPackageInfo(
                    "com.renvodor.momentsvideostatusmaker",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }


}
