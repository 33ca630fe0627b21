/*
 * Plays one saved video in a loop and lets the user share it or leave the screen. The file path
 * arrives as an intent extra. onResume calls initPlayer each time, which builds a fresh ExoPlayer
 * and a local-file or HTTP media source, and setupPlayerListener then attaches callbacks, handles
 * the end of playback and seeks to the stored position. onPause saves that position and releases
 * the player, so playbackPosition is the only player state carried from one instance to the next.
 * The share methods wrap the file in a FileProvider content URI for ACTION_SEND, and onDestroy
 * also tears down ads held by BaseActivity.
 */
package com.renvodor.momentsvideostatusmaker.ui.save_video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.ui.home.NewVideoListActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;
import com.renvodor.momentsvideostatusmaker.util.IntentExtraKeys;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import java.io.File;

public class SaveVideoActivity extends BaseActivity {

    /**
     * Set from the intent in initPlayer and read by every share method, so sharing relies on
     * onResume having already run initPlayer.
     */
    String videoPath;
    private PlayerView playerView;
    SimpleExoPlayer player;
    MediaSource mediaSource;

    /**
     * These three factories and the selector are replaced on every initPlayer call; none outlives
     * one player instance.
     */
    TrackSelector trackSelector;
    ExtractorsFactory extractorsFactory;
    DefaultHttpDataSourceFactory dataSourceFactory;
    /**
     * Flipped by taps on mainLayout: when true the play button is gone, and when false it is
     * visible.
     */
    public boolean controlsVisible;
    public ImageView playButton;
    RelativeLayout mainLayout;
    /**
     * Milliseconds into the video, saved in onPause and used by the seek in setupPlayerListener,
     * so a resumed player continues where the paused one stopped.
     */
    long playbackPosition = 0;
    int currentWindow = 0;
    ImageButton backButton;
    private ImageView homeButton;
    LottieAnimationView whatsappButton,facebookButton,instagramButton,moreButton;
    ImageView nextButton;

    /**
     * Sends the video with a promo text to one fixed app package chosen by setPackage, wrapped in
     * a chooser. The authority "<package>.provider" must match a FileProvider declared for the
     * app, and the file must sit under a path it exposes, or getUriForFile throws
     * IllegalArgumentException.
     */
    public void shareToFacebook()
    {
        File file = new File(videoPath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.setPackage("com.facebook.katana");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        shareIntent.putExtra(Intent.EXTRA_TEXT, ""+" Wow! Found a Great Video Create App. Moments Feel The Magic Install Now!"+"\n https://play.google.com/store/apps/details?id="+getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Moments With"));
    }
    /**
     * Same flow as shareToFacebook, but restricted to a different app package.
     */
    public void shareToInstagram()
    {
        File file = new File(videoPath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.setPackage("com.instagram.android");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        shareIntent.putExtra(Intent.EXTRA_TEXT, ""+" Wow! Found a Great Video Create App. Moments Feel The Magic Install Now!"+"\n https://play.google.com/store/apps/details?id="+getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Moments With"));
    }
    /**
     * No setPackage call, so the chooser lists every app that accepts a video/mp4 send.
     */
    public void shareToMore()
    {
        File file = new File(videoPath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        shareIntent.putExtra(Intent.EXTRA_TEXT, ""+" Wow! Found a Great Video Create App. Moments Feel The Magic Install Now!"+"\n https://play.google.com/store/apps/details?id="+getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Moments With"));
    }

    /**
     * Same flow again with its own target package; its text puts two spaces before the link, where
     * the other three use one.
     */
    public void shareToWhatsapp()
    {
        File file = new File(videoPath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        shareIntent.putExtra(Intent.EXTRA_TEXT, ""+" Wow! Found a Great Video Create App. Moments Feel The Magic Install Now!"+"\n  https://play.google.com/store/apps/details?id="+getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Moments With"));
    }

    /**
     * Runs from onResume, so it runs on first display and again after every pause, each time
     * replacing the player, media source and factories.
     */
    @SuppressLint({"WrongConstant"})
    public void initPlayer() {
        playerView = findViewById(R.id.pv_video_player);
        // If the extra is missing, videoPath is null and Uri.parse below throws
        // NullPointerException.
        videoPath = getIntent().getStringExtra(IntentExtraKeys.savedFilePathKey);
        try {

            // A failure building the selector or player is only logged, and the steps below still
            // go on to use player.
            trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }
        // Built on every call, even when the local-file branch below does not use it.
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

        extractorsFactory = new DefaultExtractorsFactory();

        Uri uri = Uri.parse(videoPath);
        // The path text is tested as a plain file path. An existing local file gets a
        // context-based factory with "ua". Anything else uses the shared "exoplayer_video" factory
        // and extractorsFactory.
        if (new File(uri.toString()).exists()) {
            this.mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
        } else {
            this.mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoPath)));
        }
        this.playerView.setPlayer(this.player);
        // Passing true for resetPosition starts from the default position; the seek in
        // setupPlayerListener then moves to the saved one.
        this.player.prepare(this.mediaSource, true, false);
        // Repeat-all loops the single item for as long as the screen is shown.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);

        setupPlayerListener();
    }

    /**
     * Nine of the ten callbacks only log under the PlayerABC tag, and onPlayerStateChanged handles
     * the end of playback. Each call adds a listener to the current player, which onPause releases
     * along with that listener.
     */
    public void setupPlayerListener() {
        player.addListener(new Player.EventListener() {
            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Playback errors are only logged; nothing here retries or tells the user.
                Log.d("PlayerABC", "onPlayerError");
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The outer test lets through only STATE_IDLE and STATE_ENDED, and only ENDED
                // causes a seek. Only java.lang.Error is caught, so exceptions are not handled
                // here.
                try {
                    // When playback has ended, start again from the beginning
                    if (player != null && playbackState != Player.STATE_BUFFERING && playbackState != Player.STATE_READY) {
                        if (playbackState == Player.STATE_ENDED) {
                            if (player != null) {
                                // Resetting the stored position here means the later seekTo call in
                                // setupPlayerListener also uses 0.
                                playbackPosition = 0;
                                player.seekTo(currentWindow, playbackPosition);
                                player.setPlayWhenReady(true);
                            }
                        }
                    }
                } catch (Error e) {
                    Log.e("ERROR",e.getMessage().toString());
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }
        });
        // currentWindow never changes from 0; playbackPosition is where the last pause left the
        // video, or 0 once it ended. prepare is then called again with the same source that
        // initPlayer already passed, keeping that position.
        player.seekTo(currentWindow, playbackPosition);
        player.prepare(mediaSource, false, false);
    }

    @Override
    public void onBackPressed() {
        // super is not called; the list screen is started and this activity
        // finishes instead.
        setResult(RESULT_OK);
        Intent in=new Intent(SaveVideoActivity.this, NewVideoListActivity.class);
        startActivity(in);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_save);

        // loadBanner comes after setContentView because the container is looked up in the inflated
        // layout.
        FrameLayout adContainer = findViewById(R.id.adContainer);
        loadBanner(adContainer);
        // Keeps the display awake while the video is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseActivity.setTransparentStatusBar(this);
        mainLayout=findViewById(R.id.rlMain);


        backButton = findViewById(R.id.iv_back);
        // Stops and releases the player before onBackPressed opens the list screen and finishes
        // this activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(player!=null)
                {
                    player.stop();
                    player.release();
                }
                onBackPressed();
            }
        });
        homeButton = findViewById(R.id.iv_home);
        // Sets the same result and opens the list screen like back, but does not call finish, so
        // this activity stays on the stack under the list.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(player!=null)
                {
                    player.stop();
                    player.release();
                }
                setResult(RESULT_OK);
                Intent in=new Intent(SaveVideoActivity.this, NewVideoListActivity.class);
                startActivity(in);
            }
        });
        playButton = findViewById(R.id.iv_play);
        // Each tap on the layout toggles controlsVisible and the play button together; for
        // example, the first tap (false to true) hides the button.
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlsVisible) {
                    controlsVisible = false;
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    controlsVisible = true;
                    playButton.setVisibility(View.GONE);
                }
            }
        });
        nextButton = findViewById(R.id.cv_next);
        // Finishes with RESULT_OK and then asks BaseActivity to show an interstitial through its
        // counter. Unlike back and home, this leaves stopping the player to onPause and onDestroy.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                setResult(RESULT_OK);
                finish();
                showInterstitialOnCounter();
            }
        });
        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWhatsapp();
            }
        });
        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToFacebook();
            }
        });
        instagramButton = findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToInstagram();
            }
        });
        moreButton = findViewById(R.id.iv_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToMore();
            }
        });
    }

    /**
     * Stops and releases the player, then handles each ad only when both its network flag and its
     * type flag are set in MyHelper. The AdMob interstitial only loses its listener, while
     * fbInterstitialAd and adMobNativeAd are destroyed.
     */
    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL))
        {
            if (adMobInterstitialAd != null) {
                adMobInterstitialAd.setAdListener(null);
            }
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL))
        {
            if (fbInterstitialAd != null) {
                fbInterstitialAd.destroy();
            }
        }

        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBNATIVE))
        {
            if (adMobNativeAd != null) {
                adMobNativeAd.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop() and release() run on every pause. onResume then calls initPlayer, which builds a
        // new player and media source; only the position kept here is reused.
        if (player != null) {
            // The position is read before release, because a released player cannot report it and
            // the next initPlayer seeks to this value.
            playbackPosition = player.getCurrentPosition();
            player.stop();
            player.release();
        }
    }
    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Paired with onPause: every return to the foreground builds a new player through initPlayer,
     * which also reads videoPath from the intent again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initPlayer();
    }
}
