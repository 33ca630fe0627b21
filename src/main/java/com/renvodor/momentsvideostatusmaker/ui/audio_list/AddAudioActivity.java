/*
 * Hosts the audio picker as a two-tab pager, "Local" and "Latest", and hands both tab fragments
 * the duration from the launching intent. initViews reads that duration before it builds the
 * adapter, so every fragment that getItem creates sees it.
 */
package com.renvodor.momentsvideostatusmaker.ui.audio_list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

public class AddAudioActivity extends BaseActivity {
    private ImageView backButton;
    /**
     * In initViews the 22 is replaced by the DURATION1 extra, which falls back to 0 when the extra
     * is absent.
     */
    int duration = 22;
    TabLayout tabLayout;
    ViewPager viewPager;

    private void initViews() {
        duration = getIntent().getIntExtra("DURATION1", 0);
        backButton = findViewById(R.id.loader_main);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddAudioActivity.this.onBackPressed();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        TabLayout.Tab localAudio = this.tabLayout.newTab();
        localAudio.setText("Local");
        this.tabLayout.addTab(localAudio);
        TabLayout.Tab online = this.tabLayout.newTab();
        online.setText("Latest");
        this.tabLayout.addTab(online);
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count comes from the tab count, two here, so getItem is asked only for
        // positions 0 and 1.
        final AudioPagerAdapter adapter = new AudioPagerAdapter(this, getSupportFragmentManager(), this.tabLayout.getTabCount());
        this.viewPager.setAdapter(adapter);
        // Swiping updates the selected tab through this listener, and the tab listener below moves
        // the pager when a tab is tapped.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AddAudioActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        BaseActivity.setTransparentStatusBar(this);
        // setContentView must run before initViews, whose findViewById calls need the inflated
        // layout.
        setContentView(R.layout.activity_add_audio);
        initViews();
    }

    /**
     * Builds one fragment per tab. Both get the duration through setFixGap.
     */
    class AudioPagerAdapter extends FragmentPagerAdapter {
        int fragmentCount;

        public AudioPagerAdapter(Context context, FragmentManager fm, int fragmentCount) {
            super(fm);
            this.fragmentCount = fragmentCount;
        }

        @Override
        public int getCount() {
            return this.fragmentCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives AudioListFragment and position 1 gives AudioCategoryFragment. Any
            // other position returns null, but the count of two keeps it from being requested.
            if (position == 0) {
                AudioListFragment localAudioFragment = new AudioListFragment();
                localAudioFragment.setFixGap(duration);
                return localAudioFragment;
            } else if (position != 1) {
                return null;
            } else {
                AudioCategoryFragment onlineAudioFragment = new AudioCategoryFragment();
                onlineAudioFragment.setFixGap(duration);

                return onlineAudioFragment;
            }
        }
    }
}
