/*
 * Shows a bottom sheet for choosing where a cut of an audio track starts. onCreateView reads
 * duration (milliseconds) and fixGap from the arguments and configures a range seek bar with
 * fixGap as its fixed gap. Releasing a thumb updates the start and end labels and seeks the source
 * fragment's playback. setSource must be called before the sheet is used, since audioType decides
 * which fragment type the trim, seek and close handlers cast sourceFragment to.
 */
package com.renvodor.momentsvideostatusmaker.ui.audio_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;

import java.text.DecimalFormat;

public class AudioCutBottomSheet extends BottomSheetDialogFragment {
    TextView audioEndText;
    CustomTextView closeButton;
    TextView cutEndText;
    TextView cutStartText;
    private int durationMs;
    private int fixGap;
    CrystalRangeSeekbar rangeSeekbar;
    private Fragment sourceFragment;
    private DotProgressBar progressBar;
    CustomTextView trimButton;
    private String audioType = "";

    /**
     * With audioType "LocalAudio", every handler casts sourceFragment to AudioListFragment. Any
     * other value casts it to OnlineAudioFragment, so the two arguments must match.
     */
    public void setSource(String audioType, Fragment sourceFragment) {
        this.audioType = audioType;
        this.sourceFragment = sourceFragment;
    }

    /**
     * The argument is in seconds. Below 3599 it gives mm:ss, so 75 gives "01:15". From 3599 up it
     * gives hh:mm:ss, so 3725 gives "01:02:05".
     */
    public String formatTime(int seconds) {
        DecimalFormat tf = new DecimalFormat("00");
        if (seconds < 3599) {
            return tf.format(seconds / 60) + ":" + tf.format(seconds % 60);
        }
        // The total minutes are split into hours and minutes: 3725 gives 62 minutes and 5 seconds,
        // then 1 hour and 2 minutes. The switch happens at 3599 itself, so 3598 shows "59:58"
        // while 3599 shows "00:59:59".
        int min = seconds / 60;
        int sec = seconds % 60;
        return tf.format(min / 60) + ":" + tf.format(min % 60) + ":" + tf.format(sec);
    }

    /**
     * Needs the views found in onCreateView and the arguments already read, which is why
     * onCreateView calls it last.
     */
    public void setupRangeSeekbar() {
        // durationMs is in milliseconds; the seek bar works in whole seconds: 45500 gives 45.
        int seconds = this.durationMs / 1000;
        this.rangeSeekbar.setFixGap(fixGap);
        this.rangeSeekbar.setMaxValue(seconds);
        this.rangeSeekbar.setMinValue(0.0f);
        this.rangeSeekbar.setLeft(0);
        this.rangeSeekbar.setRight(12);
        this.rangeSeekbar.apply();
        this.audioEndText.setText(formatTime(seconds));
        // The end label starts at fixGap, formatted as seconds. cutStartText keeps its layout text
        // until the first thumb release.
        this.cutEndText.setText(formatTime(fixGap));
        this.rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
            }
        });
        this.rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number newMin, Number newMax) {
                AudioCutBottomSheet.this.cutStartText.setText(AudioCutBottomSheet.this.formatTime(newMin.intValue()));
                AudioCutBottomSheet.this.cutEndText.setText(AudioCutBottomSheet.this.formatTime(newMax.intValue()));
                // Seeks only when getActivity() is an AddAudioActivity, passing the same start value shown
                // in cutStartText.
                if (getActivity() instanceof AddAudioActivity) {

                    if (audioType.equals("LocalAudio")) {
                        ((AudioListFragment) sourceFragment).seekTo(newMin.intValue());
                    } else {
                        ((OnlineAudioFragment) sourceFragment).seekAudio(newMin.intValue());
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_cut_bottom, viewGroup, false);
        this.audioEndText = view.findViewById(R.id.tv_audio_end);
        this.closeButton = view.findViewById(R.id.bt_close);
        this.cutEndText = view.findViewById(R.id.tv_cut_end);
        this.rangeSeekbar = view.findViewById(R.id.rangeSeekbar);
        this.cutStartText = view.findViewById(R.id.tv_cut_start);
        this.trimButton = view.findViewById(R.id.bt_trim);

        this.progressBar = view.findViewById(R.id.dot_progress_bar);

        // Trim passes the selected start second, the button and the progress bar to the source
        // fragment. It does nothing unless the host activity is AddAudioActivity.
        this.trimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AudioCutBottomSheet.this.getActivity() instanceof AddAudioActivity) {
                    if (audioType.equals("LocalAudio")) {
                        ((AudioListFragment) AudioCutBottomSheet.this.sourceFragment).onSelectAudio(AudioCutBottomSheet.this.rangeSeekbar.getSelectedMinValue().intValue(), trimButton, progressBar);
                    } else {
                        ((OnlineAudioFragment) AudioCutBottomSheet.this.sourceFragment).selectAudioForVideo(AudioCutBottomSheet.this.rangeSeekbar.getSelectedMinValue().intValue(), trimButton, progressBar);
                    }

                }
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is paused before the matching list's playing index is reset to -1, and
                // dismiss() comes last.
                if (MyHelper.mp.isPlaying()) {
                    MyHelper.mp.pause();
                }
                if (audioType.equals("LocalAudio")) {
                    AudioListFragment.playingPosition = -1;
                } else {
                    OnlineAudioFragment.currentPlayingIndex = -1;
                }

                AudioCutBottomSheet.this.dismiss();
            }
        });
        // The arguments must carry "duration" in milliseconds and "fixGap" in seconds. Both are
        // read before setupRangeSeekbar, which uses them.
        Bundle arguments = AudioCutBottomSheet.this.getArguments();
        durationMs = arguments.getInt("duration");
        fixGap = arguments.getInt("fixGap");
        setupRangeSeekbar();
        return view;
    }
}
