/*
 * Builds the preview, creating and save screens in a 480x800 dp mdpi configuration with native
 * graphics, so layout gives views real pixel bounds. check() first idles the looper, then expects
 * the ad container to be GONE. It then requires, in window coordinates, the toolbar above the
 * player, the player taller than 200 px and above the bar, and the bar ending at y 800. Finally it
 * sends a touch down and up at the centre of each listed button through the decor view. Hit
 * testing therefore decides which view receives each touch, so a button covered by another view
 * fails.
 */
package com.renvodor.momentsvideostatusmaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.ui.save_video.SaveVideoActivity;
import com.renvodor.momentsvideostatusmaker.ui.video_create.VideoCreatingActivity;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;
import com.renvodor.momentsvideostatusmaker.util.IntentExtraKeys;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Preview, creating and save screens at 480x800 with no ad filled: the bottom bar stays below the player, each button takes its tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BottomBarLayoutTest {

    @Test
    public void bottomBarStaysBelowThePlayerAndATapAtEachButtonsCentreReachesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The served sample video gives the preview and save screens a real file path to load.
        String video = new File("stubs/server/data/files/video/photo-slide.mp4").getAbsolutePath();
        check(Robolectric.buildActivity(VideoPreviewActivity.class, new Intent(app, VideoPreviewActivity.class)
                        .putExtra("actionType", "main").putExtra("video_thumb", video)).setup().get(),
                R.id.adLoaded, R.id.rl_tooBar, R.id.vv_effect_viewer, R.id.bt_create,
                R.id.ib_icon_back, R.id.ibFav, R.id.ivDownload, R.id.ivShare, R.id.bt_create);
        // The creating screen gets an empty image list, wrapped with Parceler.
        check(Robolectric.buildActivity(VideoCreatingActivity.class, new Intent(app, VideoCreatingActivity.class)
                        .putExtra(IntentExtraKeys.imageArrayKey, Parcels.wrap(new ArrayList<String>()))).setup().get(),
                R.id.adLoaded, R.id.ib_icon_back, R.id.rl_video_player, R.id.ll_music_selection,
                R.id.ib_icon_back, R.id.cv_next);
        check(Robolectric.buildActivity(SaveVideoActivity.class, new Intent(app, SaveVideoActivity.class)
                        .putExtra(IntentExtraKeys.savedFilePathKey, video)).setup().get(),
                R.id.adContainer, R.id.iv_back, R.id.pv_video_player, R.id.ll_share,
                R.id.iv_back, R.id.iv_home, R.id.cv_next, R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram, R.id.iv_more);
    }

    static Rect bounds(Activity activity, int id) {
        Rect r = new Rect();
        // getGlobalVisibleRect fills r with the visible part of the view in window coordinates,
        // which is what the touch positions below use.
        activity.findViewById(id).getGlobalVisibleRect(r);
        return r;
    }

    /** Toolbar above the player, the player (with a height) above the bar at the bottom; a tap at each button's centre calls its listener. */
    static void check(Activity activity, int ad, int toolbar, int player, int bar, int... buttons) {
        // Pending main-looper work runs first, so layout and posted visibility changes are in
        // place before bounds are read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(ad).getVisibility());
        View root = activity.getWindow().getDecorView();
        Rect top = bounds(activity, toolbar), middle = bounds(activity, player), bottom = bounds(activity, bar);
        // At mdpi, 800 dp is 800 px. For example, toolbar 0–56, player 56–700 and bar 700–800
        // pass. A player of 150 px height, or a bar ending at 760, fails, and the message shows
        // all three rectangles.
        assertTrue(top + " " + middle + " " + bottom, top.bottom <= middle.top && middle.height() > 200
                && middle.bottom <= bottom.top && bottom.bottom == 800);
        for (int id : buttons) {
            View button = activity.findViewById(id);
            boolean[] tapped = {false};
            // The screen's own listener is replaced, so a tap only sets the flag and starts
            // nothing. The test checks that the touch reaches the button, not what the button
            // does.
            button.setOnClickListener(v -> tapped[0] = true);
            Rect r = bounds(activity, id);
            long now = SystemClock.uptimeMillis();
            // Sending the event to the decor view, not to the button, makes the normal touch
            // dispatch choose the receiver at that point.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
            // The up event shares the down time and comes 50 ms later, short enough to count as a
            // click rather than a long press.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
            // View posts the click on ACTION_UP, so the looper must run before the flag is read.
            ShadowLooper.idleMainLooper();
            // The resource entry name serves as the failure message, naming the button that missed
            // its tap.
            assertTrue(activity.getResources().getResourceEntryName(id), tapped[0]);
        }
    }
}
