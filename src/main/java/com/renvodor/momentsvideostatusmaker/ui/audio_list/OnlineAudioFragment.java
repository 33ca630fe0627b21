/*
 * Lists the online audio catalogue for one category and plays or streams the chosen track through
 * the shared player MyHelper.mp. It also downloads tracks into the stored sound folder and opens a
 * downloaded track in the clip-cutting bottom sheet. The constructor creates the name and URL
 * lists, loadAudioByCategory refills them in place, and onCreateView gives those same lists to the
 * adapter. Row taps call toggleAudioPlayback and then onAudioAction, with currentPlayingIndex and
 * pausedIndex holding the play state between taps. selectAudioForVideo either returns the chosen
 * path and start time to the activity or merges the audio into the background video with FFmpeg
 * and swaps in the result.
 */
package com.renvodor.momentsvideostatusmaker.ui.audio_list;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.ui.select_image.SelectImageActivity;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

public class OnlineAudioFragment extends NativeAdFragment {
    /**
     * Static, so it outlives this fragment instance; -1 means nothing is playing.
     */
    public static int currentPlayingIndex = -1;
    /**
     * Local path of the track last opened in the clip sheet; set in onAudioAction and read by
     * selectAudioForVideo.
     */
    public static String currentVideoPath;
    AudioListAdapter adapter;
    AudioCutBottomSheet clipPlayer;
    RecyclerView audioRecyclerView;
    RelativeLayout noAudioView;
    Handler handler = new Handler();

    List<String> audioNames;
    List<String> audioUrls;
    /**
     * Row whose track is paused, or -1. With currentPlayingIndex it decides whether a tap resumes,
     * pauses or starts a new track.
     */
    int pausedIndex = -1;
    int fixGap = 22;
    /**
     * Drops whole hours, then whole minutes: 185,200 ms gives 185,200 % 60,000 = 5,200.
     */
    public static int getMillisWithinMinute(long durationMillis) {
        return (int) ((durationMillis % 3600000) % 60000);
    }

    /**
     * Throws NumberFormatException if the file has no duration metadata. A 185,200 ms track yields
     * 185,200.
     */
    private static int extractDurationMillis(File pathFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(pathFile.getAbsolutePath());
        long durationMillis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        return (int) durationMillis;
    }

    /**
     * Saves url to folder/fileName asynchronously. Either outcome hides the spinner and sets the
     * label directly: "Play" on success, so the next tap opens the clip sheet, or "Download" again
     * on error.
     */
    public void downloadAudio(String url, String folder, String fileName, ProgressBar progressBar, CustomTextView textView) {
        AndroidNetworking.download(url, folder, fileName).build().startDownload(new DownloadListener() {
            public void onError(ANError failure) {
                progressBar.setVisibility(View.GONE);
                textView.setText("Download");
            }

            public void onDownloadComplete() {
                progressBar.setVisibility(View.GONE);
                textView.setText("Play");
            }
        });

    }

    /**
     * Rebuilds the lists in place and in catalogue order from MyHelper's parallel audioName,
     * audioCategory and audioUrl lists, matching the category case-insensitively.
     */
    public void loadAudioByCategory(String categoryName) {
        audioNames.clear();
        audioUrls.clear();
        // Ad rows are inserted only when the ADMOBRV flag is set; otherwise the lists hold tracks
        // only.
        if (MyHelper.getBooleanData(MyHelper.ADMOBRV)) {
            for (int i = 0; i < MyHelper.audioName.size(); i++) {
                if (MyHelper.audioCategory.get(i).equalsIgnoreCase(categoryName)) {
                    // Empty entries mark ad slots
                    if (i % MyHelper.totalView == MyHelper.whichPostion) {
                        // The slot test uses the index in the whole catalogue, not in the filtered
                        // list. With totalView 5 and whichPostion 2, an ad row goes before the
                        // matching entries at 2, 7, 12 and so on.
                        audioNames.add("");
                        audioUrls.add("");
                    }
                        // Added for every matching entry, whether or not an ad row was inserted
                        // just before it.
                        audioNames.add(MyHelper.audioName.get(i));
                        audioUrls.add(MyHelper.audioUrl.get(i));

                }
            }
        } else {
            for (int i = 0; i < MyHelper.audioName.size(); i++) {
                if (MyHelper.audioCategory.get(i).equalsIgnoreCase(categoryName)) {
                    audioNames.add(MyHelper.audioName.get(i));
                    audioUrls.add(MyHelper.audioUrl.get(i));
                }
            }
        }
    }

    /**
     * The value is sent to the clip sheet in the next "play" bundle from onAudioAction.
     */
    public void setFixGap(int gap) {
        fixGap = gap;
    }

    public void selectAudioForVideo(int startTime, CustomTextView selectButton, DotProgressBar dotProgressBar) {

        // A non-zero counter returns the start time and track path as string extras to the calling
        // activity. Zero runs the FFmpeg merge instead.
        if (MediaFileHelper.counter != 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(SelectImageActivity.startTimeExtra, String.valueOf(startTime));
            returnIntent.putExtra(SelectImageActivity.audioPathExtra, currentVideoPath);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        } else {
            mergeAudioIntoVideo(SelectImageActivity.backgroundVideoPath, currentVideoPath, String.valueOf(startTime), selectButton, dotProgressBar);
        }
    }

    public void seekAudio(int seconds) {
        MyHelper.mp.seekTo(seconds * 1000); // Convert seconds to milliseconds

    }


    /**
     * A tap on the paused row resumes it, and a tap on the playing row pauses it and records it in
     * pausedIndex. Any other row gets a fresh player. Example: row 3 playing, tap 3 pauses it with
     * pausedIndex 3, tap 3 again resumes it, tap 5 starts row 5.
     */
    public void toggleAudioPlayback(String path, int position, ProgressBar progressBar, String actionLabel) {
        if (pausedIndex == position) {
            pausedIndex = -1;
            currentPlayingIndex = position;
            adapter.updatePlayingState(currentPlayingIndex, -1);
            MyHelper.mp.start();
        } else if (currentPlayingIndex == position) {
            currentPlayingIndex = -1;
            pausedIndex = position;
            adapter.updatePlayingState(-1, position);
            MyHelper.mp.pause();

        } else {
            currentPlayingIndex = position;
            if (MyHelper.mp.isPlaying()) {
                MyHelper.mp.pause();
            }
            // The old player is released and replaced, not reset, so its listeners and data source
            // go away with it.
            MyHelper.mp.release();
            MyHelper.mp = new MediaPlayer();
            MyHelper.mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The label gives the row's state at tap time. "Download" means path is a URL,
            // streamed with asynchronous preparation while the spinner shows; otherwise path is a
            // local file prepared on this thread.
            if (actionLabel.equals("Download")) {
                progressBar.setVisibility(View.VISIBLE);
                try {
                    MyHelper.mp.setDataSource(path);
                    // Prepared off the main thread; the listeners set below get its outcome.
                    MyHelper.mp.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyHelper.mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        progressBar.setVisibility(View.GONE);
                        currentPlayingIndex = -1;
                        adapter.updatePlayingState(currentPlayingIndex, pausedIndex);
                        mp.reset();
                        // Returning false lets MediaPlayer go on to call its completion listener,
                        // if one is set.
                        return false;
                    }
                });
                MyHelper.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        progressBar.setVisibility(View.GONE);
                        mediaPlayer.start();
                    }
                });
            } else {
                progressBar.setVisibility(View.GONE);
                try {
                    MyHelper.mp.setDataSource(path);
                    MyHelper.mp.prepare();
                    MyHelper.mp.start();
                } catch (Exception e) {
                    // A local file that fails to open leaves no row marked as playing.
                    currentPlayingIndex = -1;
                    e.printStackTrace();
                }
            }

            // For a stream this runs before preparation finishes, so the row shows the pause icon
            // while still loading.
            adapter.updatePlayingState(currentPlayingIndex, pausedIndex);
        }
    }


    /**
     * Runs right after toggleAudioPlayback for the same tap. "play" opens the clip sheet for the
     * local file with its duration, and the sheet can't be dismissed by cancelling. Any other
     * label downloads into the sound folder.
     */
    public void onAudioAction(int position, String actionLabel, String url, String fileName, File file, ProgressBar progressBar, CustomTextView textView) {
        if (actionLabel.equalsIgnoreCase("play")) {
            progressBar.setVisibility(View.GONE);
            currentVideoPath = file.getPath();
            Bundle bundle = new Bundle();
            int dur = extractDurationMillis(file);
            bundle.putInt("duration", dur);
            // Carries the value from setFixGap, which is 22 unless changed.
            bundle.putInt("fixGap", fixGap);
            clipPlayer.setCancelable(false);

            clipPlayer.setArguments(bundle);
            clipPlayer.show(getFragmentManager(), clipPlayer.getTag());


        } else {
            progressBar.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append(MyHelper.getData(MyHelper.SOUNDPATH));
            sb.append("/");
            // Creates the sound folder, with any missing parents, before the first download into
            // it.
            if (!new File(sb.toString()).exists()) {
                new File(sb.toString()).mkdirs();
            }
            downloadAudio(url, sb.toString(), fileName, progressBar, textView);

        }
    }


    /**
     * Keeps the first video stream of backgroundVideoPath without re-encoding and adds the first
     * audio stream of audioPath from startTime seconds on. Output stops with the shorter input.
     * The output goes next to the source, so background_video.mp4 gives background_video1.mp4.
     */
    public void mergeAudioIntoVideo(String backgroundVideoPath, String audioPath, String startTime, CustomTextView useAudio, DotProgressBar dotProgressBar) {
        // The button stays hidden and the dots stay visible until the FFmpeg callback restores
        // them.
        useAudio.setVisibility(View.GONE);
        dotProgressBar.setVisibility(View.VISIBLE);

        List<String> cmdList = new ArrayList<>();
        cmdList.add("-i");
        cmdList.add(backgroundVideoPath);
        cmdList.add("-ss"); // Set the start time
        cmdList.add(startTime);
        cmdList.add("-i");
        cmdList.add(audioPath);
        cmdList.add("-c:v");
        cmdList.add("copy");
        cmdList.add("-map");
        cmdList.add("0:v:0"); // Map video stream from the first input file
        cmdList.add("-map");
        cmdList.add("1:a:0"); // Map audio stream from the second input file
        cmdList.add("-shortest");
        cmdList.add(backgroundVideoPath.replace(".mp4", "1.mp4")); // Output file path
        String[] cmd = cmdList.toArray(new String[cmdList.size()]);
        runFfmpegAsync(cmd, useAudio, dotProgressBar);
    }


    /**
     * The callback restores the button and hides the dots on every outcome. Code 255 is logged as
     * cancelled, other non-zero codes as failed, and 0 closes the activity and swaps the files.
     */
    public void runFfmpegAsync(String[] cmd, CustomTextView useAudio, DotProgressBar dotProgressBar) {
        FFmpeg.executeAsync(cmd, new ExecuteCallback() {

            @Override
            public void apply(final long executionId, final int returnCode) {
                useAudio.setVisibility(View.VISIBLE);
                dotProgressBar.setVisibility(View.GONE);
                if (returnCode == 255) {
                    Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
                } else if (returnCode != 0) {
                    Log.i("mobile-ffmpeg", String.format("Async command execution failed with rc=%d.", returnCode));
                } else {
                    // The original background_video.mp4 moves aside to background_video2.mp4 and
                    // the merged background_video1.mp4 takes its name, then the set-aside copy is
                    // deleted. These fixed names match the merge output only when
                    // backgroundVideoPath is named background_video.mp4. If the second rename
                    // fails, the original stays under background_video2.mp4.
                    getActivity().finish();
                    File originalVideoFile = new File(SelectImageActivity.backgroundVideoPath);
                    File originalDirectory = new File(originalVideoFile.getParent());
                    File sourceFile = new File(originalDirectory, "background_video.mp4");
                    File sourceFile2 = new File(originalDirectory, "background_video2.mp4");


                    if (sourceFile.renameTo(sourceFile2)) {
                        File copyFile = new File(originalDirectory, "background_video1.mp4");
                        if (copyFile.renameTo(new File(originalDirectory, "background_video.mp4"))) {
                            // File copied and renamed successfully
                            if (sourceFile2.exists()) {
                                sourceFile2.delete();
                            }
                        }
                    }
                    Log.i("mobile-ffmpeg", "Async command execution completed successfully.");
                }
            }

        });
    }


    /**
     * The adapter gets this fragment as both ad loader and listener. The empty view is chosen
     * once, from the lists' size when the view is created.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.magicalaudiolist_fragtment, viewGroup, false);
        this.noAudioView = view.findViewById(R.id.no_audio_view);
        this.audioRecyclerView = view.findViewById(R.id.rv_audio_list);
        this.audioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.clipPlayer = new AudioCutBottomSheet();
        clipPlayer.setSource("OnlineAudio", this);
        this.adapter = new AudioListAdapter(this, getActivity(), this.audioNames, this.audioUrls, this);
        this.audioRecyclerView.setAdapter(this.adapter);
        if (this.adapter.getItemCount() > 0) {
            this.noAudioView.setVisibility(View.GONE);
        } else {
            this.noAudioView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Pauses without releasing, since toggleAudioPlayback reuses MyHelper.mp.
     */
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        if (MyHelper.mp.isPlaying()) {
            MyHelper.mp.pause();
        }
    }

    /**
     * Pauses rather than resumes, so a track still playing when the fragment returns stops, and
     * playback starts again only from a row tap.
     */
    public void onResume() {
        super.onResume();
        if (MyHelper.mp.isPlaying()) {
            MyHelper.mp.pause();
        }
    }

    /**
     * The lists are created once here; later loads clear and refill these same objects, which the
     * adapter keeps.
     */
    public OnlineAudioFragment() {
        fixGap = 22;
        audioNames = new ArrayList<>();
        audioUrls = new ArrayList<>();
    }
}
