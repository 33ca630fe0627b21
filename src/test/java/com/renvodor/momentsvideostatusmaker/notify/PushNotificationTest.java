/*
 * Hands data maps straight to MyFirebaseMessagingService1.onMessageReceived under Robolectric and
 * inspects the single notification it posts to the shadow NotificationManager. The test reads the
 * title and text, the intent saved in its content PendingIntent (the screen a tap would open), and
 * the big picture. receive() fills in default title, message, banner and URL entries that callers
 * may override. tap() reads the saved intent without starting anything. The server rule only
 * serves files; the banner test uses it as a source for the image.
 */
package com.renvodor.momentsvideostatusmaker.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.renvodor.momentsvideostatusmaker.SplashScreen;
import com.renvodor.momentsvideostatusmaker.TestServer;
import com.renvodor.momentsvideostatusmaker.ui.category_ui.CategoryActivity;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message handed to the service as the push service does becomes a notification whose tap opens the right screen. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * false leaves moments.api.url alone; the server is only used for its file URLs.
     */
    @ClassRule public static TestServer server = new TestServer(false);

    /** Hands the message (key, value, ...) to the service; returns the one notification it shows. */
    private static Notification receive(MyFirebaseMessagingService1 service, String... keyValues) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing all notifications first makes the size check below count only this message,
        // even when one service instance gets several messages.
        nm.cancelAll();
        // A pair from the caller replaces a default through put. For example,
        // receive("noti_title", "X") gives title X, message "Try it now", and empty banner_image
        // and target_url.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("noti_title", "New effect");
        data.put("noti_msg", "Try it now");
        // keyValues must hold an even number of strings; an odd count throws
        // ArrayIndexOutOfBoundsException at keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        // putIfAbsent adds the empty entries only when the caller did not supply them, so every
        // message carries both keys.
        data.putIfAbsent("banner_image", "");
        data.putIfAbsent("target_url", "");
        service.onMessageReceived(new RemoteMessage(data));
        // Exactly one notification must be posted per message.
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static Notification receive(String... keyValues) {
        return receive(Robolectric.buildService(MyFirebaseMessagingService1.class).create().get(), keyValues);
    }

    private static Intent tap(Notification n) {
        // getSavedIntent returns the intent the PendingIntent was built from, so the test sees
        // what a tap would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void categoryMessageOpensThatCategory() {
        // video_category carries a JSON object; its name field is expected back as the
        // category_name extra.
        Notification n = receive("open_app", "1", "video_category", "{\"name\":\"Birthday\"}");
        assertEquals("New effect", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try it now", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = tap(n);
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Birthday", open.getStringExtra("category_name"));
    }

    @Test
    public void titleWithQuotesAndMessageWithABackslashAreShownAsSent() {
        // In Java source the title holds literal double quotes and the message holds one
        // backslash; both must appear unchanged.
        Notification n = receive("noti_title", "The \"Glow\" effect", "noti_msg", "Songs\\Birthday", "open_app", "0");
        assertEquals("The \"Glow\" effect", n.extras.getString(Notification.EXTRA_TITLE)); // fault: escapes stripped, nothing shown
        assertEquals("Songs\\Birthday", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void effectMessageOpensItsPreviewAlsoAfterACategoryMessage() {
        // Both messages go to one service instance, so anything the service keeps from the first
        // message can affect the second.
        MyFirebaseMessagingService1 service = Robolectric.buildService(MyFirebaseMessagingService1.class).create().get();
        receive(service, "open_app", "1", "video_category", "{\"name\":\"Birthday\"}");
        String effect = "{\"effect_name\":\"Birthday Glow\",\"effect_thumb\":\"http://h/t.jpg\",\"effect_video_thumb\":\"http://h/v.mp4\","
                + "\"effect_category\":\"Birthday\",\"effect_file_zip\":\"http://h/zip-b.zip\",\"effect_text_places\":\"2\",\"effect_text_allow\":\"1\"}";
        Intent open = tap(receive(service, "open_app", "1", "video_effect", effect));
        assertEquals(VideoPreviewActivity.class.getName(), open.getComponent().getClassName()); // fault: opened the earlier category
        // Each pair is an extra key and its expected value. The key is the assertion message, so a
        // failure names the extra that differs.
        String[][] extras = {{"actionType", "main"}, {"effect_name", "Birthday Glow"}, {"video_thumb", "http://h/v.mp4"},
                {"zip_path", "http://h/zip-b.zip"}, {"image_thumb", "http://h/t.jpg"}, {"text_alow", "1"}, {"text_place", "2"}};
        for (String[] e : extras) assertEquals(e[0], e[1], open.getStringExtra(e[0]));
    }

    @Test
    public void otherMessageOpensTheTargetUrlElseTheSplash() {
        // The query contains '=' and '&', characters that must reach the intent data unchanged.
        String url = "https://play.google.com/store/apps/details?id=com.example.app&hl=en";
        Intent open = tap(receive("open_app", "0", "target_url", url));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(url), open.getData()); // fault: Gson's \u003d / \u0026 lost their backslash
        // With open_app 0 and the default empty target_url, a tap is expected to open
        // SplashScreen.
        assertEquals(SplashScreen.class.getName(), tap(receive("open_app", "0")).getComponent().getClassName());
    }

    @Test
    public void bannerFromTheServerIsTheBigPicture() throws Exception {
        // The banner URL points at the rule's server, so the service downloads a real image.
        Notification n = receive("open_app", "0", "banner_image", server.url() + "files/thumb/birthday-glow.jpg");
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull(picture);
        // The same file is decoded with ImageIO, and only the width and height are compared with
        // the notification bitmap.
        BufferedImage served = ImageIO.read(new File("stubs/server/data/files/thumb/birthday-glow.jpg"));
        assertEquals(served.getWidth(), picture.getWidth());
        assertEquals(served.getHeight(), picture.getHeight());
    }
}
