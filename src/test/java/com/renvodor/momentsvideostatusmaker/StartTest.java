/*
 * Checks the splash screen under Robolectric against an ApiServer started on a free port, once the
 * app's start-up sync has stored its settings in MyHelper. The first test runs the splash twice.
 * In both runs it checks the timed hand-off to ContinueActivity and the SECOND_TIME marker, and it
 * checks that only the second run finishes the splash. It then taps through to
 * NewVideoListActivity. The second test checks the maker panel texts, the downloaded flag file
 * against the served bytes, and that turning SPLASHSTATUS off hides the panel and removes the
 * file. Both tests read and write the same MyHelper storage, so they depend on the wait in sync().
 */
package com.renvodor.momentsvideostatusmaker;

import static com.renvodor.momentsvideostatusmaker.TestServer.await;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvodor.momentsvideostatusmaker.ui.home.ContinueActivity;
import com.renvodor.momentsvideostatusmaker.ui.home.NewVideoListActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** App start: SplashScreen -> ContinueActivity -> home, and the splash maker panel, with settings from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * One server serves the whole class, and the rule sets moments.api.url before any activity is
     * built, so the app's start-up calls already reach it.
     */
    @ClassRule public static TestServer server = new TestServer();

    @Before
    public void sync() throws Exception { // the Application's start sync: settings land last
        // await idles the main looper for at most 30 s and fails the test if both values are never
        // stored, so no test starts against default settings.
        await(() -> MyHelper.getBooleanData(MyHelper.SPLASHSTATUS) && MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER) != 0);
    }

    @Test
    public void splashOpensContinueAfter3sStaysOnFirstRunFinishesLaterAndTapOpensHome() {
        Intent next = null;
        // Pass one is the first run (later is false). Pass two sees the SECOND_TIME value "1"
        // stored by pass one, so it expects the splash to finish.
        for (boolean later : new boolean[]{false, true}) {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // 2900 ms and then 100 ms bracket the 3 s delay: nothing is started at 2.9 s, and the
            // ContinueActivity intent is there at 3.0 s.
            ShadowLooper.idleMainLooper(2900, MILLISECONDS);
            assertNull(shadowOf(splash).getNextStartedActivity());
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
            assertEquals(ContinueActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(later, splash.isFinishing());
            assertEquals("1", MyHelper.getString(MyHelper.SECOND_TIME));
        }
        // next keeps the intent from the second pass, so ContinueActivity gets the extras a later
        // run sends.
        ContinueActivity cont = Robolectric.buildActivity(ContinueActivity.class, next).setup().get();
        cont.findViewById(R.id.clickView).performClick();
        assertEquals(NewVideoListActivity.class.getName(), shadowOf(cont).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void makerPanelShowsMakerAndFetchesFlagForLaterRunAndIsGoneWithFlagDeletedWhenOff() throws Exception {
        SplashScreen first = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.countryMarketView).getVisibility());
        // The expected texts come from the settings the ApiServer returns during the sync.
        assertEquals("Made by a small studio", ((TextView) first.findViewById(R.id.tvCountryNAme)).getText().toString());
        assertEquals("Made with care for every moment", ((TextView) first.findViewById(R.id.tvSlowGan)).getText().toString());
        // The saved flag path is read from MyHelper under market_flag. The file is written on
        // another thread, so the test waits for it before comparing it byte for byte with the
        // served file.
        File flag = new File(MyHelper.getData("market_flag"));
        await(flag::isFile);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/flag/flag.png").toPath()), Files.readAllBytes(flag.toPath()));

        // A second splash instance is expected to load the already saved flag. Its image appears
        // asynchronously, so the test waits instead of checking at once.
        ImageView later = Robolectric.buildActivity(SplashScreen.class).setup().get().findViewById(R.id.ivCountryImage);
        await(() -> later.getDrawable() != null);

        // The flag is switched off in MyHelper directly, so the third splash reads it without a
        // new sync.
        MyHelper.setBooleanData(MyHelper.SPLASHSTATUS, false);
        SplashScreen off = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.GONE, off.findViewById(R.id.countryMarketView).getVisibility());
        assertFalse(flag.exists());
    }
}
