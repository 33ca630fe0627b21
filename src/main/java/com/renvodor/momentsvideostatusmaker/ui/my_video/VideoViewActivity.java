/*
 * Plays one video file, whose path comes from the video_thumb intent extra, looping it in an
 * ExoPlayer and offering share and delete actions. The player is built in onResume through
 * playVideo and stopped and released in onPause, onBackPressed and onDestroy, so each return to
 * the screen creates a fresh player. Creating the screen also clears the app's DCIM working folder
 * through initViews. Back navigation and deletion both reopen VideoCreationActivity and finish
 * this one.
 */
package com.renvodor.momentsvideostatusmaker.ui.my_video;

import android.Manifest;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import java.io.File;

public class VideoViewActivity extends BaseActivity {
    /**
     * Shown over the player until playback is ready or has ended, then hidden by the player
     * listener.
     */
    private ImageView thumbView;
    private PlayerView playerView;
    private TextView playButton;
    /**
     * This field is static and set from the intent in onCreate and again in playVideo. The share
     * and delete handlers read it, so they act on this screen's video.
     */
    public  static  String videoPath;
    private SimpleExoPlayer player;

    public VideoViewActivity() {
        BaseActivity.Mode mode = BaseActivity.Mode.NONE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_video_view);
        playButton = findViewById(R.id.tvPlay);
        if (isNetworkConnected()) {
            FrameLayout adContainerView = findViewById(R.id.adLoaded);
            loadBanner(adContainerView);
        }
        findViewById(R.id.ib_icon_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoViewActivity.this.onBackPressed();
            }
        });
        BaseActivity.setTransparentStatusBar(this);
        this.initViews();
        // The launching intent must carry extras with the video_thumb key; with no extras,
        // getExtras returns null and this line throws.
        videoPath = getIntent().getExtras().getString("video_thumb");
        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Shares the file at the static videoPath.
                VideoViewActivity.this.shareVideo(videoPath);

            }
        });

        findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Removes a sibling .jpg and the video itself. For /x/a.mp4 the first call targets
                // a.mp4, since there is no .mov to replace, the second targets a.jpg and the third
                // a.mp4 again. For /x/a.mov the first call targets a.jpg.
                File file = new File(videoPath.replace(".mov", ".jpg"));
                file.delete();
                file = new File(videoPath.replace(".mp4", ".jpg"));
                file.delete();
                file = new File(videoPath);
                file.delete();
                // After deleting, the list screen is reopened and this one finished; onPause then
                // releases the player that was playing the removed file.
                VideoViewActivity.this.openActivity(VideoCreationActivity.class);
                VideoViewActivity.this.finish();

            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playButton.getText().toString().equalsIgnoreCase("pause")) {
                    playButton.setText("Play");
                    player.setPlayWhenReady(true);
                } else {
                    playButton.setText("Pause");
                    player.setPlayWhenReady(false);
                }

            }
        });
    }

    /**
     * Deletes a folder tree depth first: each subfolder is emptied by recursion before the folder
     * itself is deleted, since File.delete fails on a non-empty directory. Entries are visited
     * from last to first, and each path is printed. If listFiles returns null, the folder is left
     * in place and "Empty Folder" is printed.
     */
    private  void  deleteFolder(File folder , String deletingvideoid){
        File[] files = folder.listFiles();
        if(files!=null) {
            for (int i = files.length - 1 ; i >= 0; i--) {
                final String fn  = files[i].toString();
                File f = new File(fn);
                if(f.isDirectory()==true){
                    deleteFolder(f, f.getName());
                }
                else if(f.exists()){

                    f.delete();
                }

                System.out.println(fn);
            }
            if(folder.exists()){
                folder.delete();
            }
        }
        else {
            System.out.println("Empty Folder");
        }
    }

    public  void deleteAppFiles(){
        try {
            // Builds <external files dir>/DCIM/<root_directory>/ and removes it recursively.
            // MediaFileHelper.rootDir and downloadDir are then deleted with File.delete, which
            // removes a directory only when it is empty. Any exception, such as
            // getExternalFilesDir returning null when storage is unavailable, is swallowed.
            final String rootPath = new ContextWrapper(this).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + "/" +getString(R.string.root_directory)+"/";
            File dir = new File(""+rootPath);
            deleteFolder(dir , getString(R.string.root_directory));
            MediaFileHelper.rootDir.delete();
            MediaFileHelper.downloadDir.delete();

        }catch (Exception e){

        }
    }

    private void initViews() {
        deleteAppFiles();
        this.thumbView = findViewById(R.id.image_thumb);
        this.playerView = findViewById(R.id.vv_effect_viewer);

    }
    void shareVideo(String body){
        Uri uri;
        File videoFile = new File(videoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile);
        } else {
            uri = Uri.fromFile(videoFile);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, " Wow! Found a Great Video Create App. Moments Feel The Magic Install Now!\n " +" https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, "Share video..."));
    }
    private void playVideo() {
        // Re-read from the intent on every resume, so videoPath always matches the launching
        // intent.
        videoPath = getIntent().getExtras().getString("video_thumb");
        int actionType = getIntent().getExtras().getInt("action", 0);
        Uri uri = Uri.parse(Uri.fromFile(new File(videoPath)).toString());

        // A new player is built on each call; the one from the previous resume was released in
        // onPause.
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        // REPEAT_MODE_ALL restarts the single item when it ends, so the video loops.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // ProgressiveMediaSource reads a plain container file; the app name string is passed as
        // the user agent for the data source.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this,
                getResources().getString(R.string.app_name)),
                new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
        player.prepare(mediaSource);
        this.playerView.setPlayer(this.player);
        this.playerView.hideController();
        // Playback starts on its own once the player has buffered enough.
        player.setPlayWhenReady(true);
        long totalDurationInSeconds = player.getDuration()/1000 ;

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }
            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }
            @Override
            public void onSeekProcessed() {
            }
            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The thumbnail is hidden once the video is ready or has ended.
                if (playbackState != Player.STATE_READY) {
                    if (playbackState == Player.STATE_ENDED) {
                        thumbView.setVisibility(View.GONE);
                        player.setPlayWhenReady(true);
                    }
                } else {
                    thumbView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPositionDiscontinuity(int reason) {
            }
            @Override
            public void onLoadingChanged(boolean isLoading) {
            }
            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press when playVideo never ran, for example when onResume
        // took the toast branch.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
        }
        openActivity(VideoCreationActivity.class);
        finish();
    }

    @Override
    public void onDestroy() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
        }
        // Interstitial cleanup happens only when both the network flag and the interstitial flag
        // in MyHelper are true and the ad object exists.
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL) && this.adMobInterstitialAd != null) {
            this.adMobInterstitialAd.setAdListener(null);
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL) && this.fbInterstitialAd != null) {
            this.fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops and releases the player so it frees its resources while hidden; onResume
        // builds a new one through playVideo.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
        }
        if (this.adMobInterstitialAd != null) {
            this.adMobInterstitialAd.setAdListener(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 922:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    }
                    return;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When MyHelper.vpn() returns true, only a toast is shown and no new player is created for
        // this resume.
        if (MyHelper.vpn()) {
            Toast.makeText(getApplicationContext(), "Network Not Connected", Toast.LENGTH_SHORT).show();
        } else {
            this.playVideo();
        }
    }


}
