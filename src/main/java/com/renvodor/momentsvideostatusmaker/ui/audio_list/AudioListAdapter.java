/*
 * Renders a RecyclerView list from two parallel lists, names and URLs, where an empty URL marks a
 * row that shows a native ad instead of a track. For each track row it checks whether a file named
 * after the URL's last path segment exists in the stored sound folder. It labels the row "Play" or
 * "Download" to match, and forwards taps to the fragment, which plays, downloads or opens the clip
 * sheet. The fragment reports the playing row back through updatePlayingState, which redraws every
 * row so only that one shows the pause icon.
 */
package com.renvodor.momentsvideostatusmaker.ui.audio_list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;

import java.io.File;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Gets the playback and action callbacks. The fragment passes itself both here and as
     * fragment, so in the shown usage both fields refer to the same object.
     */
    private final OnlineAudioFragment audioListener;
    public Context context;

    /**
     * Index i of audioNames and audioUrls describes the same row. Both lists are the fragment's
     * own objects, so entries it loads later are read on the next bind.
     */
    private List<String> audioNames;
    private List<String> audioUrls;

    private static int VIEW_TYPE_AUDIO = 1;
    private static int VIEW_TYPE_AD = 2;

    /**
     * -1 means no row shows the pause icon; it changes only through updatePlayingState.
     */
    private int selectedPosition = -1;

    private final OnlineAudioFragment fragment;



    public AudioListAdapter(OnlineAudioFragment fragment, Activity context, List<String> audioNames, List<String> audioUrls, OnlineAudioFragment listener) {
        this.context = context;
        this.fragment = fragment;
        this.audioListener = listener;

        this.audioNames = audioNames;
        this.audioUrls = audioUrls;


    }
    /**
     * Size comes from audioNames, while getItemViewType and onBindViewHolder index audioUrls at
     * the same position, so the two lists must stay the same length.
     */
    public int getItemCount() {
        if (audioNames != null) {
            return audioNames.size();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null like an empty string, so a null URL also becomes an ad
        // row.
        String url = audioUrls.get(position);
        if (TextUtils.isEmpty(url)) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_AUDIO;
        }
    }

    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == VIEW_TYPE_AUDIO) {
            AudioViewHolder audioHolder = (AudioViewHolder) holder;
            String audioURL = this.audioUrls.get(position);
            // Keeps everything after the last '/', so a URL ending in /tracks/song.mp3 gives
            // song.mp3. A URL with no '/' is kept whole because lastIndexOf returns -1.
            String audioFileName = audioURL.substring(audioURL.lastIndexOf('/') + 1, audioURL.length());
            StringBuilder sb = new StringBuilder();
            sb.append(MyHelper.getData(MyHelper.SOUNDPATH));
            sb.append("/");
            sb.append(audioFileName);
            // The label is decided from this file at bind time; after a download, downloadAudio
            // sets the label text directly instead.
            File audioFile = new File(sb.toString());
            if (audioFile.exists()) {
                audioHolder.actionText.setText("Play");
            } else {
                audioHolder.actionText.setText("Download");
            }
            audioHolder.titleText.setText(this.audioNames.get(position));
            audioHolder.albumText.setMaxLines(1);
            if (selectedPosition == position) {
                audioHolder.playIcon.setVisibility(View.GONE);
                audioHolder.pauseIcon.setVisibility(View.VISIBLE);
            } else {
                audioHolder.playIcon.setVisibility(View.VISIBLE);
                audioHolder.pauseIcon.setVisibility(View.GONE);
            }
            audioHolder.useCard.setVisibility(View.VISIBLE);
            audioHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the row only streams items that are not downloaded yet
                    if (audioHolder.actionText.getText().toString().equalsIgnoreCase("Download")) {
                        String audioPath = AudioListAdapter.this.audioUrls.get(position);
                        audioListener.toggleAudioPlayback(audioPath, position, audioHolder.progressBar, audioHolder.actionText.getText().toString());
                    } else {
                        sb.toString();
                    }
                }
            });
            // The label is read at click time. "Download" sends the remote URL and anything else
            // sends the local path. toggleAudioPlayback runs first, then onAudioAction either
            // opens the clip sheet or starts the download.
            audioHolder.useCard.setOnClickListener(new View.OnClickListener() {
                private final int clickedPosition;

                {
                    this.clickedPosition = position;
                }

                public final void onClick(View view) {

                    String audioPath;
                    if (audioHolder.actionText.getText().toString().equalsIgnoreCase("Download")) {
                        audioPath = AudioListAdapter.this.audioUrls.get(position);
                    } else {

                        audioPath = sb.toString();
                    }
                    audioListener.toggleAudioPlayback(audioPath, position, audioHolder.progressBar, audioHolder.actionText.getText().toString());
                    audioListener.onAudioAction(this.clickedPosition, audioHolder.actionText.getText().toString(), audioURL, audioFileName, audioFile, audioHolder.progressBar, audioHolder.actionText);
                }
            });
        } else {
            // Any row that is not an audio row is an ad row, and its container is refilled each
            // time it is bound.
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            fragment.loadAdMobNativeAd(adViewHolder.adContainer);
        }

    }

    /**
     * Any viewType other than VIEW_TYPE_AUDIO inflates the ad layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AUDIO) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.audio_online_list_adapter, parent, false);
            return new AudioViewHolder(view);
        }
        View adView = LayoutInflater.from(this.context).inflate(R.layout.ads_effect_row, parent, false);
        return new AdViewHolder(adView);
    }

    /**
     * Redraws all rows; passing -1 as playingPosition shows the play icon on every row.
     */
    public void updatePlayingState(int playingPosition, int previousPosition) {
        selectedPosition = playingPosition;
        notifyDataSetChanged();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        CardView useCard;
        CustomTextView albumText;
        CustomTextView actionText;
        CustomTextView titleText;
        ProgressBar progressBar;
        ImageView playIcon, pauseIcon;

        AudioViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.pbLoded);
            this.titleText = view.findViewById(R.id.tv_audio_name);
            this.actionText = view.findViewById(R.id.tvAction);
            this.albumText = view.findViewById(R.id.tv_audio_album);
            CardView playPauseCard = view.findViewById(R.id.cv_play_pause);
            playIcon = view.findViewById(R.id.ic_action_play);
            pauseIcon = view.findViewById(R.id.ic_action_pause);
            ImageView backgroundImage = view.findViewById(R.id.ic_background_image);
            this.useCard = view.findViewById(R.id.cv_use);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adLoaded);
        }
    }


}
