/*
 * Builds SaveVideoActivity on a copy of a sample video named like a created .mov under Moments,
 * passing its path in the saved-file extra. It then checks the player, the share buttons and the
 * back button. The copy is made in open before each test, so every test starts from the same
 * screen and file.
 */
package com.renvodor.momentsvideostatusmaker.ui.save_video;

import static com.renvodor.momentsvideostatusmaker.TestServer.usePublicStorage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.ui.home.NewVideoListActivity;
import com.renvodor.momentsvideostatusmaker.util.IntentExtraKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** The save screen opened as the creating screen's Next opens it, on a created video in Pictures/Moments. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {
    File video;
    SaveVideoActivity act;

    @Before
    public void open() throws Exception {
        video = new File(usePublicStorage(), "Moments/20250101120000PM.mov");
        video.getParentFile().mkdirs();
        // Files.copy without REPLACE_EXISTING throws FileAlreadyExistsException if a file with
        // that name already exists.
        Files.copy(new File("stubs/server/data/files/video/photo-slide.mp4").toPath(), video.toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveVideoActivity.class)
                .putExtra(IntentExtraKeys.savedFilePathKey, video.getPath());
        act = Robolectric.buildActivity(SaveVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playerIsPreparedOnTheSavedFile() {
        // The player's media item must point at the path that was passed in.
        assertEquals(video.getPath(), act.player.getCurrentMediaItem().playbackProperties.uri.getPath());
        // A state other than idle means the player was prepared.
        assertTrue(act.player.getPlaybackState() != com.google.android.exoplayer2.Player.STATE_IDLE);
    }

    @Test
    public void shareButtonsSendTheVideoThroughTheFileProvider() {
        // Buttons and target packages pair by index. The last button has no package, so its send
        // intent is not tied to one app.
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram, R.id.iv_more};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            act.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(act).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("video/mp4", send.getType());
            assertEquals(packages[i], send.getPackage());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Each share sends a content URI from the app's provider, never a file URI.
            assertEquals("content", uri.getScheme());
            assertEquals(act.getPackageName() + ".provider", uri.getAuthority());
            // The path ends with the file's folder and name, so the provider serves this very
            // file.
            assertTrue(uri.getPath().endsWith("Moments/" + video.getName()));
        }
    }

    @Test
    public void backReturnsOkAndOpensHome() {
        act.findViewById(R.id.iv_back).performClick();
        // Drained before checking, so any work the back handler posts has run.
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(NewVideoListActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
        // Only one activity starts: a second call finds nothing more.
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
