/*
 * Tests the effect preview screen opened the way the home screen opens it. setUp waits until
 * MyHelper.effectData holds "Birthday Glow" with a zip URL on this class's server. tapOnHome taps
 * that effect on NewVideoListActivity and captures the intent the home screen starts, and open
 * builds the preview from that intent. The download and share results are looked up as vid_ files
 * in the "Ready Video" folder and checked with ffprobe. The template test checks the unzip folder
 * and the intent that starts SelectImageActivity. The waits use awaitTicking and idle because the
 * player, downloads and ffmpeg work finish only after the click returns.
 */
package com.renvodor.momentsvideostatusmaker.ui.video_preview;

import static com.renvodor.momentsvideostatusmaker.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.TestServer;
import com.renvodor.momentsvideostatusmaker.database.DatabaseHelper;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.ui.home.NewVideoListActivity;
import com.renvodor.momentsvideostatusmaker.ui.select_image.SelectImageActivity;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import java.io.File;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Effect preview: sample playback, favourite, watermarked download and share, template download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPreviewActivityTest {
    @ClassRule public static TestServer server = new TestServer();
    SearchEffect effect;
    /**
     * Folder where download and share leave vid_birthday-glow.mp4 and .jpg, and where the
     * unwatermarked birthday-glow.mp4 is first saved.
     */
    File ready;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ready = new File(usePublicStorage(), "Moments Downloads/Ready Video");
        // Requiring the zip URL to start with this server's URL makes sure the list came from this
        // run's server.
        awaitTicking(() -> MyHelper.effectData.stream().anyMatch(e -> "Birthday Glow".equals(e.getEffectName())
                && e.getEffectFileZip().startsWith(server.url())));
        effect = MyHelper.effectData.stream().filter(e -> "Birthday Glow".equals(e.getEffectName())).findFirst().get();
    }

    /** Opens the home screen (it writes the watermark PNGs), taps the effect there, opens the preview it starts. */
    Intent tapOnHome() {
        NewVideoListActivity home = Robolectric.buildActivity(NewVideoListActivity.class).setup().get();
        // Calls the click handler directly instead of tapping a list row, then takes the intent it
        // started.
        home.onEffectClicked(effect);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    VideoPreviewActivity open(String zipUrl) {
        Intent intent = tapOnHome();
        // A non-null zipUrl replaces the zip_path extra the home screen set; null keeps the home
        // screen's.
        if (zipUrl != null) intent.putExtra("zip_path", zipUrl);
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    static String ffprobe(File file) throws Exception {
        // The output has one line per stream as "type,width", so a single video stream 160 pixels
        // wide prints "video,160".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width",
                "-of", "csv=p=0", file.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        // The output is read before waitFor, so the process cannot block on a full pipe.
        p.waitFor();
        return out;
    }

    @Test
    public void previewPreparesPlayerOnSampleVideo() throws Exception {
        VideoPreviewActivity activity = open(null);
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // The preview plays the effect's sample video URL, the same one the select screen later
        // gets as PreViewViewo.
        assertEquals(effect.getEffectVideoThumb(), player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        awaitTicking(() -> player.getPlaybackState() == Player.STATE_READY); // the player's clock moves too
        // Once the player is ready, the thumbnail placeholder is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.image_thumb).getVisibility());
    }

    @Test
    public void favouriteToggles() {
        VideoPreviewActivity activity = open(null);
        DatabaseHelper db = new DatabaseHelper(activity);
        View fav = activity.findViewById(R.id.ibFav);
        fav.performClick();
        // The first click stores the effect and shows icon_unfav; the second click removes it and
        // shows icon_fav again.
        assertTrue(db.isEffectSaved(activity, "Birthday Glow"));
        assertEquals(R.drawable.icon_unfav, shadowOf(((android.widget.ImageView) fav).getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertFalse(db.isEffectSaved(activity, "Birthday Glow"));
        assertEquals(R.drawable.icon_fav, shadowOf(((android.widget.ImageView) fav).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadWatermarksSampleIntoReadyVideoOnce() throws Exception {
        VideoPreviewActivity activity = open(null);
        File out = new File(ready, "vid_birthday-glow.mp4");
        activity.findViewById(R.id.ivDownload).performClick();
        View busy = activity.findViewById(R.id.lavBubble);
        // The busy animation is shown as soon as the click is handled and is hidden when the
        // download and watermark work ends.
        assertEquals(View.VISIBLE, busy.getVisibility());
        awaitTicking(() -> busy.getVisibility() == View.GONE);
        assertEquals("Video Downloaded", ShadowToast.getTextOfLatestToast());
        // A single video stream 160 wide with no audio stream is what the watermarked output must
        // be.
        assertEquals("video,160", ffprobe(out));
        assertTrue(new File(ready, "vid_birthday-glow.jpg").length() > 0);
        // After a successful watermark pass, the unwatermarked download is removed; the failure
        // test below expects it to stay.
        assertFalse(new File(ready, "birthday-glow.mp4").exists());
        // a second tap finds the vid_ file: nothing is downloaded or rendered again
        long made = out.lastModified();
        ShadowToast.reset();
        activity.findViewById(R.id.ivDownload).performClick();
        // The second tap finds the existing vid_ file, so the animation never shows and the toast
        // comes at once.
        assertEquals(View.GONE, busy.getVisibility());
        assertEquals("Video Downloaded", ShadowToast.getTextOfLatestToast());
        // An unchanged modification time shows the file was not written again.
        assertEquals(made, out.lastModified());
    }

    @Test
    public void shareSendsFileProviderUriOfWatermarkedVideo() throws Exception {
        VideoPreviewActivity activity = open(null);
        activity.findViewById(R.id.ivShare).performClick();
        awaitTicking(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority must match the app's FileProvider, which is registered as the package name
        // plus ".provider".
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/vid_birthday-glow.mp4"));
        File out = new File(ready, "vid_birthday-glow.mp4");
        // Querying through the content resolver proves the provider maps the URI back to the real
        // file.
        try (Cursor c = activity.getContentResolver().query(uri, null, null, null, null)) { // the provider finds the file
            assertTrue(c.moveToFirst());
            assertEquals(out.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("video,160", ffprobe(out));
    }

    @Test
    public void aFailedWatermarkPassKeepsTheDownloadAndSharesNothing() throws Exception {
        VideoPreviewActivity activity = open(null);
        // Removing a watermark image makes every watermark pass on this screen fail.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), activity.getString(R.string.watermark_image1)).delete());
        View busy = activity.findViewById(R.id.lavBubble);
        for (int button : new int[]{R.id.ivDownload, R.id.ivShare}) {
            activity.findViewById(button).performClick();
            assertEquals(View.VISIBLE, busy.getVisibility());
            awaitTicking(() -> busy.getVisibility() == View.GONE);
            // Each failed pass still leaves the raw download in the folder.
            assertTrue(new File(ready, "birthday-glow.mp4").exists());
        }
        // A failure gives no toast and no share chooser.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void createDownloadsAndUnzipsTemplateThenOpensSelectScreen() throws Exception {
        VideoPreviewActivity activity = open(null);
        activity.findViewById(R.id.bt_create).performClick();
        // downloadDialog is a static field, so the tests reach it without the activity instance.
        assertTrue(VideoPreviewActivity.downloadDialog.isShowing());
        awaitTicking(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The dialog reads " 100%" with a leading space at the end, while the failure test sees
        // "0%" without one.
        assertEquals(" 100%", ((TextView) VideoPreviewActivity.downloadDialog.findViewById(R.id.txt_progress)).getText().toString());
        assertEquals(100, ((ProgressBar) VideoPreviewActivity.downloadDialog.findViewById(R.id.rh_progress_bar)).getProgress());
        assertFalse(VideoPreviewActivity.downloadDialog.isShowing());
        String root = MediaFileHelper.getRootFolderAbsolutePath(activity);
        // The unzip folder is named after the zip file without its extension and sits in the root
        // folder; the copy in the download folder is gone afterwards.
        assertEquals("zip-birthday-glow", MediaFileHelper.unzipFolderName);
        assertEquals(new File(root, "zip-birthday-glow").getAbsolutePath(), MediaFileHelper.unzipFolderPath);
        assertTrue(new File(MediaFileHelper.unzipFolderPath, "python_config.json").isFile());
        assertTrue(new File(MediaFileHelper.unzipFolderPath, "output.mp4").isFile());
        assertFalse(new File(MediaFileHelper.getDownloadDirectoryPath(activity), "zip-birthday-glow").exists());

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        Intent select = started.intent;
        assertEquals(SelectImageActivity.class.getName(), select.getComponent().getClassName());
        // The extra defaults to true here, so the assertion passes only when the screen sets it to
        // false.
        assertFalse(select.getBooleanExtra("SelectingOneImage", true));
        assertEquals(effect.getEffectVideoThumb(), select.getStringExtra("PreViewViewo"));
        assertEquals(effect.getEffectThumb(), select.getStringExtra("image_thumb"));
        assertEquals("1", select.getStringExtra("textAllow"));
        assertEquals("1", select.getStringExtra("textPlace"));
        // Only the presence of duration1 is checked, not its value.
        assertTrue(select.hasExtra("duration1"));
    }

    @Test
    public void missingTemplateZipOpensNoSelectScreen() throws Exception {
        // No such zip exists on the server, so the download fails.
        VideoPreviewActivity activity = open(server.url() + "files/zip/zip-gone.zip");
        activity.findViewById(R.id.bt_create).performClick();
        // There is no event to wait on, so a fixed two seconds is idled before checking that
        // nothing happened.
        idle(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(VideoPreviewActivity.downloadDialog.isShowing()); // the failure callback leaves it open
        assertEquals("0%", ((TextView) VideoPreviewActivity.downloadDialog.findViewById(R.id.txt_progress)).getText().toString());
        assertFalse(new File(MediaFileHelper.getRootFolderAbsolutePath(activity), "zip-gone").exists());
        assertFalse(new File(MediaFileHelper.getDownloadDirectoryPath(activity), "zip-gone").exists());
    }

    @Test
    public void opensOfflineWithoutCrashAndShowsNoNetworkLayer() {
        Intent intent = tapOnHome();
        // The network is cut after the home screen has run but before the preview is built, so
        // only the preview sees no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader1).getVisibility());
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // Even offline, the player is still given the sample video URL.
        assertEquals(effect.getEffectVideoThumb(), player.getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
