/*
 * Lets list fragments ask their host for an AdMob native ad in a row's container. Outside a
 * BaseActivity, including when detached and getActivity is null, nothing happens.
 */
package com.renvodor.momentsvideostatusmaker.ui.audio_list;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

/**
 * Fragment whose list ad rows get an AdMob native ad, loaded by the hosting BaseActivity under its ad settings.
 */
public class NativeAdFragment extends Fragment {

    public void loadAdMobNativeAd(FrameLayout container) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).loadAdMobNative(container);
        }
    }
}
