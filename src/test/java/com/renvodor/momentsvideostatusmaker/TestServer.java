/*
 * A JUnit rule that starts an ApiServer serving stubs/server/data before a test class and stops it
 * afterwards. By default it also sets the moments.api.url system property to the server's address
 * and restores the previous value after the class. The static helpers let tests wait for work done
 * on other threads by idling the Robolectric main looper between 25 ms sleeps. usePublicStorage
 * moves external storage so that Pictures lies under it, and resets FileProvider's cached roots.
 */
package com.renvodor.momentsvideostatusmaker;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiServer;

/** Test helper: as a @ClassRule, the API server stand-in on a free port (moments.api.url pointing the app at it); waits; public storage. */
public class TestServer extends ExternalResource {
    private final boolean pointApp;
    private ApiServer server;
    private String oldUrl;

    public TestServer() {
        this(true);
    }

    /** pointApp false: the server only serves files, the app keeps its address. */
    public TestServer(boolean pointApp) {
        this.pointApp = pointApp;
    }

    @Override
    protected void before() throws Throwable {
        // Port 0 leaves the choice of port to the server, and url() reports the address it
        // actually bound.
        server = ApiServer.start(0, new File("stubs/server/data"));
        // setProperty returns the previous value, which is kept so after() can put it back.
        if (pointApp) oldUrl = System.setProperty("moments.api.url", server.url());
    }

    @Override
    protected void after() {
        // The address is restored before the server stops, so later classes do not keep pointing
        // at a stopped server.
        if (pointApp) System.setProperty("moments.api.url", oldUrl);
        server.stop();
    }

    public String url() {
        return server.url();
    }

    public List<String> devices() {
        return server.devices();
    }

    /** Idles the main looper with short sleeps (HTTP, ffmpeg ... work on other threads) until done holds, at most 30 s; asserts it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, ShadowLooper::idleMainLooper);
    }

    /** As await, the main looper's clock moving too (players, delayed posts). */
    public static void awaitTicking(BooleanSupplier done) throws InterruptedException {
        await(done, () -> ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS));
    }

    private static void await(BooleanSupplier done, Runnable idle) throws InterruptedException {
        // 1200 rounds with 25 ms sleeps make about 30 s, plus the time spent idling. The condition
        // is checked before each round, so a condition that already holds returns without any
        // idling.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            idle.run();
            Thread.sleep(25);
        }
        // The condition is evaluated once more, so a timeout fails as an assertion instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Idles the main looper with short sleeps for about millis. */
    public static void idle(int millis) throws InterruptedException {
        // Integer division sets the number of rounds: idle(60) runs 2 rounds, and idle(20) runs
        // none.
        for (int i = 0; i < millis / 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    /** As on a device, Pictures lies under external storage; FileProvider re-reads its roots. Returns Pictures. */
    public static File usePublicStorage() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Making the parent of Pictures the external storage root puts Pictures inside external
        // storage.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // roots of an earlier test
        return pictures;
    }
}
