/*
 * Three tests share MyHelper's static state and one TestServer class rule. The first waits for the
 * Application start's sync and checks the filled lists, the settings and the registered push
 * token. It then reruns the start against a URL where no server answers, to show that the cache
 * files refill the lists. The second feeds edited settings JSON to setSettingData to trace how
 * native_view splits into an item count and an ad position. The third sends requests with a token
 * the server never issued and checks that nothing is filled.
 */
package com.renvodor.momentsvideostatusmaker;

import static com.renvodor.momentsvideostatusmaker.TestServer.await;
import static com.renvodor.momentsvideostatusmaker.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Content sync, settings and push-token registration against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentSyncTest {
    static final String deadUrl = System.getProperty("moments.api.url"); // read before the rule points the app at the server
    @ClassRule public static TestServer server = new TestServer();

    /**
     * The content lists are static and survive between runs of onCreate, so they are emptied
     * before every refill that a test checks.
     */
    static void clearLists() {
        MyHelper.effectCategory.clear();
        MyHelper.effectData.clear();
        MyHelper.effectsWithAdSlots.clear();
        MyHelper.audioName.clear();
        MyHelper.paheliTextModels.clear();
        MyHelper.whisingTextModels.clear();
        MyHelper.whisingCardTextModels.clear();
    }

    @Test
    public void startSyncsContentSettingsAndTokenThenRefillsFromCacheOffline() throws Exception {
        MyHelper app = (MyHelper) RuntimeEnvironment.getApplication();
        // The condition holds only once the token-setup flag is cleared, the card texts and
        // effects have arrived and the splash status is saved, so the asserts below do not race
        // the network callbacks.
        await(() -> !MyHelper.getTockenSetup(MyHelper.TOCKEN_SETUP) && MyHelper.whisingCardTextModels.size() == 4
                && MyHelper.effectData.size() == 4 && MyHelper.getBooleanData(MyHelper.SPLASHSTATUS));

        assertTrue(MyHelper.getData(MyHelper.TOCKEN).startsWith("Bearer "));
        assertTrue(MyHelper.effectCategory.containsAll(java.util.Arrays.asList("Birthday", "Love")));
        assertTrue(MyHelper.effectsWithAdSlots.stream().anyMatch(e -> "Birthday Glow".equals(e.getEffectName())));
        assertEquals(3, MyHelper.audioName.size());
        assertEquals(2, MyHelper.paheliCategory.size());
        assertEquals(5, MyHelper.paheliTextModels.size());
        assertEquals(2, MyHelper.whisingCategory.size());
        assertEquals(4, MyHelper.whisingTextModels.size());
        assertEquals(2, MyHelper.whisingCardCategory.size());
        assertTrue(new File(MyHelper.getString("path_file_offline")).isFile());

        // settings: 52 = 5 items with the ad slot at position 2
        assertEquals(3, MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER));
        assertEquals(5, MyHelper.totalView);
        assertEquals(2, MyHelper.whichPostion);
        assertEquals("Made by a small studio", MyHelper.getData(MyHelper.SPLASHMADEBYCOUNTRY));
        assertTrue(MyHelper.customeAdsModels.size() >= 2);

        // the push token is made on the device, stored and recorded by the server
        assertTrue(server.devices().contains(MyHelper.getData("notify_tocken")));

        // offline: the cache files refill the lists
        System.setProperty("moments.api.url", deadUrl);
        clearLists();
        // Rerunning onCreate on the same Application with no server answering makes every request
        // fail, so only the cache files can fill the lists.
        app.onCreate();
        ShadowLooper.idleMainLooper();
        // Entries with a null or empty name are left out, so only named effects are counted.
        assertEquals(3, MyHelper.effectsWithAdSlots.stream().filter(e -> e.getEffectName() != null && !e.getEffectName().isEmpty()).count());
        assertEquals(3, MyHelper.audioName.size());
        assertEquals(5, MyHelper.paheliTextModels.size());
        assertEquals(4, MyHelper.whisingTextModels.size());
        assertEquals(4, MyHelper.whisingCardTextModels.size());
        // Restores the live URL so later tests in the class reach the server again.
        System.setProperty("moments.api.url", server.url());
    }

    @Test
    public void nativeViewSplitsByDigitCount() throws Exception {
        RuntimeEnvironment.getApplication();
        String json = new String(Files.readAllBytes(new File("stubs/server/data/setting.json").toPath()), "UTF-8");
        // Each case is {native_view, expected item count, expected position}: 123 gives 12 and 3,
        // 45 gives 4 and 5, and a single digit 7 falls back to 10 items with position 7.
        String[][] cases = {{"123", "12", "3"}, {"45", "4", "5"}, {"7", "10", "7"}};
        for (String[] c : cases) {
            // The replace needs the file to contain exactly "native_view": 52, and the {BASE}
            // placeholder is filled with the server's URL.
            MyHelper.setSettingData(json.replace("\"native_view\": 52", "\"native_view\": " + c[0]).replace("{BASE}", server.url()));
            // The case's input is the assert message, so a failure names the value that broke.
            assertEquals(c[0], Integer.parseInt(c[1]), MyHelper.getIntData(MyHelper.NATIVEVIEWITEM));
            assertEquals(c[0], Integer.parseInt(c[2]), MyHelper.getIntData(MyHelper.WHICHPOSTION));
        }
    }

    @Test
    public void wrongTokenGets401AndListsStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        idle(1000); // lets this start's own sync land first
        clearLists();
        // Swaps in a token the server never issued, so the fetches below are rejected.
        MyHelper.setData(MyHelper.TOCKEN, "Bearer not-issued");
        MyHelper.getEffect(context);
        MyHelper.getWhishing(context);
        // Gives the rejected calls time to return before checking that nothing was added.
        idle(1000);
        assertTrue(MyHelper.effectData.isEmpty());
        assertFalse(MyHelper.whisingTextModels.size() > 0);
    }
}
