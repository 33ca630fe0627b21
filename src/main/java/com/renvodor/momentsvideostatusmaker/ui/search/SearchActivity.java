/*
 * Hosts the effect search screen: a two-column staggered grid fed by EffectSearchAdapter, and a
 * SearchView whose every text change runs the adapter's filter. The activity exposes its loader
 * through the static loadingView field, and the adapter's filter results show or hide it, so
 * initViews must run before any query. Tapping a result opens VideoPreviewActivity with that
 * effect's fields as extras.
 */
package com.renvodor.momentsvideostatusmaker.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.databinding.ActivitySearchBinding;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements EffectSearchAdapter.OnEffectClickListener {
    ActivitySearchBinding binding;
    EffectSearchAdapter adapter;
    /**
     * This field is static so EffectSearchAdapter can show or hide the loader without a reference
     * to the activity. It holds the loader of whichever activity ran initViews last.
     */
    public static LottieAnimationView loadingView;

    public SearchActivity() {
        new ArrayList<>();
    }

    private void initViews() {
        setTransparentStatusBar(this);
        loadingView = findViewById(R.id.loader);
        // favoritesDb is not declared here but comes from BaseActivity; the adapter uses it to
        // read and toggle favourites.
        adapter = new EffectSearchAdapter(favoritesDb);
        adapter.setOnEffectClickListener(this);
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.recyclerView.setAdapter(adapter);

        binding.searchView.setActivated(true);
        binding.searchView.setQueryHint("Search effect");
        // Expands the field and keeps it open, then clears focus so the screen does not start with
        // the field focused.
        binding.searchView.onActionViewExpanded();
        binding.searchView.setIconified(false);
        binding.searchView.clearFocus();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke filters, including clearing the text, which restores the full
                // list. Returning false leaves the SearchView's default handling in place.
                adapter.getFilter().filter(query);
                return false;
            }
        });
        findViewById(R.id.ib_icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onEffectClick(int position, SearchEffect effect) {
        Intent intent = new Intent(SearchActivity.this, VideoPreviewActivity.class);
        // The effect's fields are passed under these keys, tagged with actionType "search".
        intent.putExtra("actionType", "search");
        intent.putExtra("effect_name", effect.getEffectName());
        intent.putExtra("video_thumb", effect.getEffectVideoThumb());
        intent.putExtra("zip_path", effect.getEffectFileZip());
        intent.putExtra("image_thumb", effect.getEffectThumb());
        intent.putExtra("text_alow", effect.getTextAlow());
        intent.putExtra("text_place", effect.getTextPlace());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAdFlowComplete runs before the layout is set and before initViews.
        onAdFlowComplete();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        initViews();
    }
}
