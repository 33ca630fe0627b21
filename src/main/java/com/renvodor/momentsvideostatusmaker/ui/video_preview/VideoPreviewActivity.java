/*
 * Previews a video effect in ExoPlayer and lets the user fetch the effect's template zip, mark it
 * as a favorite, or download and share a watermarked copy of the preview video. Intent extras
 * drive everything: the zip URL, the preview video URL, the thumbnail URL, the text fields and
 * actionType, which picks where Back goes. onCreate wires the views, onResume builds and starts
 * the player, and Create checks permissions, clears old files, downloads and unzips the template,
 * then releases the player and opens SelectImageActivity. Download and Share both fetch the MP4,
 * overlay a watermark with FFmpeg into a "vid_" file, and then scan it into media storage or send
 * it to a share chooser. Static fields carry state between these asynchronous callbacks.
 */
package com.renvodor.momentsvideostatusmaker.ui.video_preview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.ui.category_ui.CategoryActivity;
import com.renvodor.momentsvideostatusmaker.ui.home.NewVideoListActivity;
import com.renvodor.momentsvideostatusmaker.ui.matireal.RoundedHorizontalProgressBar;
import com.renvodor.momentsvideostatusmaker.ui.my_video.VideoCreationActivity;
import com.renvodor.momentsvideostatusmaker.ui.my_video.VideoFavActivity;
import com.renvodor.momentsvideostatusmaker.ui.search.SearchActivity;
import com.renvodor.momentsvideostatusmaker.ui.select_image.SelectImageActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;
import com.renvodor.momentsvideostatusmaker.util.IntentExtraKeys;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;
import com.renvodor.momentsvideostatusmaker.util.ZipExtractor;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

/**
 * Members used here but not declared here, such as isNetworkConnected, favoritesDb, openActivity,
 * the ad loaders and the interstitial ad fields, come from BaseActivity.
 */
public class VideoPreviewActivity extends BaseActivity {

    /**
     * Built once per online onCreate in initDownloader with a three-thread OkHttp pool. It is
     * static so the dialog's cancel buttons can reach the same instance that took the request.
     */
    public static DownloadManager downloader;
    /**
     * Created by setupDownloadDialog and shown only while a template zip is downloading. It is
     * dismissed by onSuccess or by either dialog button.
     */
    public static Dialog downloadDialog;
    /**
     * Length of the preview in whole seconds, computed as player.getDuration() / 1000. For
     * example, 15500 ms gives 15. openSelectImage recomputes it just before sending it as
     * "duration1".
     */
    public static int videoDuration;
    /**
     * Last path segment of the zip URL with ".zip" removed. For example,
     * ".../effects-zip-Love.zip" gives "effects-zip-Love". It names both the extracted folder and
     * the downloaded file.
     */
    public static String fileName;
    /**
     * Id returned by downloader.add for the current zip request. The cancel and play buttons pass
     * it to downloader.cancel.
     */
    public static int downloadId;
    /**
     * Both are refreshed from the intent on every startPlayer call. videoThumb is the preview
     * video URL used for playback, for Download and Share, and for the favorite record.
     */
    public static String zipPath, videoThumb;
    public static TextView progressText;
    /**
     * Last percentage drawn on the progress bar. The next onProgress animates from this value
     * rather than from zero.
     */
    public int progress = 0;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private ImageView imageThumb;
    /**
     * When true, openSelectImage returns without launching anything. releasePlayerAndOpen sets it
     * just before calling openSelectImage.
     */
    public boolean selectImageRequested = false;
    private RoundedHorizontalProgressBar progressBar;
    private String actionType;
    private RelativeLayout createButton,loaderLayout;
    private RelativeLayout bubbleLayout;
    private LottieAnimationView loader;
    private long downloadPercent = 0;
    /**
     * textAllow and textPlace are passed through unchanged to SelectImageActivity and stored with
     * a favorite.
     */
    private String textAllow = "";
    private String textPlace = "";
    private String imageThumbUrl = "";
    private ImageView favButton;
    /**
     * Key used to look up and store this effect in favoritesDb.
     */
    private String effectName = "";

    /**
     * Returns true when write access is already granted, or on API below 23 where install-time
     * grants apply. Otherwise it fires an asynchronous request with code 1 and returns false at
     * once. So false means "asked", not "denied", and the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public static boolean requestStoragePermission(final Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //Here we have access to the external storage.
                return true;
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else { //permission is automatically granted on sdk less than 23
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh SimpleExoPlayer on every call. onResume calls this after onPause has released
     * the previous player. It reads the URLs from the intent each time, so they are set before any
     * click handler can use them.
     */
    private void startPlayer() {
        zipPath = getIntent().getStringExtra("zip_path");
        videoThumb = getIntent().getExtras().getString("video_thumb");
        imageThumbUrl = getIntent().getExtras().getString("image_thumb");

        // The preview video is played as a single progressive stream, with the app name as the
        // HTTP user agent.
        Uri mp4VideoUri = Uri.parse(videoThumb);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(VideoPreviewActivity.this);
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this)).setLoadControl(new com.google.android.exoplayer2.DefaultLoadControl()).build();
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, getResources().getString(R.string.app_name)),
                new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(mp4VideoUri));

        // The source is prepared before the view is attached and play is requested. playerView
        // must already be found by onCreate, or setPlayer throws.
        player.prepare(videoSource);
        playerView.setPlayer(player);
        playerView.hideController();
        player.setPlayWhenReady(true);

        // This runs immediately after prepare, so the value reflects whatever duration the player
        // reports at that moment. openSelectImage reads it again later.
        videoDuration = (int) (player.getDuration() / 1000);

        // Of all these callbacks, only onPlayerStateChanged does any work.
        player.addListener(new Player.EventListener() {

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // Once the first frame is ready, the static thumbnail and the Lottie loader are
                // hidden so the video shows through.
                switch (playbackState) {
                    case Player.STATE_READY:
                        imageThumb.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        break;
                    // The end of playback hides the same overlays as READY, in case READY was
                    // never observed.
                    case Player.STATE_ENDED:
                        imageThumb.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);

                        player.setPlayWhenReady(true);
                        break;
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

        });

    }

    /**
     * Only request code 922 is examined. Both branches compute the same thing: on API 23+,
     * permissionsMissing becomes true if any one of read storage, write storage or camera is still
     * not granted. Below 23 it stays false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        boolean permissionsMissing = false;
        switch (requestCode) {
            case 922: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        ) {
                            permissionsMissing = true;
                        } else {
                            permissionsMissing = false;//All permissions present
                        }
                    }

                } else {

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            permissionsMissing = true;
                        } else {
                            permissionsMissing = false;//All permissions present
                        }
                    }

                }
                break;
            }
        }

        // When something is missing, startDownloadIfPermitted runs. It asks for storage again if
        // storage is lacking. If only the camera is lacking, it goes straight to deleting old
        // files and downloading.
        if (permissionsMissing) {
            startDownloadIfPermitted();
        }
    }

    /**
     * Depth-first delete: subdirectories are emptied by recursion before being removed, files are
     * deleted directly, and the directory itself is removed last. listFiles returns null for a
     * missing path or a non-directory, which only prints "Empty Folder". An empty directory
     * returns an empty array, so it is still deleted.
     */
    private void deleteRecursive(File fileOrDirectory, String fileName) {
        File[] listFile = fileOrDirectory.listFiles();

        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {
                String path = listFile[i].toString();
                File file = new File(path);

                if (file.isDirectory()) {
                    deleteRecursive(file, file.getName());
                } else if (file.exists()) {
                    file.delete();
                }

                System.out.println(path);
            }

            if (fileOrDirectory.exists()) {
                fileOrDirectory.delete();
            }

        } else {
            System.out.println("Empty Folder");
        }
    }

    /**
     * Requires both read and write storage on API 23+. If either is missing, it only requests
     * write access and returns, so nothing downloads on this tap. deleteOldFiles runs before
     * downloadZip so stale root-folder files are gone before the new template is handled.
     */
    private void startDownloadIfPermitted() {
        //Start the download process only if the storage permissions are available
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                VideoPreviewActivity.requestStoragePermission(this);
            } else {
                deleteOldFiles();
                downloadZip();
            }
        } else {
            //This is always permitted at versions less than 23
            deleteOldFiles();
            downloadZip();
        }
    }

    /**
     * The file name is the URL's last segment. For example, ".../love.mp4" downloads to
     * ready/love.mp4, and the watermarked copy is ready/vid_love.mp4. An existing vid_ file is
     * shared at once. Otherwise the bubble animation shows while the thumbnail and video download,
     * and addWatermarkAndShare finishes the job.
     */
    void shareVideo(String url) {
        String videoFileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        String filePath = MediaFileHelper.getReadyVideoDirectoryPath(this) + "/" + videoFileName;
        File shareFile = new File(MediaFileHelper.getReadyVideoDirectoryPath(this) + "/vid_" + videoFileName);

        if (!shareFile.exists()) {

            bubbleLayout.setVisibility(View.VISIBLE);

            downloadThumbnail(imageThumbUrl, videoThumb);

            String rootPath = MediaFileHelper.getReadyVideoDirectoryPath(this);

            if (new File(rootPath).exists()) {
                new File(rootPath).mkdirs();
            }

            // The download runs asynchronously. A failure hides the bubble and shows a toast,
            // while success hands the raw file to FFmpeg.
            AndroidNetworking.download(url, rootPath, videoFileName).build().startDownload(new DownloadListener() {
                @Override
                public void onError(ANError error) {
                    bubbleLayout.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Video Downloading Fail", Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onDownloadComplete() {
                    addWatermarkAndShare(url, filePath);
                }
            });

        } else {
            //Share the video file

            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", shareFile);
            } else {
                uri = Uri.fromFile(shareFile);
            }

            // The chooser lets the user pick the target app, with a fixed promotional text
            // attached alongside the video stream.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, " Wow! Found a Great Video Create App. Moments Feel The Magic Install Now!\n  https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, "Share video..."));
        }
    }

    /**
     * Called only from setupViews, so the downloader and the Create listener exist only when the
     * screen opened online. Create is refused with a toast whenever MyHelper.vpn() returns true.
     */
    void initDownloader() {
        DownloadManager.Builder config = new DownloadManager.Builder();
        config.context(this);
        config.downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()));
        config.threadPoolSize(3);
        downloader = config.build();
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyHelper.vpn()) {

                    onCreateClick();
                } else {
                    Toast.makeText(getApplicationContext(), "Network Not Connected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // setupDownloadDialog also triggers the storage permission request, so the prompt appears
        // as the screen opens rather than on the first tap.
        setupDownloadDialog();
        playerView = findViewById(R.id.vv_effect_viewer);
    }

    /**
     * With no network, the tap is ignored without any message.
     */
    @SuppressLint("WrongConstant")
    public void onCreateClick() {
        if (isNetworkConnected()) {
            startDownloadIfPermitted();
        }
    }

    /**
     * The player is stopped and released before leaving for image selection, so audio does not
     * continue behind the next screen.
     */
    public void releasePlayerAndOpen(boolean selectingOneImageKey) {
        //Shut down the player
        if (player != null) {
            player.stop();
            player.release();
        }
        this.selectImageRequested = selectingOneImageKey;
        openSelectImage();
    }

    /**
     * Deletes only the direct children of the root folder. File.delete fails on a non-empty
     * directory, so nested folders with content survive this step.
     */
    public void deleteOldFiles() {
        File fileDelete = new File(MediaFileHelper.getRootFolderPath(this));
        if (fileDelete.exists()) {
            File[] files = fileDelete.listFiles();

            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The flow has three possible outcomes. If the extracted folder root+fileName exists, the
     * player is released and image selection opens without downloading. If a downloaded copy
     * exists, the same happens. Otherwise the dialog shows and a request is queued. Any exception,
     * such as a malformed URL or a name without "zip-", is caught below and the tap silently does
     * nothing.
     */
    @SuppressLint("NewApi")
    public void downloadZip() {
        try {
            URL url = new URL(getIntent().getStringExtra("zip_path"));
            File file = new File(url.getFile());
            fileName = file.getName().replace(".zip", "");

            File fileDelete = new File(MediaFileHelper.getRootFolderAbsolutePath(this) + fileName);

            if (fileDelete.exists()) {
                releasePlayerAndOpen(false);
            } else {
                downloadDialog.show();

                // The request retries up to 5 times, 2 seconds apart, reports progress once per
                // second and runs at high priority.
                DownloadRequest.Builder req = new DownloadRequest.Builder();
                req.url(getIntent().getStringExtra("zip_path")); // Set Download URL
                req.retryTime(5);
                req.retryInterval(2, TimeUnit.SECONDS);
                req.progressInterval(1, TimeUnit.SECONDS);
                req.priority(Priority.HIGH); // Set Download Priority
                req.allowedNetworkTypes(1);

                // The zip is saved without its ".zip" extension, under the download directory plus
                // fileName.
                String filePath = MediaFileHelper.getDownloadDirectoryPath(this) + fileName;
                // The existence check uses the text after "zip-". For example, "effects-zip-Love"
                // gives fName[1] = "Love". A name lacking "zip-" has no fName[1], and the
                // resulting exception ends in the outer catch.
                String[] fName = fileName.split("zip-");

                //check file already exist or not
                if (!new File(MediaFileHelper.getDownloadDirectoryPath(this) + fName[1]).exists()) {

                    req.destinationFilePath(filePath); // Set Download File
                    req.downloadCallback(new DownloadCallback() {
                        // Failures after the library's retries do nothing, so the dialog stays up
                        // until the user presses a dialog button.
                        @Override
                        public void onFailure(int downloadId, int status, String error) {

                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onProgress(int downloadId, long readBytes, long totalBytes) {
                            // An unknown total of 0 is replaced by 1 to avoid dividing by zero.
                            // For a normal total, 512000 of 2048000 bytes gives 25%.
                            long count = 1;
                            if (totalBytes == 0) totalBytes = count;

                            downloadPercent = (readBytes * 100) / totalBytes;

                            progressText.setText("" + " " + downloadPercent + "%");
                            int p = (int) downloadPercent;
                            // Animates from the previously drawn percent to the new one, then
                            // stores the new one for the next tick.
                            progressBar.animateProgress(0, progress, p);

                            progress = p;
                        }

                        @Override
                        public void onRetry(int i) {

                        }

                        @Override
                        public void onStart(int i, long l) {

                        }

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onSuccess(int downloadId, String path) {

                            // Extracts into the root folder, then deletes the zip whether or not
                            // extraction threw, and then moves on to image selection. The outer
                            // catch handles only Error, so runtime exceptions still propagate.
                            try {

                                String destPath; //path where the files are extracted

                                try {
                                    destPath = MediaFileHelper.getRootFolderAbsolutePath(VideoPreviewActivity.this);
                                    ZipExtractor.unzip(new File(path), new File(destPath));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                new File(path).delete();

                                releasePlayerAndOpen(false);

                                // The dialog is dismissed after the player is released and
                                // SelectImageActivity is started.
                                dismissDownloadDialog();

                            } catch (Error e) {

                            }

                        }
                    });

                    // Call the downloader now
                    downloadId = downloader.add(req.build());
                } else {
                    releasePlayerAndOpen(false);
                }

            }
        } catch (Exception exe) {
            //Do nothing
        }
    }

    /**
     * Removes the app-specific DCIM/<root_directory>/ tree and then the two folders
     * MediaFileHelper holds. Because setupViews calls this on every online onCreate, templates
     * never survive a reopen of this screen. Any exception is swallowed, for example a null from
     * getExternalFilesDir when storage is unavailable.
     */
    public void clearDownloadFolder() {
        try {
            String downloadFolderPath = new ContextWrapper(this).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + "/"
                    + getString(R.string.root_directory) + "/";

            File dir = new File(downloadFolderPath + "");

            deleteRecursive(dir, getString(R.string.root_directory));

            //delete the root and download folders too
            MediaFileHelper.rootDir.delete();
            MediaFileHelper.downloadDir.delete();
        } catch (Exception ignored) {

        }
    }

    /**
     * Releases the player and routes by the actionType extra. Unknown values fall back to the
     * video list. super.onBackPressed is not called, so navigation depends entirely on the started
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            player.stop();
            player.release();
        }
        if (actionType.equalsIgnoreCase("category")) {
            Intent i = new Intent(this, CategoryActivity.class);
            // The category screen is reopened with the category stored in MyHelper.
            i.putExtra("category_name", MyHelper.selectedCategory);
            startActivity(i);
        } else if (actionType.equalsIgnoreCase("create")) {
            openActivity(VideoCreationActivity.class);
        } else if (actionType.equalsIgnoreCase("main")) {
            openActivity(NewVideoListActivity.class);
        } else if (actionType.equalsIgnoreCase("fav")) {
            openActivity(VideoFavActivity.class);
        } else if (actionType.equalsIgnoreCase("search")) {
            openActivity(SearchActivity.class);
        } else {
            openActivity(NewVideoListActivity.class);

        }
    }

    /**
     * Stores the thumbnail next to the watermarked video, named after the video. For example,
     * "love.mp4" produces "vid_love.jpg" in the ready directory. An existing file skips the
     * download. The download is fire-and-forget, since both callbacks are empty.
     */
    void downloadThumbnail(String thumbUrl, String videoUrl) {

        String imageFileName = thumbUrl.substring(thumbUrl.lastIndexOf('/') + 1, thumbUrl.length());
        String videoFileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1, videoUrl.length());
        String rootPath = MediaFileHelper.getReadyVideoDirectoryPath(this);

        String destPath = "vid_" + videoFileName.replace(".mp4", ".jpg");
        String totalPath = rootPath + "/" + destPath;
        boolean fileExist = new File(totalPath).exists();

        if (!fileExist) {

            String rootPathh = MediaFileHelper.getReadyVideoDirectoryPath(this);

            if (new File(rootPathh).exists()) {
                new File(rootPathh).mkdirs();
            }

            AndroidNetworking.download(thumbUrl, rootPathh, "vid_" + videoFileName.replace(".mp4", ".jpg")).build().startDownload(new DownloadListener() {
                @Override
                public void onError(ANError error) {

                }

                @Override
                public void onDownloadComplete() {

                }
            });
        }
    }

    /**
     * Same naming and flow as shareVideo, but it ends in addWatermarkAndSave. An existing vid_
     * file only triggers a "Video Downloaded" toast, without downloading again.
     */
    void downloadVideo(String url) {
        String videoFileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        String filePath = MediaFileHelper.getReadyVideoDirectoryPath(this) + "/" + videoFileName;
        File shareFile = new File(MediaFileHelper.getReadyVideoDirectoryPath(this) + "/vid_" + videoFileName);

        if (!shareFile.exists()) {

            bubbleLayout.setVisibility(View.VISIBLE);

            String rootPath = MediaFileHelper.getReadyVideoDirectoryPath(this);

            if (new File(rootPath).exists()) {
                new File(rootPath).mkdirs();
            }

            AndroidNetworking.download(url, rootPath, videoFileName).build().startDownload(new DownloadListener() {
                @Override
                public void onError(ANError error) {
                    bubbleLayout.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Video Downloading Fail", Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onDownloadComplete() {
                    addWatermarkAndSave(url, filePath);
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Video Downloaded", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Extras are read before any view is used. A banner loads only when online, and the favorite
     * icon and listeners are wired regardless of network.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_video_preview);
        actionType = getIntent().getStringExtra("actionType");
        textAllow = getIntent().getStringExtra("text_alow");
        textPlace = getIntent().getStringExtra("text_place");
        effectName = getIntent().getStringExtra("effect_name");

        if (isNetworkConnected()) {
            loadAdMobBanner(findViewById(R.id.adLoaded));
        }
        loaderLayout = findViewById(R.id.loader1);
        favButton = findViewById(R.id.ibFav);
        // The icon shows the action available: icon_unfav when the effect is already saved,
        // icon_fav otherwise.
        if (favoritesDb.isEffectSaved(this, effectName)) {
            favButton.setImageResource(R.drawable.icon_unfav);
        } else {
            favButton.setImageResource(R.drawable.icon_fav);

        }

        // The model is built from the current field values, so zipPath and videoThumb must already
        // have been set by startPlayer. A failed insert is treated as "already saved" and deletes
        // the entry instead, which makes the button a toggle.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SearchEffect model = new SearchEffect();
                model.setEffectName(effectName);
                model.setEffectThumb(imageThumbUrl);
                model.setEffectVideoThumb(videoThumb);
                model.setEffectFileZip(zipPath);
                model.setTextPlace(textPlace);
                model.setTextAlow(textAllow);
                if (favoritesDb.insertEffect(model)) {
                    favButton.setImageResource(R.drawable.icon_unfav);
                } else {
                    favoritesDb.deleteEffect(model);
                    favButton.setImageResource(R.drawable.icon_fav);

                }
            }
        });

        bubbleLayout = findViewById(R.id.lavBubble);
        LottieAnimationView networkError = findViewById(R.id.networt);
        loader = findViewById(R.id.loader);
        findViewById(R.id.ib_icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView networkText = findViewById(R.id.network_error);
        RelativeLayout rlToolbar = findViewById(R.id.rl_tooBar);

        BaseActivity.setTransparentStatusBar(this);

        // setupViews assigns imageThumb, createButton and playerView. startPlayer and its listener
        // use the player views, so offline they are looked up here.
        if (isNetworkConnected()) {
            // Online, setupViews also clears the template folders and builds the downloader.
            setupViews();
        }else{
            imageThumb = findViewById(R.id.image_thumb);
            playerView = findViewById(R.id.vv_effect_viewer);
            // Offline, no downloader is built and Create gets no listener. The loader overlay
            // stays visible instead.
            loaderLayout.setVisibility(View.VISIBLE);
        }

        // The thumbnail and the video start as separate asynchronous downloads. The video one then
        // runs the FFmpeg watermark step.
        findViewById(R.id.ivDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadThumbnail(imageThumbUrl, videoThumb);
                downloadVideo(videoThumb);
            }
        });
        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(videoThumb);
            }
        });
    }

    /**
     * Releases the player again in case onPause did not run first. Ad cleanup runs only when the
     * matching network and interstitial flags are stored as true.
     */
    @Override
    public void onDestroy() {

        if (player != null) {
            player.stop();
            player.release();
        }

        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
            if (adMobInterstitialAd != null) {
                adMobInterstitialAd.setAdListener(null);
            }
        }

        if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
            if (fbInterstitialAd != null) {
                fbInterstitialAd.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * The player is released on every pause. The field still points at the released instance until
     * onResume builds a new one.
     */
    @Override
    protected void onPause() {
        //We are pausing the activity
        super.onPause();
        if (player != null) {
            player.stop();
            player.release();
        }
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.setAdListener(null);
        }
    }

    /**
     * Playback restarts on every resume, including the first after onCreate. While MyHelper.vpn()
     * is true, no player is built and only a toast shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!MyHelper.vpn()) {

            startPlayer();
        } else {
            Toast.makeText(getApplicationContext(), "Network Not Connected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Neither a back press nor an outside tap closes the dialog. Only the two buttons do, and both
     * cancel the current request before dismissing. A native ad is loaded into the dialog's
     * container when it is built.
     */
    public void setupDownloadDialog() {
        //Get storage permissions
        VideoPreviewActivity.requestStoragePermission(this);

        //Setup the dialog for download
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.download_dialog);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCanceledOnTouchOutside(false);
        FrameLayout adContainer = downloadDialog.findViewById(R.id.adContainer);
        loadAdMobNative(adContainer);
        progressText = downloadDialog.findViewById(R.id.txt_progress);
        downloadDialog.setCancelable(false);
        progressBar = downloadDialog.findViewById(R.id.rh_progress_bar);
        Button cancelButton = downloadDialog.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloader != null) {
                    downloader.cancel(downloadId);
                }

                dismissDownloadDialog();
            }
        });

        Button playButton = downloadDialog.findViewById(R.id.bt_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloader != null) {
                    downloader.cancel(downloadId);
                }

                dismissDownloadDialog();
            }
        });
    }

    /**
     * Guards against dismissing a dialog that was never created or is already hidden.
     */
    public void dismissDownloadDialog() {
        if ((downloadDialog != null) && downloadDialog.isShowing()) downloadDialog.dismiss();
    }

    /**
     * Clearing runs before the downloader is set up, so any leftover template folder is gone
     * before the first existence check in downloadZip.
     */
    void setupViews() {
        clearDownloadFolder();

        imageThumb = findViewById(R.id.image_thumb);
        createButton = findViewById(R.id.bt_create);
        initDownloader();
    }

    /**
     * Does nothing here. openSelectImage calls it last, after the interstitial counter.
     */
    public void onSelectImageLaunched() {
    }

    /**
     * Sends the preview URL, thumbnail URL, duration in seconds and text settings to
     * SelectImageActivity with request code 1001, then lets the interstitial counter decide
     * whether to show an ad.
     */
    public void openSelectImage() {
        if (selectImageRequested) return;
        videoDuration = (int) (player.getDuration() / 1000);

        Intent sendIntent = new Intent(this, SelectImageActivity.class);
        sendIntent.putExtra(IntentExtraKeys.selectingOneImageKey, selectImageRequested);
        sendIntent.putExtra(IntentExtraKeys.previewViewKey, videoThumb);
        sendIntent.putExtra("image_thumb", imageThumbUrl);
        sendIntent.putExtra("duration1", videoDuration);
        sendIntent.putExtra("textAllow", textAllow);
        sendIntent.putExtra("textPlace", textPlace);

        startActivityForResult(sendIntent, 1001);
        showInterstitialOnCounter();
        onSelectImageLaunched();
    }

    /**
     * Runs FFmpeg with two inputs: the raw download and a watermark image expected in the app's
     * DCIM folder. The second input is overlaid 10 px from the top-left, video quality is set to
     * 3, and the output goes to ready/vid_<name>. For example, love.mp4 becomes vid_love.mp4.
     */
    public void addWatermarkAndSave(String url, String destPath) {
        String videoFileName = url.substring(url.lastIndexOf('/') + 1, url.length());

        String outputDirectory = MediaFileHelper.getReadyVideoDirectoryPath(this);

        String outputPath = "vid_" + videoFileName;
        final List<String> commands = new ArrayList<>();

        commands.add("-i");
        commands.add(destPath);
        commands.add("-i");
        commands.add(new ContextWrapper(this).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + File
                .separator + getString(R.string.watermark_image1));
        commands.add("-filter_complex");
        commands.add("overlay=10:10");
        commands.add("-qscale:v");
        commands.add("3");
        commands.add(outputDirectory + "/" + outputPath);

        FFmpeg.executeAsync(commands.toArray(new String[0]), new ExecuteCallback() {

            @Override
            public void apply(final long executionId, final int rc) {
                // On success, the raw download is deleted through its FileProvider URI and the
                // vid_ file is scanned into the media store. A non-zero code only hides the
                // bubble, so the raw file stays and no vid_ file guards the next tap.
                if (executionId != 0) {
                    if (rc != 0) {
                        bubbleLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Video Downloaded", Toast.LENGTH_SHORT).show();

                        bubbleLayout.setVisibility(View.GONE);

                        String videoFileName = url.substring(url.lastIndexOf('/') + 1, url.length());
                        String filePath = MediaFileHelper.getReadyVideoDirectoryPath(VideoPreviewActivity.this) + "/" + "vid_" + (videoFileName);

                        Uri uri = FileProvider.getUriForFile(VideoPreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(MediaFileHelper.getReadyVideoDirectoryPath(VideoPreviewActivity.this) + "/" + videoFileName));
                        getContentResolver().delete(uri, null, null);
                        MediaFileHelper.scanMediaFile(VideoPreviewActivity.this, new File(filePath));
                    }
                }
            }
        });
    }

    /**
     * Builds the same FFmpeg command as addWatermarkAndSave. The bubble hides in both outcomes.
     * Only a zero return code goes on to clean up and share.
     */
    public void addWatermarkAndShare(String url, String destPath) {
        String videoFileName = url.substring(url.lastIndexOf('/') + 1, url.length());

        String outputDirectory = MediaFileHelper.getReadyVideoDirectoryPath(this);

        String outputPath = "vid_" + videoFileName;
        final List<String> commands = new ArrayList<>();

        commands.add("-i");
        commands.add(destPath);
        commands.add("-i");
        commands.add(new ContextWrapper(this).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + File
                .separator + getString(R.string.watermark_image1));
        commands.add("-filter_complex");
        commands.add("overlay=10:10");
        commands.add("-qscale:v");
        commands.add("3");
        commands.add(outputDirectory + "/" + outputPath);

        FFmpeg.executeAsync(commands.toArray(new String[0]), new ExecuteCallback() {

            @Override
            public void apply(final long executionId, final int rc) {
                // As in the save path, the raw file is deleted and the watermarked one is scanned
                // before the share intent fires. The chooser then receives a content URI on API
                // 24+ and a file URI below.
                if (executionId != 0) {
                    bubbleLayout.setVisibility(View.GONE);

                    if (rc == 0) {
                        String videoFileName = url.substring(url.lastIndexOf('/') + 1, url.length());
                        String filePath = MediaFileHelper.getReadyVideoDirectoryPath(VideoPreviewActivity.this) + "/" + "vid_" + (videoFileName);

                        Uri uri = FileProvider.getUriForFile(VideoPreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(MediaFileHelper.getReadyVideoDirectoryPath(VideoPreviewActivity.this) + "/" + videoFileName));
                        getContentResolver().delete(uri, null, null);
                        MediaFileHelper.scanMediaFile(VideoPreviewActivity.this, new File(filePath));


                        Uri shareUri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            shareUri = FileProvider.getUriForFile(VideoPreviewActivity.this, getPackageName() + ".provider", new File(filePath));
                        } else {
                            shareUri = Uri.fromFile(new File(filePath));
                        }

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/mp4");
                        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        intent.putExtra(Intent.EXTRA_TEXT, " Wow! Found a Great Video Create App. Moments Feel The Magic Install Now!\n  https://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(intent, "Share video..."));
                        //Share the local file
                    }
                }
            }
        });
    }

}
