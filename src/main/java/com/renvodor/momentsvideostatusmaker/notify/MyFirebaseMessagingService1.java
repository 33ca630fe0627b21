/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived
 * serializes the message's data map to JSON text. handlePayload parses that text into the instance
 * fields, and one of the two builders then reads those fields to choose the tap target and post
 * the notification. The fields are shared state, so handlePayload must assign all of them before a
 * builder runs; a missing required key ends the message with nothing shown. A non-empty
 * banner_image is downloaded on the calling thread and shown as a big picture; otherwise a plain
 * notification is posted.
 */
package com.renvodor.momentsvideostatusmaker.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.SplashScreen;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.ui.category_ui.CategoryActivity;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService1 extends FirebaseMessagingService {
    /**
     * Replaced from the video_effect object only when that key is present and never cleared. The
     * builders read it only when effectName is non-empty, and handlePayload resets effectName for
     * every message.
     */
    private SearchEffect searchEffect;

    /**
     * Copied from open_app. Only "1" routes the tap into the app's category or effect screens; any
     * other value falls through to target_url or the splash screen.
     */
    private String openAppMode = "";

    private String targetUrl = "";
    private String notificationTitle = "";
    private String notificationMessage = "";
    /**
     * An empty value selects the plain notification; otherwise it is used as the image URL passed
     * to downloadBitmap.
     */
    private String bannerImage = "";
    private String categoryName = "";
    private String effectName = "";

    /**
     * Picks the tap target in priority order. In open mode "1", a category name wins over an
     * effect name, and with neither the splash screen opens. In any other mode, a non-empty
     * targetUrl opens as an ACTION_VIEW link, else the splash screen. Example: open_app "0" with
     * target_url set opens the link, because categoryName and effectName stay empty outside mode
     * "1".
     */
    private void buildAndShowNotification() {

        Intent intent;

        if (openAppMode.equals("1")) {
            if(!TextUtils.isEmpty(categoryName)){
                intent = new Intent(getApplicationContext(), CategoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("category_name", "" + categoryName);

            }else {
                if(TextUtils.isEmpty(effectName)){
                    intent = new Intent(this, SplashScreen.class);
                }else {
                    intent = new Intent(this, VideoPreviewActivity.class);
                    intent.putExtra("actionType", "main");
                    intent.putExtra("effect_name", searchEffect.getEffectName());
                    intent.putExtra("video_thumb", searchEffect.getEffectVideoThumb());
                    intent.putExtra("zip_path", searchEffect.getEffectFileZip());
                    intent.putExtra("image_thumb", searchEffect.getEffectThumb());
                    intent.putExtra("text_alow", searchEffect.getTextAlow());
                    intent.putExtra("text_place", searchEffect.getTextPlace());
                }

            }
        } else if (!TextUtils.isEmpty(targetUrl)) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(targetUrl));
        } else {
            intent = new Intent(this, SplashScreen.class);
        }

        // nextInt(61) yields 0 to 60, so the id lies in 20 to 80. The same number is the
        // PendingIntent request code, the channel id and the notification id, so a message that
        // draws a number already on screen replaces that notification.
        int notificationId = new Random().nextInt(61) + 20;


        // Added after the branch choice so that CLEAR_TOP applies to every target, including the
        // ACTION_VIEW link.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, String.valueOf(notificationId))
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification needs a channel, so one is created under the same id
        // string given to the builder above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(notificationId),
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Uses the same tap-target choice, id range and channel setup as buildAndShowNotification. The
     * only difference is the BigPictureStyle built from the downloaded bitmap.
     */
    private void buildAndShowBigPictureNotification(Bitmap bitmap) {

        Intent intent;

        if (openAppMode.equals("1")) {
            if(!TextUtils.isEmpty(categoryName)){
                intent = new Intent(getApplicationContext(), CategoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("category_name", "" + categoryName);

            }else {
                if(TextUtils.isEmpty(effectName)){
                    intent = new Intent(this, SplashScreen.class);
                }else {
                    intent = new Intent(this, VideoPreviewActivity.class);
                    intent.putExtra("actionType", "main");
                    intent.putExtra("effect_name", searchEffect.getEffectName());
                    intent.putExtra("video_thumb", searchEffect.getEffectVideoThumb());
                    intent.putExtra("zip_path", searchEffect.getEffectFileZip());
                    intent.putExtra("image_thumb", searchEffect.getEffectThumb());
                    intent.putExtra("text_alow", searchEffect.getTextAlow());
                    intent.putExtra("text_place", searchEffect.getTextPlace());
                }

            }
        } else if (!TextUtils.isEmpty(targetUrl)) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(targetUrl));
        } else {
            intent = new Intent(this, SplashScreen.class);
        }

        int notificationId = new Random().nextInt(61) + 20;


        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, String.valueOf(notificationId))
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(notificationId),
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }


    /**
     * The data map is turned into one JSON string and handed to handlePayload. All the work,
     * including any banner download, happens inside this callback before it returns.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        handlePayload(extractPayloadJson(remoteMessage));
    }

    /**
     * Opens the URL and decodes the whole response stream into a bitmap. On an IOException the
     * trace is printed and null is returned; the caller still posts the big-picture notification
     * with that result.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL newUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) newUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Every value stays a string, escapes kept; nested objects such as video_category arrive as
     * JSON text, which handlePayload parses on its own.
     */
    String extractPayloadJson(RemoteMessage remoteMessage) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(remoteMessage.getData());
    }

    /**
     * Reads noti_title, noti_msg and open_app with getString, which throws when a key is absent,
     * so a missing one lands in the outer catch and nothing is shown. In mode "1", the category
     * and effect objects are parsed in their own try blocks, so a bad one does not stop the rest.
     */
    public void handlePayload(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Log.w("PushDebug", "jsonObj : " + json);
            notificationTitle = jsonObject.getString("noti_title");
            notificationMessage = jsonObject.getString("noti_msg");


            openAppMode = jsonObject.getString("open_app");
            categoryName = effectName = "";

            if (openAppMode.equalsIgnoreCase("1")) {
                try {
                    Log.w("PushDebug", "jsonObj : " + categoryName);
                    // categoryName, effectName and searchEffect are assigned only when present; the
                    // names were cleared above, so an earlier message's values are not reused.
                    if (jsonObject.has("video_category")) {
                        Log.w("PushDebug", "jsonObj : " + categoryName);
                        if (jsonObject.getString("video_category") != null) {
                            // video_category arrives as JSON text inside the data map, so it is
                            // parsed a second time. For example, the string {"name":"Pop"} gives
                            // categoryName "Pop", which later opens CategoryActivity.
                            JSONObject categoryObject = new JSONObject(jsonObject.getString("video_category"));

                            categoryName = categoryObject.getString("name");


                            Log.w("PushDebug", "jsonObj : " + categoryName);
                        }
                    }
                } catch (Exception e) {

                    // A bad or nameless category is only logged. categoryName stays empty, so the
                    // effect or splash branch can still be chosen.
                    Log.w("PushDebug", "jsonObj : Exception : " + e.getLocalizedMessage());
                    Log.w("PushDebug", "jsonObj : Exception : " + e.getMessage());

                    e.printStackTrace();


                }


                try {
                    if (jsonObject.has("video_effect") &&
                            jsonObject.getString("video_effect") != null) {
                        // A fresh SearchEffect replaces the previous message's one as soon as the
                        // key is present, before its contents are parsed.
                        searchEffect = new SearchEffect();

                        JSONObject effectObject = new JSONObject(jsonObject.getString("video_effect"));

                        // effectName is set before the remaining keys are read; a missing later
                        // key clears it again in the catch below, so no partly filled effect opens.
                        effectName = effectObject.getString("effect_name");

                        searchEffect.setEffectName(effectObject.getString("effect_name"));
                        searchEffect.setEffectThumb(effectObject.getString("effect_thumb"));
                        searchEffect.setEffectVideoThumb(effectObject.getString("effect_video_thumb"));
                        searchEffect.setEffectCategory(effectObject.getString("effect_category"));
                        searchEffect.setEffectFileZip(effectObject.getString("effect_file_zip"));

                        // The text-place and text-allow keys are optional. A failure here is only
                        // printed and does not clear effectName, so the effect still opens without
                        // them.
                        try {
                            if (effectObject.has("effect_text_places")
                                    && effectObject.getString("effect_text_places") != null) {
                                searchEffect.setTextPlace(effectObject.getString("effect_text_places"));

                            }
                            if (effectObject.has("effect_text_allow")
                                    && effectObject.getString("effect_text_allow") != null) {
                                searchEffect.setTextAlow(effectObject.getString("effect_text_allow"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } catch (Exception e) {
                    effectName = "";
                    e.printStackTrace();
                }
            }

            // Read after the mode branch, so a message lacking banner_image or target_url still
            // ends in the outer catch even when category and effect were parsed.
            bannerImage = jsonObject.getString("banner_image");

            targetUrl = jsonObject.getString("target_url");

            final Bitmap[] bitmap = {null};

            // An empty banner gives the plain notification. A non-empty one is downloaded here,
            // before the big-picture notification is built.
            if (TextUtils.isEmpty(bannerImage)) {
                buildAndShowNotification();
            } else {
                bitmap[0] = downloadBitmap(bannerImage);
                buildAndShowBigPictureNotification(bitmap[0]);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.w("PushDebug", "Exception : Cat : " + e.getMessage());

        }
    }
}
