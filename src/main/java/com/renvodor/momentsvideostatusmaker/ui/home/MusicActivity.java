/*
 * Music home screen: a horizontal strip of audio categories above a vertical list of tracks, plus
 * a banner ad when online. Choosing a category opens CategoryActivity with its name in the
 * "category_name" extra, and the search icon opens SearchActivity. Both paths then call
 * showInterstitialOnCounter. Ad objects inherited from BaseActivity have their listeners cleared
 * on pause and are destroyed on exit, depending on MyHelper's ad flags.
 */
package com.renvodor.momentsvideostatusmaker.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.ui.category_ui.CategoryActivity;
import com.renvodor.momentsvideostatusmaker.ui.search.SearchActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

public class MusicActivity extends BaseActivity implements View.OnClickListener, CategoryAdapter.OnCategoryClickListener {

    private RecyclerView categoryRecycler, musicRecycler;
    private CategoryAdapter categoryAdapter;
    private MusicAdapter musicAdapter;

    @Override
    public boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    @SuppressLint("ClickableViewAccessibility")
    void setupViews() {
        setTransparentStatusBar(this);
        // No banner is requested while offline.
        if (isNetworkConnected()) {
            loadBanner(findViewById(R.id.adLoaded));
        }

        // Runs before the adapters below read MyHelper's static category and audio lists.
        MyHelper.offlineJaonParsing(getApplicationContext());

        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MusicActivity.this, SearchActivity.class));
                showInterstitialOnCounter();
            }
        });

        categoryRecycler = findViewById(R.id.rv_category);
        // A staggered grid with one span that scrolls horizontally lays the categories out as a
        // single row.
        categoryRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        categoryAdapter = new CategoryAdapter();
        categoryAdapter.setListener(this);
        categoryAdapter.setCategories(MyHelper.audioCategoryList);
        categoryRecycler.setAdapter(categoryAdapter);

        musicRecycler = findViewById(R.id.rv_effect);
        // One vertical span gives a plain single-column track list.
        musicRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        musicAdapter = new MusicAdapter();
        musicAdapter.notifyItemRangeChanged(0, musicAdapter.getItemCount());
        musicRecycler.setAdapter(musicAdapter);
    }

    @Override
    public void onCategoryClicked(String category) {
        // The "" + prefix turns a null category into the text "null" rather than passing null as
        // the extra.
        Intent categoryIntent = new Intent(getApplicationContext(), CategoryActivity.class);
        categoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        categoryIntent.putExtra("category_name", "" + category);
        startActivity(categoryIntent);
        // The interstitial check runs after the new activity has been started.
        showInterstitialOnCounter();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loader_main:
                onBackPressed();
                break;
            case R.id.tv_radial:
                startActivity(new Intent(this, SearchActivity.class));
                showInterstitialOnCounter();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ad flow completion is signalled before the layout is set and the views are built.
        onAdFlowComplete();
        setContentView(R.layout.activity_music);
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener stops interstitial callbacks from reaching this activity while it
        // is paused.
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.setAdListener(null);
        }
    }


    @Override
    public void onDestroy() {
        // Each ad object is released only when both its network flag and its format flag are set
        // in MyHelper, and always before super.onDestroy.
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
            if (adMobInterstitialAd != null) {
                adMobInterstitialAd.setAdListener(null);
            }
        }

        if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
            if (fbInterstitialAd != null) {
                fbInterstitialAd.destroy();
            }
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBNATIVE)) {
            if (adMobNativeAd != null) {
                adMobNativeAd.destroy();
            }
        }
        super.onDestroy();
    }
}
