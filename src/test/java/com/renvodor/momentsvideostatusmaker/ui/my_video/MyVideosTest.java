/*
 * Checks the saved-videos screens end to end, on files placed under external Pictures. Each test
 * copies a sample MP4 and JPG from the stubs folder into the folder a tab reads. It then builds
 * VideoCreationActivity, lays out its list at a fixed size so rows exist, and taps the first row,
 * which must start VideoViewActivity and finish the list screen. The started intent then builds
 * VideoViewActivity. Its private ExoPlayer is read by reflection to check which file plays, while
 * delete, play and share are driven through its views.
 */
package com.renvodor.momentsvideostatusmaker.ui.my_video;

import static com.renvodor.momentsvideostatusmaker.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** My videos: the Created and Downloaded tabs, and the screen that plays, shares and deletes one video. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
    /**
     * Sample media from the stubs server data, resolved against the test's working directory.
     */
    private static final File VIDEO = new File("stubs/server/data/files/video/birthday-glow.mp4");
    private static final File THUMB = new File("stubs/server/data/files/thumb/birthday-glow.jpg");

    /**
     * Copies from into Pictures/dir/name, creating the folders. It overwrites any file left there
     * by an earlier test and returns the copy.
     */
    private static File put(String dir, String name, File from) throws IOException {
        File d = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir);
        d.mkdirs();
        return Files.copy(from.toPath(), new File(d, name).toPath(), StandardCopyOption.REPLACE_EXISTING).toFile();
    }

    /**
     * Drains pending main-thread work, then measures and lays the list out at 1080 by 4000 so the
     * RecyclerView creates view holders. Without a layout pass, findViewHolderForAdapterPosition
     * would return null.
     */
    private static RecyclerView grid(VideoCreationActivity a) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(R.id.rvCreation);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps the first row of the shown tab; returns what it starts. */
    private static Intent tapFirst(VideoCreationActivity a, int count) {
        RecyclerView list = grid(a);
        // count makes sure the tab lists exactly the files this test put in place.
        assertEquals(count, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        // Opening a video also finishes the list screen.
        assertTrue(a.isFinishing());
        return next;
    }

    @Test
    public void createdTabOpensTheMatchingMovAndDeleteRemovesItWithItsThumbnail() throws Exception {
        // The Created tab pairs a .jpg and a .mov that share one base name.
        File jpg = put("Moments", "20240101101010AM.jpg", THUMB);
        File mov = put("Moments", "20240101101010AM.mov", VIDEO);
        // the screen comes back after a rotation (was: the fragment could not be made again)
        VideoCreationActivity list = Robolectric.buildActivity(VideoCreationActivity.class).setup().recreate().get();
        Intent open = tapFirst(list, 1);
        // The extra named video_thumb carries the .mov path, not the thumbnail path.
        assertEquals(mov.getAbsolutePath(), open.getStringExtra("video_thumb"));
        // The Created tab sends action 1, and the offline test opens a created .mov the same way.
        assertEquals(1, open.getIntExtra("action", 0));

        VideoViewActivity view = Robolectric.buildActivity(VideoViewActivity.class, open).setup().get();
        view.findViewById(R.id.ivDelete).performClick();
        // Delete removes both the video and the thumbnail that shares its base name.
        assertFalse(mov.exists() || jpg.exists());
        Intent back = shadowOf(view).getNextStartedActivity();
        assertEquals(VideoCreationActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(view.isFinishing());
        // The intent that delete starts is used to rebuild the list, which must now be empty.
        assertEquals(0, grid(Robolectric.buildActivity(VideoCreationActivity.class, back).setup().get()).getAdapter().getItemCount());
    }

    @Test
    public void downloadedTabOpensTheReadyVideoWhichPlaysPausesAndShares() throws Exception {
        // The Downloaded tab reads Moments Downloads/Ready Video, again with a .jpg and a video
        // sharing one base name.
        put("Moments Downloads/Ready Video", "vid_birthday.jpg", THUMB);
        File mp4 = put("Moments Downloads/Ready Video", "vid_birthday.mp4", VIDEO);
        for (String on : new String[]{MyHelper.ADNETADMOB, MyHelper.ADMOBINTERESTITIAL, MyHelper.ADNETFB, MyHelper.FBINTERESTITIAL}) {
            MyHelper.setBooleanData(on, true); // both interstitials on, neither loads
        }
        MyHelper.adcounter_logix = MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER) - 1; // the tap is the ad turn (was: it did nothing)
        VideoCreationActivity list = Robolectric.setupActivity(VideoCreationActivity.class);
        // Switches the list screen to the Downloaded tab before tapping.
        list.findViewById(R.id.rlDownload).performClick();
        Intent open = tapFirst(list, 1);
        assertEquals(mp4.getAbsolutePath(), open.getStringExtra("video_thumb"));

        VideoViewActivity view = Robolectric.buildActivity(VideoViewActivity.class, open).setup().get();
        // The screen's private player field, read by reflection.
        SimpleExoPlayer player = ReflectionHelpers.getField(view, "player");
        assertEquals(Uri.fromFile(mp4), player.getCurrentMediaItem().playbackProperties.uri);
        awaitTicking(() -> player.getDuration() > 0); // the duration read from the file
        // The player is not idle and playWhenReady is set, so it was prepared and told to start on
        // its own.
        assertTrue(player.getPlaybackState() != Player.STATE_IDLE && player.getPlayWhenReady());

        TextView play = view.findViewById(R.id.tvPlay);
        // The first tap clears playWhenReady, and the label then reads Pause.
        play.performClick();
        assertFalse(player.getPlayWhenReady());
        assertEquals("Pause", play.getText().toString());
        // A second tap sets playWhenReady again.
        play.performClick();
        assertTrue(player.getPlayWhenReady());

        usePublicStorage();
        view.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(view.getPackageName() + ".provider", uri.getAuthority());
        // The provider maps external storage to /external, so the URI path is that root followed
        // by the file's path under Pictures.
        assertEquals("/external/Pictures/Moments Downloads/Ready Video/vid_birthday.mp4", uri.getPath());
        assertEquals("video/mp4", send.getType());
    }

    @Test
    public void offlineTheSavedVideoStillPlays() throws Exception {
        File mov = put("Moments", "20240101111111AM.mov", VIDEO);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Opened directly with the extras the Created tab sends: the file path in video_thumb and
        // action 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("video_thumb", mov.getPath()).putExtra("action", 1);
        VideoViewActivity view = Robolectric.buildActivity(VideoViewActivity.class, open).setup().get();
        SimpleExoPlayer player = ReflectionHelpers.getField(view, "player");
        // Even with no network, the player points at the local file.
        assertEquals(Uri.fromFile(mov), player.getCurrentMediaItem().playbackProperties.uri);
    }
}
