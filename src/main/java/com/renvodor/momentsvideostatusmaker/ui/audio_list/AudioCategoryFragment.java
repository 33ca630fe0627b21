/*
 * Builds a one-row horizontal strip of MyHelper.audioCategoryList through CategoryPositionAdapter
 * and listens to its clicks. Each pick replaces the child container's song fragment with a fresh
 * OnlineAudioFragment loaded for that category. fixGap is copied into each song fragment only when
 * that fragment is created, so it must be set before a category is picked.
 */
package com.renvodor.momentsvideostatusmaker.ui.audio_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.ui.home.CategoryPositionAdapter;

/**
 * The "Latest" tab: the synced audio categories in a strip; the chosen one's songs (an
 * OnlineAudioFragment) show below it, the first category by default.
 */
public class AudioCategoryFragment extends Fragment implements CategoryPositionAdapter.OnCategoryPositionClickListener {
    /**
     * The video's duration in seconds, the cut sheet's fixed gap.
     */
    private int fixGap = 22;

    /**
     * Affects only song fragments made after this call; the one already showing keeps its old gap.
     */
    public void setFixGap(int duration) {
        fixGap = duration;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_category, container, false);
        RecyclerView categoryRecycler = view.findViewById(R.id.rv_audio_category);
        categoryRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        CategoryPositionAdapter categoryAdapter = new CategoryPositionAdapter();
        categoryAdapter.setListener(this);
        categoryAdapter.setCategories(MyHelper.audioCategoryList);
        categoryRecycler.setAdapter(categoryAdapter);
        // Guards the get(0) below against an empty list; with no categories, nothing is shown
        // under the strip.
        if (!MyHelper.audioCategoryList.isEmpty()) {
            onPositionClicked(0);
        }
        return view;
    }

    @Override
    public void onPositionClicked(int position) {
        OnlineAudioFragment songs = new OnlineAudioFragment();
        songs.loadAudioByCategory(MyHelper.audioCategoryList.get(position));
        songs.setFixGap(fixGap);
        // replace drops the previous song fragment in fl_audio_songs, so only one category's songs
        // exist at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_audio_songs, songs).commit();
    }
}
