/*
 * Lists the effects stored in favoritesDb in a staggered grid and opens VideoPreviewActivity for a
 * tapped effect. Each load replaces the static favoriteEffects list. The adapter calls back here
 * both for taps and when a favourite is toggled, and a toggle triggers a full reload.
 */
package com.renvodor.momentsvideostatusmaker.ui.my_video;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoFavActivity extends BaseActivity implements VideoFileAdapter.PreviewListener, EffectAdapter.EffectClickListener {
    private RecyclerView recyclerView;
    /**
     * Static, so it keeps the last loaded favourites after this screen is gone; loadFavorites
     * replaces the reference rather than editing the list.
     */
    public static List<SearchEffect> favoriteEffects = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_video_fav);
        // Runs after setContentView, because it looks up the RecyclerView in the inflated layout.
        loadFavorites();
        if (isNetworkConnected()) {
            FrameLayout adContainerView = findViewById(R.id.adLoaded);
            loadBanner(adContainerView);
        }
        findViewById(R.id.ib_icon_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoFavActivity.this.onBackPressed();
            }
        });
        BaseActivity.setTransparentStatusBar(this);
    }

    /**
     * Rebuilds the adapter from favoritesDb each time. This also serves as the refresh after a
     * favourite is toggled.
     */
    void loadFavorites(){
        favoriteEffects = favoritesDb.getAllEffects();
        // Logs how many favourites were read, which shows whether a toggle actually changed the
        // stored set.
        Log.w("SampleStudio", "Fav : " + favoriteEffects.size());
        recyclerView = findViewById(R.id.rvCreation1);
        // Two columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        EffectAdapter adapter = new EffectAdapter(this, favoriteEffects, favoritesDb);
        adapter.setEffectClickListener(this);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onVideoSelected(String effectName) {

    }

    @Override
    public void onFavouriteChanged() {
        // A removed favourite disappears because the list is re-read from favoritesDb and a new
        // adapter replaces the old one, rather than a single row being updated.
        loadFavorites();
    }

    @Override
    public void onEffectClick(SearchEffect effect) {
        // Logs each field of the tapped effect, then forwards the same six fields to
        // VideoPreviewActivity as extras under the names logged here, with actionType set to fav.
        Log.w("Samplestudio", "effect_name : " +  effect.getEffectName());
        Log.w("Samplestudio", "video_thumb : " +  effect.getEffectVideoThumb());
        Log.w("Samplestudio", "zip_path : " +  effect.getEffectFileZip());
        Log.w("Samplestudio", "image_thumb : " +  effect.getEffectThumb());
        Log.w("Samplestudio", "text_alow : " +  effect.getTextAlow());
        Log.w("Samplestudio", "text_place : " +  effect.getTextPlace());

        Intent intent = new Intent(this , VideoPreviewActivity.class);
        intent.putExtra("actionType", "fav");
        intent.putExtra("effect_name", effect.getEffectName());
        intent.putExtra("video_thumb", effect.getEffectVideoThumb());
        intent.putExtra("zip_path", effect.getEffectFileZip());
        intent.putExtra("image_thumb", effect.getEffectThumb());
        intent.putExtra("text_alow", effect.getTextAlow());
        intent.putExtra("text_place", effect.getTextPlace());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onEffectSelected(SearchEffect effect) {
        // Same body as onEffectClick, so both adapter callbacks open the preview identically; a
        // change to the extras has to be made in both.
        Log.w("Samplestudio", "effect_name : " +  effect.getEffectName());
        Log.w("Samplestudio", "video_thumb : " +  effect.getEffectVideoThumb());
        Log.w("Samplestudio", "zip_path : " +  effect.getEffectFileZip());
        Log.w("Samplestudio", "image_thumb : " +  effect.getEffectThumb());
        Log.w("Samplestudio", "text_alow : " +  effect.getTextAlow());
        Log.w("Samplestudio", "text_place : " +  effect.getTextPlace());

        Intent intent = new Intent(this , VideoPreviewActivity.class);
        intent.putExtra("actionType", "fav");
        intent.putExtra("effect_name", effect.getEffectName());
        intent.putExtra("video_thumb", effect.getEffectVideoThumb());
        intent.putExtra("zip_path", effect.getEffectFileZip());
        intent.putExtra("image_thumb", effect.getEffectThumb());
        intent.putExtra("text_alow", effect.getTextAlow());
        intent.putExtra("text_place", effect.getTextPlace());
        startActivity(intent);
    }
}
