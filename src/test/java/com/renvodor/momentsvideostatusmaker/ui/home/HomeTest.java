/*
 * Exercises the home, category, search, favourites and music screens after the app's start sync
 * against the test server. The @Before waits until sync has stored its settings, and each test
 * then builds screens with Robolectric. follow() takes the next started intent, checks its target
 * and builds that screen from it so extras carry over; rows() idles the looper and returns the
 * laid-out rows in adapter order, and texts() reads one text per row. assertPreview checks the
 * seven string extras against URLs derived from an effect's slug.
 */
package com.renvodor.momentsvideostatusmaker.ui.home;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static com.renvodor.momentsvideostatusmaker.TestServer.awaitTicking;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.TestServer;
import com.renvodor.momentsvideostatusmaker.database.DatabaseHelper;
import com.renvodor.momentsvideostatusmaker.ui.category_ui.CategoryActivity;
import com.renvodor.momentsvideostatusmaker.ui.my_video.VideoFavActivity;
import com.renvodor.momentsvideostatusmaker.ui.search.SearchActivity;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Home, category, search, favourites and music screens, with content the app syncs from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // tall enough that every row is laid out
public class HomeTest {
    /**
     * Wraps the whole class, so sync and thumbnail loads reach the server before any test.
     */
    @ClassRule public static TestServer server = new TestServer();

    @Before
    public void sync() throws Exception { // the Application's start sync: settings, effects, audio
        // Waits until the ad click counter is non-zero and both offline path strings differ from
        // "0", the values this test treats as not yet synced.
        awaitTicking(() -> MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER) != 0 && !MyHelper.getString("path_file_offline").equals("0")
                && !MyHelper.getString("path_file_offline_audio").equals("0"));
    }

    static NewVideoListActivity home() {
        return Robolectric.buildActivity(NewVideoListActivity.class).setup().get();
    }

    static <A extends Activity> A follow(Activity from, Class<A> screen) {
        // Consumes the next started intent; a later call sees only intents started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The laid-out rows of a list, in adapter order. */
    static List<View> rows(Activity a, int list) {
        // A short idle lets pending posts and layout run before rows are read.
        ShadowLooper.idleMainLooper(20, MILLISECONDS);
        RecyclerView rv = a.findViewById(list);
        // Children are sorted by adapter position because child order can differ from adapter
        // order; only laid-out rows appear, hence the tall screen qualifier.
        return IntStream.range(0, rv.getChildCount()).mapToObj(rv::getChildAt)
                .sorted(Comparator.comparingInt(rv::getChildAdapterPosition)).collect(Collectors.toList());
    }

    static List<String> texts(List<View> rows, int text) {
        // A row without the text view gives "", which is how ad slots show in the expected lists.
        return rows.stream().map(r -> r.findViewById(text) == null ? "" : ((TextView) r.findViewById(text)).getText().toString()).collect(Collectors.toList());
    }

    /** The started intent opens VideoPreviewActivity with actionType and the six extras of effect `slug`. */
    static void assertPreview(Intent i, String action, String name, String slug, String alow, String place) {
        assertEquals(VideoPreviewActivity.class.getName(), i.getComponent().getClassName());
        // For slug soft-hearts the URLs are files/video/soft-hearts.mp4,
        // files/zip/zip-soft-hearts.zip and files/thumb/soft-hearts.jpg; video_thumb carries the
        // video URL.
        String f = server.url() + "files/";
        assertEquals(Arrays.asList(action, name, f + "video/" + slug + ".mp4", f + "zip/zip-" + slug + ".zip", f + "thumb/" + slug + ".jpg", alow, place),
                Stream.of("actionType", "effect_name", "video_thumb", "zip_path", "image_thumb", "text_alow", "text_place").map(i::getStringExtra).collect(Collectors.toList()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridShowsSyncedEffectsWithTheirThumbnailsAndAdSlotAndTheCategoryStrip() throws Exception {
        NewVideoListActivity home = home();
        List<View> rows = rows(home, R.id.rv_effect);
        assertEquals(Arrays.asList("Birthday Glow", "Photo Slide", "", "Soft Hearts"), texts(rows, R.id.txt_effect_name));
        assertTrue(rows.get(2).findViewById(R.id.adLoaded) != null); // the settings' ad slot
        String[] slugs = {"birthday-glow", "photo-slide", null, "soft-hearts"};
        for (int n : new int[]{0, 1, 3}) {
            ImageView thumb = rows.get(n).findViewById(R.id.iv_effect_thumb);
            // Thumbnails load asynchronously; waits until a bitmap is set.
            awaitTicking(() -> thumb.getDrawable() instanceof BitmapDrawable);
            Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
            Bitmap served = BitmapFactory.decodeStream(new FileInputStream("stubs/server/data/files/thumb/" + slugs[n] + ".jpg"));
            // Compares only the centre pixel, which survives scaling of the served image.
            assertEquals(served.getPixel(served.getWidth() / 2, served.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
        assertEquals(Arrays.asList("Birthday", "Love"), texts(rows(home, R.id.rv_category), R.id.tv_category_item));
    }

    @Test
    public void categoryChipOpensCategoryScreenWithOnlyItsEffectsAndOneOpens() {
        NewVideoListActivity home = home();
        // The second chip is Love.
        rows(home, R.id.rv_category).get(1).findViewById(R.id.cat_bg).performClick();
        CategoryActivity love = follow(home, CategoryActivity.class);
        assertEquals("Love", ((TextView) love.findViewById(R.id.tv_category)).getText().toString());
        List<View> rows = rows(love, R.id.rv_effect1);
        assertEquals(Arrays.asList("Photo Slide", "Soft Hearts"), texts(rows, R.id.txt_effect_name));
        rows.get(1).performClick();
        // Soft Hearts has alow and place "0", unlike Birthday Glow's "1".
        assertPreview(shadowOf(love).getNextStartedActivity(), "category", "Soft Hearts", "soft-hearts", "0", "0");
    }

    @Test
    public void searchFiltersByNameIgnoringCaseOpensOneAndNoMatchEmptiesTheGridAndShowsTheEmptyState() throws Exception {
        NewVideoListActivity home = home();
        home.findViewById(R.id.rlSearch).performClick();
        SearchActivity search = follow(home, SearchActivity.class);
        SearchView box = search.findViewById(R.id.search);
        View empty = search.findViewById(R.id.loader);
        // Mixed case checks that the filter ignores case.
        box.setQuery("gLOW", false);
        // Waits for the filter to apply before reading the row.
        awaitTicking(() -> rows(search, R.id.rv_effect).size() == 1);
        assertEquals(Arrays.asList("Birthday Glow"), texts(rows(search, R.id.rv_effect), R.id.txt_effect_name));
        assertEquals(View.GONE, empty.getVisibility());
        rows(search, R.id.rv_effect).get(0).performClick();
        assertPreview(shadowOf(search).getNextStartedActivity(), "search", "Birthday Glow", "birthday-glow", "1", "1");

        box.setQuery("zzz", false);
        // A query with no match must show the empty view and leave no rows.
        awaitTicking(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(search, R.id.rv_effect).size()); // the old row is gone (was: left on screen)
    }

    @Test
    public void drawerToggleAndDrawerItemsAndTilesOpenTheirScreens() {
        NewVideoListActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Two passes: the first tap opens the left drawer, the second closes it.
        for (boolean open : new boolean[]{true, false}) { // closing closes the left drawer (was: the right one, which throws)
            home.findViewById(R.id.loader_main).performClick();
            // Lets the slide animation run its time before the forced frame.
            ShadowLooper.idleMainLooper(1000, MILLISECONDS);
            drawer.computeScroll(); // a frame's draw ends the slide
            ShadowLooper.idleMainLooper();
            assertEquals(open, drawer.isDrawerOpen(GravityCompat.START));
        }

        // The store page prefix for this package, which the share, rate and tile checks compare
        // against.
        String store = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        int[] ids = {R.id.tv_home, R.id.tv_radial, R.id.tvPuzzle, R.id.tvWhising, R.id.tvWhisingCard, R.id.tvMyVideo, R.id.tvMyFavourite,
                R.id.tvInstagram, R.id.tvFB, R.id.tv_rate, R.id.tv_privacy_policy, R.id.rl_share_app,
                R.id.rlSearch, R.id.llWhish, R.id.llText, R.id.iv_Paheli, R.id.iv_rate};
        List<String> opened = new ArrayList<>();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        for (int id : ids) {
            home.findViewById(id).performClick();
            Intent i = shadowOf(home).getNextStartedActivity();
            Intent shared = i.getParcelableExtra(Intent.EXTRA_INTENT);
            // Screens are recorded by short class name, a chooser by its inner action plus whether
            // the shared text ends with the store link, and anything else by its data URI.
            opened.add(i.getComponent() != null ? i.getComponent().getShortClassName()
                    : shared != null ? shared.getAction() + " " + shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(store) : i.getDataString());
        }
        // The expected list follows the order of ids one for one.
        assertEquals(Arrays.asList(".ui.home.NewVideoListActivity", ".ui.search.SearchActivity", ".ui.paheli.PaheliCatActivity",
                ".ui.wishing_text.WishCatActivity", ".ui.whising_card.WishCardCatActivity", ".ui.my_video.VideoCreationActivity",
                ".ui.my_video.VideoFavActivity", "https://www.instagram.com/examplepage/", "https://www.facebook.com/ExamplePage", store,
                "https://privacy.example/privacy-policy/", Intent.ACTION_SEND + " true",
                ".ui.search.SearchActivity", ".ui.whising_card.WishCardCatActivity", ".ui.wishing_text.WishCatActivity", ".ui.paheli.PaheliCatActivity", store), opened);
    }

    @Test
    public void backShowsExitDialogWithCustomAdContinueStaysYesExits() {
        NewVideoListActivity home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String name = ((TextView) dialog.findViewById(R.id.adName)).getText().toString();
        // The exit dialog shows one of two custom ads; the button label and the opened link are
        // checked for whichever was shown.
        assertEquals(name.equals("Quick Notes") ? "View" : "Install", ((TextView) dialog.findViewById(R.id.viewAd)).getText().toString());
        dialog.findViewById(R.id.customeAdView).performClick();
        assertEquals(name.equals("Quick Notes") ? "https://www.example.com/quicknotes" : "market://details?id=com.example.teatimer",
                shadowOf(home).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.tvContinue).performClick();
        // Continue dismisses the dialog without finishing the screen.
        assertFalse(dialog.isShowing() || home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void effectTapOpensPreviewWithSixExtrasAlsoOnAnAdTurnWithNoAdLoaded() {
        NewVideoListActivity home = home();
        rows(home, R.id.rv_effect).get(0).performClick();
        assertPreview(shadowOf(home).getNextStartedActivity(), "main", "Birthday Glow", "birthday-glow", "1", "1");

        // Both interstitial flags are on, but no ad loads in the test, so the tap must still open
        // the preview.
        MyHelper.setBooleanData(MyHelper.ADNETFB, true); // both interstitials on, neither loads
        MyHelper.setBooleanData(MyHelper.FBINTERESTITIAL, true);
        home = home();
        // One below the stored threshold, so this click is the ad turn and the counter wraps to 0.
        MyHelper.adcounter_logix = MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER) - 1;
        // Clicks the name text rather than the row, so that path must open the preview too.
        rows(home, R.id.rv_effect).get(3).findViewById(R.id.txt_effect_name).performClick();
        assertEquals(0, MyHelper.adcounter_logix); // this was the ad turn
        assertPreview(shadowOf(home).getNextStartedActivity(), "main", "Soft Hearts", "soft-hearts", "0", "0");
    }

    @Test
    public void resumingAgainKeepsOneDrawerAndOneTitleLoop() {
        // The controller is kept so the same screen can be paused and resumed.
        org.robolectric.android.controller.ActivityController<NewVideoListActivity> screen = Robolectric.buildActivity(NewVideoListActivity.class).setup();
        NewVideoListActivity home = screen.get();
        ViewGroup drawer = home.findViewById(R.id.nv_drawer);
        int children = drawer.getChildCount();
        // Lets the title loop run a few turns before the resume.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        screen.pause().resume();
        ShadowLooper.idleMainLooper(700, MILLISECONDS); // the first loop's next turn would fall here
        assertEquals(children, drawer.getChildCount()); // was: one more drawer view each resume
        // After the extra resume, the animated title must still show the puzzle string.
        assertEquals(home.getString(R.string.tv_puzzle), ((TextView) home.findViewById(R.id.tvAnim)).getText().toString());
    }

    @Test
    public void storagePermissionAnswerToRequestCode1MakesTheSoundFolder() {
        org.robolectric.android.controller.ActivityController<NewVideoListActivity> screen = Robolectric.buildActivity(NewVideoListActivity.class).setup();
        NewVideoListActivity home = screen.get();
        // Stores the first request so the identity check below can tell whether a new one was
        // made.
        Object asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        screen.pause().resume();
        assertSame(asked, shadowOf(home).getLastRequestedPermission()); // a refusal stands (was: asked again at once and on each resume)
        // After a refusal no sound folder is recorded.
        assertEquals("", MyHelper.getData(MyHelper.SOUNDPATH));
        // The grant must be in place before the answer, since the handler makes the folder on
        // disk.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The folder is DCIM/Moments/sound in public storage, and it must exist as a directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Moments/sound").getPath(), MyHelper.getData(MyHelper.SOUNDPATH));
        assertTrue(new File(MyHelper.getData(MyHelper.SOUNDPATH)).isDirectory());
    }

    @Test
    public void heartSavesInSqliteSecondTapRemovesAndFavouritesScreenListsAndOpensOne() {
        NewVideoListActivity home = home();
        DatabaseHelper db = new DatabaseHelper(home);
        // Three taps alternate saved, removed, saved, checked in the database after each.
        for (boolean saved : new boolean[]{true, false, true}) {
            rows(home, R.id.rv_effect).get(0).findViewById(R.id.iv_favour).performClick();
            assertEquals(saved, db.isEffectSaved(home, "Birthday Glow"));
        }
        // Re-saving must not add a second row.
        assertEquals(1, db.getAllEffects().size());
        home.findViewById(R.id.tvMyFavourite).performClick();
        Activity fav = follow(home, VideoFavActivity.class);
        List<View> rows = rows(fav, R.id.rvCreation1);
        assertEquals(Arrays.asList("Birthday Glow"), texts(rows, R.id.txt_effect_name));
        rows.get(0).performClick();
        // The favourites screen opens the preview with action type fav.
        assertPreview(shadowOf(fav).getNextStartedActivity(), "fav", "Birthday Glow", "birthday-glow", "1", "1");
    }

    @Test
    public void musicListsAudioCategoriesAndSongsAndDownloadSavesTheSong() throws Exception {
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class)).setup().get();
        // Categories and songs come from the synced audio data.
        assertEquals(Arrays.asList("Happy", "Calm"), texts(rows(music, R.id.rv_category), R.id.tv_category_item));
        List<View> songs = rows(music, R.id.rv_effect);
        assertEquals(Arrays.asList("Bright Tone", "Rising Tone", "Low Hum"), texts(songs, R.id.txt_music_name));
        // Downloads the second song, Rising Tone.
        songs.get(1).findViewById(R.id.downloadView).performClick();
        // The file is named after the song title, in the app's DCIM "Moments Audio" folder.
        File song = new File(music.getExternalFilesDir(Environment.DIRECTORY_DCIM), "Moments Audio/Rising Tone.mp3");
        byte[] served = Files.readAllBytes(new File("stubs/server/data/files/audio/rising-tone.mp3").toPath());
        // Waits until the file reaches the served length, then compares the bytes.
        awaitTicking(() -> song.length() == served.length); // the download runs off the main thread
        assertArrayEquals(served, Files.readAllBytes(song.toPath()));
    }
}
