/*
 * Checks the saved-videos screen against files written straight into the app's DCIM "Moments
 * Saved" folder before the activity starts. put() makes zero-filled files of a chosen size, row()
 * forces a layout so the list binds its rows, and answer() taps a button on the newest dialog and
 * idles the looper so the deletion and list update run. The first test covers the filter by type
 * and size, the open and share intents, and deletion with confirmation; the second covers the
 * empty state.
 */
package com.renvodor.momentsvideostatusmaker.ui.download_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The saved-videos screen: lists the video files of its folder, opens, shares and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedVideoActivityTest {
    /**
     * The content is all zeros; only the extension and the size decide whether the screen lists
     * the file.
     */
    private static File put(String name, int size) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), "Moments Saved");
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    private static View row(DownloadedVideoActivity a, int n) {
        RecyclerView list = a.findViewById(R.id.rv_video_list);
        // Robolectric does not lay out on its own; an exact 1080×4000 measure binds every row,
        // since findViewHolderForAdapterPosition returns null for unbound positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    private static void answer(int button) {
        // Acts on the most recent dialog, so it must follow the click that opened it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsVideosOver1KbOpensSharesAndDeletesAfterConfirmation() throws Exception {
        File a = put("a.mp4", 2048);
        File b = put("b.mov", 2048);
        // 1000 bytes is under the limit and note.txt is not a video, so neither should be listed.
        put("tiny.mp4", 1000);
        put("note.txt", 2048);
        DownloadedVideoActivity act = Robolectric.setupActivity(DownloadedVideoActivity.class);
        // Compared as sets because the listing order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(act.videoPaths));
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.rv_video_list)).getAdapter().getItemCount());
        // Taken from videoPaths so the following checks track whichever file the screen put first.
        File first = new File(act.videoPaths.get(0));

        row(act, 0).findViewById(R.id.iv_theme_image).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(first), open.getData());
        assertEquals("video/*", open.getType());

        row(act, 0).findViewById(R.id.cut_imgShare).performClick();
        // The share goes through a chooser, so the actual send intent is read from its
        // EXTRA_INTENT.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("video/*", send.getType()); // fault: was shared as image/*

        row(act, 0).findViewById(R.id.cut_imgDelete).performClick();
        // Cancelling must leave the file on disk.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        row(act, 0).findViewById(R.id.cut_imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, act.videoPaths.size());
        assertEquals(1, ((RecyclerView) act.findViewById(R.id.rv_video_list)).getAdapter().getItemCount());

        // Deleting the last video leaves the list empty and shows a toast instead.
        row(act, 0).findViewById(R.id.cut_imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        DownloadedVideoActivity act = Robolectric.setupActivity(DownloadedVideoActivity.class);
        assertEquals(View.VISIBLE, act.findViewById(R.id.rv_no_video_view).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.rv_video_list).getVisibility());
    }
}
