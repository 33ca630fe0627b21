/*
 * Checks the Application's start with no server answering: the preferences exist, the native
 * layout falls back to 10 items with the slot at 7, and the base URL is loopback. It then saves 5
 * and 3 and reruns onCreate, showing that totalView and whichPostion are reloaded from the saved
 * values.
 */
package com.renvodor.momentsvideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Application starts with no server answering (moments.api.url is a dead loopback port). */
@RunWith(RobolectricTestRunner.class)
public class MyHelperStartTest {

    @Test
    public void startSetsUpPreferencesAndDefaultsWithoutServer() {
        MyHelper app = (MyHelper) RuntimeEnvironment.getApplication();
        // Runs work posted during the start before the defaults are read.
        ShadowLooper.idleMainLooper();
        assertNotNull(MyHelper.preferences);
        assertEquals(10, MyHelper.totalView);
        assertEquals(7, MyHelper.whichPostion);
        assertTrue(MyHelper.baseUrl.startsWith("http://127.0.0.1"));

        MyHelper.setIntData(MyHelper.NATIVEVIEWITEM, 5);
        MyHelper.setIntData(MyHelper.WHICHPOSTION, 3);
        app.onCreate();
        assertEquals(5, MyHelper.totalView);
        assertEquals(3, MyHelper.whichPostion);
    }
}
