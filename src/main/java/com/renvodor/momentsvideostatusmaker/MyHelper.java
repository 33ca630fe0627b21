/*
 * Runs at application start to set up the ad, analytics and Firebase services, and gives the whole
 * process one static store for settings and downloaded content. onCreate opens the "all_effect"
 * shared preferences, restores the native-ad layout and loads effects, audio, paheli, wishing
 * texts and wishing cards from JSON files cached on an earlier run. When a network is connected
 * and no VPN-style interface is up, it logs in, saves the bearer token and starts fetches. Each
 * fetch callback serializes its response to a cache file, records the file's path in preferences
 * and parses it again into the shared static lists. The preference helpers all dereference
 * preferences and edit, so they work only after onCreate has assigned them.
 */
package com.renvodor.momentsvideostatusmaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.renvodor.momentsvideostatusmaker.modalclass.CustomeAdsModel;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.network.ApiService;
import com.renvodor.momentsvideostatusmaker.network.RetroClient;
import com.renvodor.momentsvideostatusmaker.network.TokenModel;
import com.renvodor.momentsvideostatusmaker.network.ad.AdModel;
import com.renvodor.momentsvideostatusmaker.network.audio.AudioModel;
import com.renvodor.momentsvideostatusmaker.network.card.WhishingCardTextModel;
import com.renvodor.momentsvideostatusmaker.network.card.WhishingCardTypeModel;
import com.renvodor.momentsvideostatusmaker.network.card.WhisingCardModel;
import com.renvodor.momentsvideostatusmaker.network.login.Login;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliCategoryModel;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliModel;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliTextModel;
import com.renvodor.momentsvideostatusmaker.network.videoeffetct_model.EffectModel;
import com.renvodor.momentsvideostatusmaker.network.whising.WhishingCategoryModel;
import com.renvodor.momentsvideostatusmaker.network.whising.WhishingTextModel;
import com.renvodor.momentsvideostatusmaker.network.whising.WishingModel;
import com.renvodor.momentsvideostatusmaker.util.AdNetworkInitializer;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member other code uses is static, so the lists, preferences and flags here are shared by
 * the whole process and outlive any single activity.
 */
public class MyHelper extends MultiDexApplication {
    /**
     * Assigned in onCreate. Every get and set helper below dereferences it, so calling one before
     * onCreate throws a NullPointerException.
     */
    public static SharedPreferences preferences;
    /**
     * One editor is shared by every setter. Each setter puts its value and then writes, so a put
     * from one helper and a write from another act on the same pending batch.
     */
    public static SharedPreferences.Editor edit;
    /**
     * Reassigned from RetroClient.getApiService() at the start of each request method, not once at
     * startup.
     */
    static public ApiService api;
    /**
     * Set to the application context in onCreate. makeSoundDir reads the app name through it, so
     * it is only usable after startup.
     */
    public static Context context;
    /**
     * Holds the dialog most recently made by progressShow; callers dismiss it through this field.
     */
    public static ProgressDialog pDialog;
    public static MediaPlayer mp=new MediaPlayer();
    /**
     * Filled by setSettingData from the custom_ad array, one entry per ad in array order.
     */
    public static ArrayList<CustomeAdsModel> customeAdsModels=new ArrayList<>();


    /**
     * Assigned in onCreate before the login request is started.
     */
    public static String baseUrl;
    public static boolean fromCreate=false;
    /**
     * Set to true by getEffect and getAudio once an HTTP response succeeds, even when the body's
     * status flag is false.
     */
    public static boolean data_lodede=false;
    /**
     * Number of list items in one native-ad cycle. The effect parsers use it as a divisor in i %
     * totalView, so it must never be zero; onCreate replaces a stored 0 with 10.
     */
    public static int totalView;
    /**
     * Position inside each cycle where an empty ad entry is inserted. A value equal to or above
     * totalView means no slot is ever inserted, because i % totalView is always smaller than
     * totalView.
     */
    public static int whichPostion;



    /**
     * Preference key for the "Bearer "-prefixed login token. Every request method reads it and
     * passes it as the first argument to its ApiService call.
     */
    public static String TOCKEN="TOCKEN";
    public static String SECOND_TIME="SECOND_TIME";
    /**
     * Preference key for whether device-token registration is still pending; it is read with a
     * default of true.
     */
    public static String TOCKEN_SETUP="TOCKEN_SETUP";
    /**
     * Category names from the top-level effect_category array, in server order.
     */
    public static List<String> effectCategory = new ArrayList<>();
    /**
     * One entry per pair of effect and category, so an effect that lists three categories appears
     * here three times.
     */
    public static List<SearchEffect> effectData = new ArrayList<>();
    public static List<SearchEffect> effectsWithAdSlots = new ArrayList<>();

    /**
     * Audio category names. audioName, audioUrl and audioCategory below are parallel lists, so the
     * same index in each describes one audio entry.
     */
    public static List<String> audioCategoryList = new ArrayList<>();
    public static List<String> audioCategory = new ArrayList<>();
    public static List<String> audioName = new ArrayList<>();
    public static List<String> audioUrl = new ArrayList<>();

    /**
     * Paheli categories and their entries. Each entry carries a paheli_type string of the same
     * kind the categories hold.
     */
    public static List<PaheliCategoryModel> paheliCategory = new ArrayList<>();
    public static List<PaheliTextModel> paheliTextModels = new ArrayList<>();

    /**
     * Wishing-text categories and texts. The texts carry the same wishtext_type string the
     * categories hold.
     */
    public static List<WhishingCategoryModel> whisingCategory = new ArrayList<>();
    public static List<WhishingTextModel> whisingTextModels = new ArrayList<>();

    /**
     * Wishing-card types and cards. The cards carry the same wishcard_type string the types hold.
     */
    public static List<WhishingCardTypeModel> whisingCardCategory = new ArrayList<>();
    public static List<WhishingCardTextModel> whisingCardTextModels = new ArrayList<>();

    public static String selectedCategory;

    /**
     * Preference keys for the values in the country_market block of the settings response.
     */
    public static String SPLASHSTATUS="SPLASHSTATUS";
    public static String SPLASHMADEBYCOUNTRY="SPLASHMADEBYCOUNTRY";
    public static String SPLASHSLOWGAN="SPLASHSLOWGAN";
    public static String SPLASHFLAG="SPLASHFLAG";

    /**
     * Preference keys for the custom_ad_status flag and the custom_ad_click count.
     */
    public static String CUSTOMADSTATUS="CUSTOMADSTATUS";
    public static String CUSTOMADCLICKSHOW="CUSTOMADCLICKSHOW";

    /**
     * Preference keys for the Facebook switches in the ad_network block.
     */
    public static String ADNETFB="ADNETFB";
    public static String FBINTERESTITIAL="FBINTERESTITIAL";
    public static String FBBANNER="FBBANNER";
    public static String FBNATIVE="FBNATIVE";
    public static String FBNATIVEBANNER="FBNATIVEBANNER";

    /**
     * Preference keys for the AdMob switches in the ad_network block.
     */
    public static String ADNETADMOB="ADNETADMOB";
    public static String ADMOBINTERESTITIAL="ADMOBINTERESTITIAL";
    public static String ADMOBNATIVE="ADMOBNATIVE";
    public static String ADMOBBANNER="ADMOBBANNER";
    public static String ADMOBRV="ADMOBRV";


    /**
     * Holds page_click from ad_network; setSettingData also stores the same number under
     * AD_CLICK_COUNTER.
     */
    public static String ADNETADPAGECLICK="ADNETADPAGECLICK";
    /**
     * Preference keys for the two numbers split out of native_view; onCreate and setSettingData
     * copy them into totalView and whichPostion.
     */
    public static String NATIVEVIEWITEM="NATIVEVIEWITEM";
    public static String WHICHPOSTION="WHICHPOSTION";


    /**
     * Preference keys for the status, version code and notes in the update block.
     */
    public static String UPDATESTATUS="UPDATESTATUS";
    public static String UPDATEVERSIONCODE="UPDATEVERSIONCODE";
    public static String UPDATEWHATSNEW="UPDATEWHATSNEW";

    /**
     * Preference key that makeSoundDir fills with the sound folder path.
     */
    public static String SOUNDPATH="SOUNDPATH";


    public static int adcounter_logix = 0;

    public static String DIALOG_STATUS = "DIALOG_STATUS";
    public static String DIALOG_NAME = "DIALOG_NAME";
    public static String DIALOG_MSG = "DIALOG_MSG";
    public static String DIALOG_ICON = "DIALOG_ICON";
    public static String DIALOG_LINK = "DIALOG_LINK";
    public static String Privacy_Accept = "Privacy_Accept";

    public static String PRIVACY_LINK = "PRIVACY_LINK";
    public static String MORE_APP = "MORE_APP";

    public static String AD_CLICK_COUNTER = "AD_CLICK_COUNTER";

    public static String ONLINE_RESPONCE = "ONLINE_RESPONCE";


    /**
     * Starts an asynchronous fetch of the effects list with the stored bearer token. When the HTTP
     * call succeeds and the body's status is true, the body is turned back into JSON and passed to
     * generateNoteOnSD, which caches and parses it. A failed call or a false status changes
     * neither the cache file nor the lists.
     */
    public static void getEffect(final Context context) {
        api = RetroClient.getApiService();
        // Read when the method is called, so the login must already have stored it; before any
        // login this is the empty string.
        String tocken = getData(TOCKEN);
        Call<EffectModel> mCall = api.getVideoEffect(tocken);
        mCall.enqueue(new Callback<EffectModel>() {
            @Override
            public void onResponse(Call<EffectModel> call, Response<EffectModel> response) {
                if (response.isSuccessful()) {
                    data_lodede=true;
                    if (response.body().isStatus()) {
                        Gson gson = new Gson();

                        // Gson turns the model back into JSON text, so the same text can go to
                        // disk and later be read by the JSONObject-based parsers.
                        String json = gson.toJson(response.body());
                        generateNoteOnSD(context, "JsonApi", json);

                    }
                }
            }

            // Network failures are dropped without a log, so the data loaded from cache in
            // onCreate stays in use.
            @Override
            public void onFailure(Call<EffectModel> call, Throwable t) {
            }
        });
    }
    /**
     * Same flow as getEffect, for the audio list, ending in generateAudioOnSD and the
     * path_file_offline_audio cache.
     */
    public static void getAudio(final Context context) {
        api = RetroClient.getApiService();
        String tocken = getData(TOCKEN);
        Call<AudioModel> mCall = api.getAudio(tocken);
        mCall.enqueue(new Callback<AudioModel>() {
            @Override
            public void onResponse(Call<AudioModel> call, Response<AudioModel> response) {
                if (response.isSuccessful()) {
                    data_lodede=true;
                    if (response.body().isStatus()) {
                        Gson gson = new Gson();

                        String json = gson.toJson(response.body());
                        generateAudioOnSD(context, "JsonApiAudio", json);

                    }
                }
            }

            @Override
            public void onFailure(Call<AudioModel> call, Throwable t) {
            }
        });
    }
    /**
     * Same flow as getEffect for paheli data, ending in generatePaheliOnSD; it does not set
     * data_lodede.
     */
    public static void getpaheli(final Context context) {
        api = RetroClient.getApiService();
        String tocken = getData(TOCKEN);
        Call<PaheliModel> mCall = api.getPaheli(tocken);
        mCall.enqueue(new Callback<PaheliModel>() {
            @Override
            public void onResponse(Call<PaheliModel> call, Response<PaheliModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        Gson gson = new Gson();

                        String json = gson.toJson(response.body());
                        generatePaheliOnSD(context, "JsonApiPaheli", json);

                    }
                }
            }

            @Override
            public void onFailure(Call<PaheliModel> call, Throwable t) {
            }
        });
    }
    /**
     * Same flow for wishing texts, ending in generateWhisingOnSD; it does not set data_lodede.
     */
    public static void getWhishing(final Context context) {
        api = RetroClient.getApiService();
        String tocken = getData(TOCKEN);
        Call<WishingModel> mCall = api.getWhising(tocken);
        mCall.enqueue(new Callback<WishingModel>() {
            @Override
            public void onResponse(Call<WishingModel> call, Response<WishingModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        Gson gson = new Gson();

                        String json = gson.toJson(response.body());
                        generateWhisingOnSD(context, "JsonApiWhising", json);

                    }
                }
            }

            @Override
            public void onFailure(Call<WishingModel> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow for wishing cards, ending in generateWhisingCardOnSD; it does not set data_lodede.
     */
    public static void getWhishingCard(final Context context) {
        api = RetroClient.getApiService();
        String tocken = getData(TOCKEN);
        Call<WhisingCardModel> mCall = api.getWhisingCard(tocken);
        mCall.enqueue(new Callback<WhisingCardModel>() {
            @Override
            public void onResponse(Call<WhisingCardModel> call, Response<WhisingCardModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        Gson gson = new Gson();

                        String json = gson.toJson(response.body());
                        generateWhisingCardOnSD(context, "JsonApiWhisingCard", json);

                    }
                }
            }

            @Override
            public void onFailure(Call<WhisingCardModel> call, Throwable t) {
            }
        });
    }

    /**
     * Returns "" for a missing key, unlike getString, which reads the same preferences but returns
     * "0".
     */
    public static String getData(String key) {
        return preferences.getString(key, "");
    }
    /**
     * Stores the Firebase device token under "notify_tocken", separate from the TOCKEN bearer
     * token. apply() schedules the write in the background and commit() then writes the same state
     * and blocks until it is done.
     */
    public static void setTocken(String token) {
        edit.putString("notify_tocken", token);
        edit.apply();
        edit.commit();
    }
    /**
     * commit() writes synchronously first and apply() then schedules the same state again; the new
     * value is visible to getBooleanData at once either way.
     */
    public static void setBooleanData(String key, boolean value) {
        edit.putBoolean(key, value);
        edit.commit();
        edit.apply();
    }
    /**
     * Missing keys read as false, so an ad, update or splash switch stays off until setSettingData
     * has stored it.
     */
    public static Boolean getBooleanData(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Writes a string the same way setBooleanData writes a boolean, commit first and apply second.
     */
    public static void setData(String key, String value) {
        edit.putString(key, value);
        edit.commit();
        edit.apply();
    }
    /**
     * Stores an int with the same commit-then-apply order as the other setters.
     */
    public static void setIntData(String key, int value) {
        edit.putInt(key, value);
        edit.commit();
        edit.apply();
    }
    /**
     * Missing keys read as 0. onCreate treats 0 under NATIVEVIEWITEM or WHICHPOSTION as never set.
     */
    public static int getIntData(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * Returns "0" until tokenGanrate has stored a device token.
     */
    public static String getTocken() {
        return preferences.getString("notify_tocken", "0");
    }

    /**
     * Defaults to true. setTocken(Context, String) writes false once the server accepts the device
     * token, so true means registration has not yet succeeded.
     */
    public static Boolean getTockenSetup(String key) {
        return preferences.getBoolean(key, true);
    }

    /**
     * Sends the Firebase device token to the server together with the bearer token. Only an HTTP
     * success clears TOCKEN_SETUP; a failure is just logged and the flag keeps its value.
     */
    public static void setTocken(final Context context, String deviceToken) {
        api = RetroClient.getApiService();
        String bearerToken = getData(TOCKEN);
        Call<TokenModel> mCall = api.setDeviceTocken(bearerToken, deviceToken);
        mCall.enqueue(new Callback<TokenModel>() {
            @Override
            public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
                if (response.isSuccessful()) {
                    Log.w("222DevDev", "Path : " + response.isSuccessful());
                    setTockenSetup(TOCKEN_SETUP, false);

                }
            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {
                Log.w("222DevDev", "Path : " + t.getMessage());
            }
        });

    }

    /**
     * Asks Firebase for the instance ID token. On success the token is saved locally first and
     * then registered with the server; on failure the exception message is logged and nothing is
     * stored.
     */
    public static void tokenGanrate(final Context context) {

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("222DevDev", "Path : " + task.getException().getMessage());

                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        // Saved before the network registration, so getTocken returns the new
                        // token even when registration fails.
                        setTocken(token);
                        Log.w("222DevDev", "Path : " + token);
                        setTocken(context, token);
                    }
                });

    }

    /**
     * Writes a boolean like setBooleanData but with apply before commit.
     */
    public static void setTockenSetup(String key, Boolean value) {
        edit.putBoolean(key, value);
        edit.apply();
        edit.commit();
    }
    /**
     * Builds the app's sound folder under the shared public DCIM directory, named from the app
     * name that the static context supplies (not the given activity), creates it if missing and
     * records its path under SOUNDPATH.
     */
    public static void makeSoundDir(Activity activity){
        //saving path data
        final File directory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        + "/" + context.getResources().getString(R.string.app_name) + "/sound"
        );

        // mkdirs also creates missing parent folders. Its result is not checked, so the path is
        // stored even when creation fails.
        if (!directory.exists())
            directory.mkdirs();

        MyHelper.setData(MyHelper.SOUNDPATH,  directory.getPath());
        MyHelper.setData(MyHelper.SOUNDPATH,  directory.getPath());
    }

    /**
     * Overwrites the effects cache file in its own folder under the external cache directory,
     * parses it into the effect lists and then stores its absolute path under path_file_offline
     * for offlineJaonParsing on a later launch. An IOException while writing skips both the parse
     * and the path update.
     */
    public static void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(context.getExternalCacheDir(), "sddd5");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            // A FileWriter opened without the append flag truncates the file, so each successful
            // fetch replaces the previous cache completely.
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            // Parsing reads the file back from disk rather than using sBody, so the online parse
            // sees exactly the text that offlineJaonParsing will read on a later launch.
            onlineJaonParsing(gpxfile, context);

            MyHelper.setString("path_file_offline", gpxfile.getAbsolutePath());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Audio version of generateNoteOnSD, with its own cache folder and key. Here the path is
     * stored before parsing; offlineJaonAudioParsing reads it back from path_file_offline_audio.
     */
    public static void generateAudioOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(context.getExternalCacheDir(), "sdddd55");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();

            MyHelper.setString("path_file_offline_audio", gpxfile.getAbsolutePath());
            onlineJaonAudioParsing(gpxfile, context);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paheli version with its own folder. The path goes under path_file_offline_paheli, which
     * offlineJaonPaheliParsing reads at startup.
     */
    public static void generatePaheliOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(context.getExternalCacheDir(), "sdddd5555");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            MyHelper.setString("path_file_offline_paheli", gpxfile.getAbsolutePath());

            onlineJaonPaheliParsing(gpxfile, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wishing-text version with its own folder. The path goes under path_file_offline_wishes for
     * offlineJaonWhisingParsing.
     */
    public static void generateWhisingOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(context.getExternalCacheDir(), "sdddd55555");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();

            MyHelper.setString("path_file_offline_wishes", gpxfile.getAbsolutePath());

            onlineJaonWhisingParsing(gpxfile, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wishing-card version with its own folder. The path goes under path_file_offline_wishes_card
     * for offlineJaonWhisingCardParsing.
     */
    public static void generateWhisingCardOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(context.getExternalCacheDir(), "ssssdddd555");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();

            MyHelper.setString("path_file_offline_wishes_card", gpxfile.getAbsolutePath());

            onlineJaonWhisingCardParsing(gpxfile, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the freshly written effects file into effectCategory, effectData and effectsWithAdSlots. An
     * unreadable or empty file leaves all three lists untouched; a bad entry stops parsing and
     * keeps what was added so far.
     */
    static void onlineJaonParsing(File file, Context context) {
        String receiveString = "";
        try {
            // Lines are joined with no separator. That does not change the JSON, because a newline
            // outside a string is only whitespace and one inside a string must already be escaped.
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (Exception e) {
        }

        if (!receiveString.equalsIgnoreCase("")) {

            effectCategory.clear();
            effectData.clear();
            effectsWithAdSlots.clear();

            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("effect_category");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    effectCategory.add(c.getString("category_name"));

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("effects");
                // Each effect feeds two lists: effectsWithAdSlots gets it once and effectData gets
                // it once per category. For example, an effect listing categories A and B adds one
                // entry to the first list and two to the second.
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    SearchEffect model = new SearchEffect();
                    model.setEffectName(c.getString("effect_name"));
                    // effectsWithAdSlots holds one "main" entry per effect plus the empty ad entries, in
                    // server order.
                    model.setEffectCategory("main");
                    model.setEffectThumb(c.getString("effect_thumb"));
                    model.setEffectVideoThumb(c.getString("effect_video_thumb"));
                    model.setEffectFileZip(c.getString("effect_file_zip"));
                    model.setEffectFileZip(c.getString("effect_file_zip"));

                    // an empty entry reserves a native ad slot
                    if ((i % totalView == whichPostion)) {

                        // With totalView 10 and whichPostion 7, effects 7 and 17 each get a blank
                        // entry in front of them. Twenty effects therefore give 22 entries, with
                        // blanks at positions 7 and 18.
                        SearchEffect model1 = new SearchEffect();
                        model1.setEffectName("");
                        model1.setEffectCategory("");
                        model1.setEffectThumb("");
                        model1.setEffectVideoThumb("");
                        model1.setEffectFileZip("");
                        effectsWithAdSlots.add(model1);
                    }

                    // Added after the blank, so the ad takes the index the effect would have had
                    // and the effect moves down by one.
                    effectsWithAdSlots.add(model);

                    // This effect_category is the effect's own array of category names, not the
                    // top-level category list parsed above.
                    for (int j = 0; j < c.getJSONArray("effect_category").length(); j++) {
                        SearchEffect model2 = new SearchEffect();
                        model2.setEffectName(c.getString("effect_name"));
                        // get(j).toString() gives each element's string form, whatever JSON type
                        // it holds.
                        model2.setEffectCategory(c.getJSONArray("effect_category").get(j).toString());
                        model2.setEffectThumb(c.getString("effect_thumb"));
                        model2.setEffectVideoThumb(c.getString("effect_video_thumb"));
                        model2.setEffectFileZip(c.getString("effect_file_zip"));

                        // A missing effect_text_allow leaves the value unset and parsing
                        // continues. Only effect_text_places gets a "0" fallback.
                        try {
                            model2.setTextAlow(c.getString("effect_text_allow"));
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        try {
                            model2.setTextPlace(c.getString("effect_text_places"));
                        } catch (Exception ee) {
                            model2.setTextPlace("0");
                            ee.printStackTrace();
                        }
                        model2.setEffectFileZip(c.getString("effect_file_zip"));
                        effectData.add(model2);
                    }
                }
            } catch (Exception ee) {

            }
        }

    }


    /**
     * Reads the freshly written audio cache. A non-empty read clears the four audio lists and
     * refills them; an unreadable or empty file leaves them as they were.
     */
    static void onlineJaonAudioParsing(File file, Context context) {
        String receiveString = "";
        try {
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (IOException e) {
        }


        if (!receiveString.equalsIgnoreCase("")) {
            audioCategoryList.clear();
            audioName.clear();
            audioUrl.clear();
            audioCategory.clear();

            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("audio_category");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    audioCategoryList.add(c.getString("catgeory_name"));

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("audios");
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    // A missing key stops the loop at that entry. Because the three lists are
                    // filled one after another, the lists filled before the failing key end up one
                    // item longer than the rest.
                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    audioName.add(c.getString("audio_name"));
                    audioUrl.add(c.getString("audio_url"));
                    audioCategory.add(c.getString("audio_category"));

                }
            } catch (Exception ee) {

            }

        }
    }

    /**
     * Same parse as onlineJaonAudioParsing, but the file comes from the path saved under
     * path_file_offline_audio. Before any fetch that key reads "0", the open fails, receiveString
     * stays empty and the lists are left untouched.
     */
    static void offlineJaonAudioParsing(Context context) {
        String receiveString = "";
        try {
            InputStream inputStream = new FileInputStream(MyHelper.getString("path_file_offline_audio"));
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (IOException e) {
        }


        if (!receiveString.equalsIgnoreCase("")) {

            audioCategoryList.clear();
            audioName.clear();
            audioUrl.clear();
            audioCategory.clear();

            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("audio_category");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    audioCategoryList.add(c.getString("catgeory_name"));

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("audios");
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    audioName.add(c.getString("audio_name"));
                    audioUrl.add(c.getString("audio_url"));
                    audioCategory.add(c.getString("audio_category"));

                }
            } catch (Exception ee) {

            }

        }
    }


    /**
     * Fills paheliCategory from the paheli_type array and paheliTextModels from the pahelis array.
     * A non-empty read clears both lists first; a missing key keeps what was added before it.
     */
    static void onlineJaonPaheliParsing(File file, Context context) {

        String receiveString = "";
        try {
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (IOException e) {
        }


        if (!receiveString.equalsIgnoreCase("")) {

            paheliCategory.clear();
            paheliTextModels.clear();

            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("paheli_type");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    PaheliCategoryModel model=new PaheliCategoryModel();
                    model.setPaheli_type(c.getString("paheli_type"));
                    model.setPaheli_url(c.getString("paheli_url"));
                    paheliCategory.add(model);

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("pahelis");
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    PaheliTextModel model=new PaheliTextModel();
                    model.setPaheli_type(c.getString("paheli_type"));
                    model.setPaheli_text(c.getString("paheli"));
                    model.setPaheli_anser(c.getString("answer"));
                    paheliTextModels.add(model);

                }
            } catch (Exception ee) {

            }

        }
    }

    /**
     * Same parse as onlineJaonPaheliParsing, reading the path under path_file_offline_paheli. A
     * missing path reads "0", the open fails and both lists stay as they were.
     */
    static void offlineJaonPaheliParsing(Context context) {
        String receiveString = "";
        try {
            InputStream inputStream = new FileInputStream(MyHelper.getString("path_file_offline_paheli"));
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (IOException e) {
        }


        if (!receiveString.equalsIgnoreCase("")) {

            paheliCategory.clear();
            paheliTextModels.clear();

            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("paheli_type");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    PaheliCategoryModel model=new PaheliCategoryModel();
                    model.setPaheli_type(c.getString("paheli_type"));
                    model.setPaheli_url(c.getString("paheli_url"));
                    paheliCategory.add(model);

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("pahelis");
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    PaheliTextModel model=new PaheliTextModel();
                    model.setPaheli_type(c.getString("paheli_type"));
                    model.setPaheli_text(c.getString("paheli"));
                    model.setPaheli_anser(c.getString("answer"));
                    paheliTextModels.add(model);

                }
            } catch (Exception ee) {

            }

        }
    }


    /**
     * Fills whisingCategory from wishtext_type and whisingTextModels from wishtexts, clearing both
     * only after a non-empty read.
     */
    static void onlineJaonWhisingParsing(File file, Context context) {

        String receiveString = "";
        try {
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (IOException e) {
        }


        if (!receiveString.equalsIgnoreCase("")) {

            whisingCategory.clear();
            whisingTextModels.clear();

            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("wishtext_type");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    WhishingCategoryModel model=new WhishingCategoryModel();
                    model.setWishtextType(c.getString("wishtext_type"));
                    model.setWishtextUrl(c.getString("wishtext_url"));
                    whisingCategory.add(model);

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("wishtexts");
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    WhishingTextModel model=new WhishingTextModel();
                    model.setWishtextType(c.getString("wishtext_type"));
                    model.setWishingText(c.getString("wishtext"));
                    whisingTextModels.add(model);

                }
            } catch (Exception ee) {

            }

        }
    }

    /**
     * Startup version of onlineJaonWhisingParsing, reading the path stored under
     * path_file_offline_wishes. When no cache exists yet, the lists are not touched.
     */
    static void offlineJaonWhisingParsing(Context context) {
        String receiveString = "";
        try {
            InputStream inputStream = new FileInputStream(MyHelper.getString("path_file_offline_wishes"));
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (IOException e) {
        }


        if (!receiveString.equalsIgnoreCase("")) {

            whisingCategory.clear();
            whisingTextModels.clear();

            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("wishtext_type");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    WhishingCategoryModel model=new WhishingCategoryModel();
                    model.setWishtextType(c.getString("wishtext_type"));
                    model.setWishtextUrl(c.getString("wishtext_url"));
                    whisingCategory.add(model);

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("wishtexts");
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    WhishingTextModel model=new WhishingTextModel();
                    model.setWishtextType(c.getString("wishtext_type"));
                    model.setWishingText(c.getString("wishtext"));
                    whisingTextModels.add(model);

                }
            } catch (Exception ee) {

            }

        }
    }

    /**
     * Fills whisingCardCategory from wishcard_type and whisingCardTextModels from wishcards,
     * clearing both only after a non-empty read.
     */
    static void onlineJaonWhisingCardParsing(File file, Context context) {

        String receiveString = "";
        try {
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (IOException e) {
        }


        if (!receiveString.equalsIgnoreCase("")) {

            whisingCardCategory.clear();
            whisingCardTextModels.clear();

            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("wishcard_type");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    WhishingCardTypeModel model=new WhishingCardTypeModel();
                    model.setWishcardType(c.getString("wishcard_type"));
                    model.setWishcardTypeURL(c.getString("wishcard_type_url"));
                    whisingCardCategory.add(model);

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("wishcards");
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    WhishingCardTextModel model=new WhishingCardTextModel();
                    model.setWishcardType(c.getString("wishcard_type"));
                    model.setWishcardURL(c.getString("wishcard_url"));
                    whisingCardTextModels.add(model);

                }
            } catch (Exception ee) {

            }

        }
    }

    /**
     * Startup version of onlineJaonWhisingCardParsing, reading the path stored under
     * path_file_offline_wishes_card. When no cache exists yet, the lists are not touched.
     */
    static void offlineJaonWhisingCardParsing(Context context) {
        String receiveString = "";
        try {
            InputStream inputStream = new FileInputStream(MyHelper.getString("path_file_offline_wishes_card"));
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (IOException e) {
        }


        if (!receiveString.equalsIgnoreCase("")) {

            whisingCardCategory.clear();
            whisingCardTextModels.clear();

            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("wishcard_type");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    WhishingCardTypeModel model=new WhishingCardTypeModel();
                    model.setWishcardType(c.getString("wishcard_type"));
                    model.setWishcardTypeURL(c.getString("wishcard_type_url"));
                    whisingCardCategory.add(model);

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("wishcards");
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    WhishingCardTextModel model=new WhishingCardTextModel();
                    model.setWishcardType(c.getString("wishcard_type"));
                    model.setWishcardURL(c.getString("wishcard_url"));
                    whisingCardTextModels.add(model);

                }
            } catch (Exception ee) {

            }

        }
    }

    /**
     * Rebuilds the effect lists at startup from the file that generateNoteOnSD recorded under
     * path_file_offline. It builds the same three lists as onlineJaonParsing.
     */
    public static void offlineJaonParsing(Context context) {

        // Before any effects fetch, the stored path reads "0". If that file cannot be opened,
        // receiveString stays empty.
        File file = new File(MyHelper.getString("path_file_offline"));
        String receiveString = "";
        try {
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            receiveString = stringBuilder.toString();
        } catch (IOException e) {
        }


        // receiveString starts as "" and is never null, so this branch always runs and the lists
        // are always cleared. After a failed read, parsing "" throws, so all three lists end up
        // empty.
        if (receiveString != null) {

            effectCategory.clear();
            effectData.clear();
            effectsWithAdSlots.clear();


            JSONObject responce_obj = null;
            try {
                responce_obj = new JSONObject(receiveString);
                JSONArray categoryArray = responce_obj.getJSONArray("effect_category");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    effectCategory.add(c.getString("category_name"));

                }

                JSONArray subjectQuestionArray = responce_obj.getJSONArray("effects");
                for (int i = 0; i < subjectQuestionArray.length(); i++) {


                    JSONObject c = subjectQuestionArray.getJSONObject(i);
                    SearchEffect model = new SearchEffect();
                    model.setEffectName(c.getString("effect_name"));
                    model.setEffectCategory("main");
                    model.setEffectThumb(c.getString("effect_thumb"));
                    model.setEffectVideoThumb(c.getString("effect_video_thumb"));
                    model.setEffectFileZip(c.getString("effect_file_zip"));
                    // Here the main entry also gets effect_text_allow and effect_text_places, with
                    // "0" when the places value is missing.
                    try {
                        model.setTextAlow(c.getString("effect_text_allow"));
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    try {
                        model.setTextPlace(c.getString("effect_text_places"));
                    } catch (Exception ee) {
                        model.setTextPlace("0");
                        ee.printStackTrace();
                    }

                    model.setEffectFileZip(c.getString("effect_file_zip"));

                    // an empty entry reserves a native ad slot
                    if ((i % totalView == whichPostion)) {

                        SearchEffect model1 = new SearchEffect();
                        model1.setEffectName("");
                        model1.setEffectCategory("");
                        model1.setEffectThumb("");
                        model1.setEffectVideoThumb("");
                        model1.setEffectFileZip("");
                        effectsWithAdSlots.add(model1);
                    }

                    effectsWithAdSlots.add(model);

                    // Creates one effectData entry per category named in the effect's own array,
                    // as in the online parser.
                    for (int j = 0; j < c.getJSONArray("effect_category").length(); j++) {
                        SearchEffect model2 = new SearchEffect();
                        model2.setEffectName(c.getString("effect_name"));
                        model2.setEffectCategory(c.getJSONArray("effect_category").get(j).toString());
                        model2.setEffectThumb(c.getString("effect_thumb"));

                        try {
                            model2.setTextAlow(c.getString("effect_text_allow"));
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        try {
                            model2.setTextPlace(c.getString("effect_text_places"));
                        } catch (Exception ee) {
                            model2.setTextPlace("0");
                            ee.printStackTrace();
                        }

                        model2.setEffectVideoThumb(c.getString("effect_video_thumb"));
                        model2.setEffectFileZip(c.getString("effect_file_zip"));
                        effectData.add(model2);
                    }

                }
            } catch (Exception ee) {

            }


        }
    }

    /**
     * Fetches the settings with the bearer token. When the body reports success, its Gson
     * serialization goes to setSettingData. Failures are ignored, so values stored on an earlier
     * run stay in preferences.
     */
    public static void getSetting() {
        api = RetroClient.getApiService();
        String bearerToken = MyHelper.getData(MyHelper.TOCKEN);
        Call<AdModel> mCall = api.getSetting(bearerToken);
        mCall.enqueue(new Callback<AdModel>() {
            @Override
            public void onResponse(Call<AdModel> call, Response<AdModel> response) {
                if (response.isSuccessful()) {

                    if (response.body().isSuccess()) {
                        Gson gson = new Gson();

                        String json = gson.toJson(response.body());
                        setSettingData(json);
                    }
                }
            }

            @Override
            public void onFailure(Call<AdModel> call, Throwable t) {
            }
        });
    }

    /**
     * Copies update info, the ad switches, the native-ad layout, the splash country text and the
     * custom ads from the settings JSON into preferences and static fields. Keys are read in
     * order, and a missing or mistyped one throws into the catch, so everything stored before it
     * stays and everything after it is skipped.
     */
    public static void setSettingData(String adDetail) {
        JSONObject responce_obj = null;

        try {
            responce_obj = new JSONObject(adDetail);
            // Nothing is stored unless the serialized success flag is true.
            if (responce_obj.getBoolean("success")) {
                JSONObject adUpdateObj = responce_obj.getJSONObject("update");
                boolean updateStatus = adUpdateObj.getBoolean("status");
                String updateVersionCode = adUpdateObj.getString("version_code");
                String updateWhatsNew = adUpdateObj.getString("whats_new");
                setBooleanData(UPDATESTATUS, updateStatus);
                setData(UPDATEVERSIONCODE, updateVersionCode);
                setData(UPDATEWHATSNEW, updateWhatsNew);


                JSONObject adDetailObj = responce_obj.getJSONObject("ad_network");
                boolean fbAd = adDetailObj.getBoolean("fb_ad");
                boolean fbInterestial = adDetailObj.getBoolean("fb_intreastial");
                boolean fbNative = adDetailObj.getBoolean("fb_native");
                boolean fbNativeBanner = adDetailObj.getBoolean("fb_native_banner");
                boolean fbBanner = adDetailObj.getBoolean("fb_banner");

                boolean admobAd = adDetailObj.getBoolean("admob_ad");
                boolean admobInterestial = adDetailObj.getBoolean("admob_intrestial");
                boolean admobNative = adDetailObj.getBoolean("admob_native");
                boolean admobBanner = adDetailObj.getBoolean("admob_banner");
                boolean admobRv = adDetailObj.getBoolean("admob_rv");
                int adPageClick = adDetailObj.getInt("page_click");
                // native_view packs the item count and the ad position as digits
                String nativeView=String.valueOf(adDetailObj.getInt("native_view"));
                // For example, native_view 105 has three digits, so the first two give totalView
                // 10 and the last gives position 5. A value of 63 gives totalView 6 and position
                // 3. One digit, or four or more, keeps 10 and 7.
                int totalLength=nativeView.length();
                int whichPost=7;
                // These locals shadow the static totalView, which is why the static field is
                // written as MyHelper.totalView below.
                int totalView=10;
                if (totalLength==3){
                    totalView=Integer.parseInt(String.valueOf(nativeView.charAt(0))+String.valueOf(nativeView.charAt(1)));
                    whichPost=Integer.parseInt(String.valueOf(nativeView.charAt(2)));
                }
                else if (nativeView.length()==2){
                    totalView=Integer.parseInt(String.valueOf(nativeView.charAt(0)));
                    whichPost=Integer.parseInt(String.valueOf(nativeView.charAt(1)));
                }
                else if (nativeView.length()==1){
                    totalView=10;
                    whichPost=7;
                }

                setIntData(MyHelper.NATIVEVIEWITEM, totalView);
                setIntData(MyHelper.WHICHPOSTION, whichPost);


                // Reloaded from preferences so the next effect parse uses the new layout at once.
                // Lists that are already built keep their old slot positions until they are parsed
                // again.
                MyHelper.totalView = MyHelper.getIntData(MyHelper.NATIVEVIEWITEM);
                whichPostion = MyHelper.getIntData(MyHelper.WHICHPOSTION);
                // page_click is saved here under AD_CLICK_COUNTER and again further down under
                // ADNETADPAGECLICK.
                setIntData(AD_CLICK_COUNTER,adPageClick);

                setBooleanData(ADNETFB, fbAd);
                setBooleanData(FBINTERESTITIAL, fbInterestial);
                setBooleanData(FBNATIVE, fbNative);
                setBooleanData(FBNATIVEBANNER, fbNativeBanner);
                setBooleanData(FBBANNER, fbBanner);

                setBooleanData(ADNETADMOB, admobAd);
                setBooleanData(ADMOBINTERESTITIAL, admobInterestial);
                setBooleanData(ADMOBNATIVE, admobNative);
                setBooleanData(ADMOBBANNER, admobBanner);
                setBooleanData(ADMOBRV, admobRv);

                setIntData(ADNETADPAGECLICK, adPageClick);

                //Country Settings Details
                JSONObject forSplashCountry = responce_obj.getJSONObject("country_market");
                boolean forSplashStatus = forSplashCountry.getBoolean("status");
                String forSplashMadeBy = forSplashCountry.getString("maker_name");
                String forSplashSlogan = forSplashCountry.getString("msg");
                String forSplashFlag = forSplashCountry.getString("flag_icon");



                setBooleanData(SPLASHSTATUS, forSplashStatus);
                setData(SPLASHMADEBYCOUNTRY, forSplashMadeBy);
                setData(SPLASHSLOWGAN, forSplashSlogan);
                setData(SPLASHFLAG, forSplashFlag);

                //Setup Custome Ads
                boolean customeAdsStatus = responce_obj.getBoolean("custom_ad_status");
                int customeAdsNumberToShow = responce_obj.getInt("custom_ad_click");
                setBooleanData(CUSTOMADSTATUS, customeAdsStatus);
                setIntData(CUSTOMADCLICKSHOW, customeAdsNumberToShow);
                // Each custom ad is appended in array order. The list lives only in memory and is
                // not written to preferences.
                JSONArray customAdArray = responce_obj.getJSONArray("custom_ad");
                for (int i = 0; i < customAdArray.length(); i++) {
                    JSONObject c = customAdArray.getJSONObject(i);
                    CustomeAdsModel model=new CustomeAdsModel();
                    model.setAd_name(c.getString("ad_name"));
                    model.setAd_slogan(c.getString("ad_slogan"));
                    model.setCompany_name(c.getString("company_name"));
                    model.setAd_type(c.getString("ad_type"));
                    model.setPackage_name(c.getString("package_name"));
                    model.setRedirect_url(c.getString("redirect_url"));
                    model.setAd_icon(c.getString("ad_icon"));
                    customeAdsModels.add(model);

                }

            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Runs once per process before any activity. The order matters: context and preferences must
     * be set before the helpers and parsers that use them, and the native-ad layout must be
     * restored before the first effect parse divides by totalView.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The completion listener is empty, so nothing waits for the ad SDK to finish starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        context=getApplicationContext();
        // Firebase is started here, before getLogin's callback can call tokenGanrate.
        com.google.firebase.FirebaseApp.initializeApp(context);
        AdNetworkInitializer.initAudienceNetwork(this);
        AppEventsLogger.activateApp(this);

        try {
            ContextWrapper cw = new ContextWrapper(this);
            // Creates the app folder inside the app-specific external DCIM directory.
            // getExternalFilesDir returns null when shared storage is unavailable, and the
            // resulting exception is absorbed by the catch.
            File directory = new File(cw.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + "/" + context.getResources().getString(R.string.app_name));
            if (!directory.exists()) directory.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every key used in this class, including the cache file paths and ad settings, lives in
        // this one "all_effect" preferences file.
        preferences = getApplicationContext().getSharedPreferences("all_effect", Context.MODE_PRIVATE);
        edit = preferences.edit();
          // A stored 0 counts as never set. The fallbacks 10 and 7 match the defaults in
          // setSettingData, and a non-zero totalView keeps i % totalView from dividing by zero.
          if (getIntData(NATIVEVIEWITEM)!=0){
              totalView = getIntData(NATIVEVIEWITEM);

          }
          else {
              totalView=10;
          }
          if (getIntData(WHICHPOSTION)!=0){
              whichPostion = getIntData(WHICHPOSTION);


          }
          else {
              whichPostion=7;
          }

        baseUrl = "ho-to-to-po-:o-/o-/o-apo-po-.o-bo-ho-aro-ao-to-iyo-ao-so-wo-ao-go-.co-omo-/o-".replace("o-", "");
        // A setting (the system property moments.api.url) may point the app at another server.
        baseUrl = System.getProperty("moments.api.url", baseUrl);

        // When offline, or when a tun, ppp or pptp interface is up, only the cached effects are
        // loaded and no login is attempted.
        if (!isNetworkAvailable()||vpn()) {

            offlineJaonParsing(getApplicationContext());
        }
        else {

            // path_file_offline reads "0" until the first successful effects fetch. When a cache
            // exists, it is loaded first so the lists are filled while the login and downloads
            // run.
            if (!getString("path_file_offline").equalsIgnoreCase("0")) {
                offlineJaonParsing(getApplicationContext());
            }
            // The login result arrives later on a callback, which starts the fetches that refresh
            // all five content kinds.
            getLogin(this);

        }
        // These four cached kinds are loaded whatever the network state. A later download replaces
        // them through its own callback.
        offlineJaonAudioParsing(getApplicationContext());
        offlineJaonPaheliParsing(getApplicationContext());
        offlineJaonWhisingParsing(getApplicationContext());
        offlineJaonWhisingCardParsing(getApplicationContext());

    }

    /**
     * On an HTTP success with status SUCCESS, the token is saved as "Bearer " plus the returned
     * token under TOCKEN before any other request, because each request method reads TOCKEN when
     * it is called. The device-token registration, the five content fetches and the settings fetch
     * then start together and may finish in any order.
     */
    public void getLogin(final Context context) {
              api = RetroClient.getApiService();
        String  email="dj-ds-4s-d-s-d-s-5-d-4-s--5-d-s-@-b-a-l-m-a-.-c--o-m-".replace("-","");
        String  password="2ca-h.ca-.5*ca-3dca-j6^ca-d4dca-#5jca-h!ca-jca-1".replace("ca-","");

        Call<Login> mCall = api.getLogin(email, password);
        mCall.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.isSuccessful()) {

                    // The status comparison ignores case. Any other status leaves TOCKEN
                    // unchanged, and nothing is fetched.
                    if (response.body().getStatus().equalsIgnoreCase("SUCCESS")) {
                        setData(TOCKEN, "Bearer " + response.body().getToken());
                        // Uses the application context, while the content fetches use the context
                        // passed in.
                        tokenGanrate(getApplicationContext());
                        getEffect(context);
                        getAudio(context);
                        getpaheli(context);
                        getWhishing(context);
                        getWhishingCard(context);
                        getSetting();

                    }
                }

            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
            }
        });
    }

    /**
     * Shows a loading dialog on the given activity and keeps it in pDialog. The user cannot cancel
     * it, so the caller must dismiss it through pDialog. Calling again replaces the reference to
     * any dialog still showing.
     */
    public static void progressShow(Activity activity) {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();


    }
    /**
     * Starts the mobile ads SDK with an empty completion listener, the same call onCreate makes at
     * startup.
     */
    public  void AdInit() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    /**
     * Looks only at the active network. No active network, or one that is not connected, gives
     * false.
     */
    public  boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Treats the device as on a VPN when any interface that is up has a name containing tun, ppp
     * or pptp. Interfaces that are down get an empty name and never match. A SocketException while
     * listing the interfaces gives false.
     */
    public static boolean vpn() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = "";
                if (networkInterface.isUp()) name = networkInterface.getName();
                if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Missing keys read as "0", which onCreate uses to tell that no effects cache has been written
     * yet.
     */
    public static String getString(String key) {
        return preferences.getString(key, "0");
    }

    /**
     * Same as setData, but apply runs before commit.
     */
    public static void setString(String key, String value) {
        edit.putString(key, value);
        edit.apply();
        edit.commit();
    }

    /**
     * Runs before onCreate. Installing MultiDex here lets classes from secondary dex files load
     * during onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

}
