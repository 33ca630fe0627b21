/*
 * Drives the audio picker from the photo screen under Robolectric. Class rules provide a temporary
 * folder and the test server, start() renders one sine MP3 with ffmpeg, and setUp() copies it into
 * the public Music folder and clears the static playing indices before each test. openPicker must
 * run first, because it sets select, music and act; the fragment, row and useLocal helpers then
 * idle the main looper so pending fragment and list work is laid out before lookup. Each test
 * registers ShadowMediaPlayer durations for its data sources, then checks the returned result, the
 * cut start, the downloads, or the ffmpeg merge through ffprobe.
 */
package com.renvodor.momentsvideostatusmaker.ui.audio_list;

import static com.renvodor.momentsvideostatusmaker.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.TestServer;
import com.renvodor.momentsvideostatusmaker.ui.select_image.SelectImageActivity;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The music picker opened from the photo screen: local songs (media store stand-in), server songs, cut sheet, result. */
@RunWith(RobolectricTestRunner.class)
public class AddAudioActivityTest {
    /**
     * Class-wide scratch folder that holds the generated sine file and the merge test's renamed
     * copy, and is removed after the whole class.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Wraps the whole class, so the URLs the app syncs at start are reachable before any test's
     * await.
     */
    @ClassRule public static TestServer server = new TestServer();
    /**
     * setUp copies this file rather than moving it, so a test that renames its copy never touches
     * this one.
     */
    static File sine; // 3:05, made once

    /**
     * Set by openPicker and null until it runs; every helper that reads act or select needs it
     * called first.
     */
    private SelectImageActivity select;
    /**
     * The photo screen's pending request; its intent builds act and is handed back to
     * receiveResult so the reply matches the request.
     */
    private IntentForResult music;
    private AddAudioActivity act;

    @BeforeClass
    public static void start() throws Exception {
        sine = new File(tmp.getRoot(), "sine.mp3");
        // The lavfi sine source gives 185 s of 440 Hz, which the sheet shows as 03:05; mono 8 kHz
        // at 8 kbit/s keeps the file small. The title and album tags are what the local list
        // shows. A non-zero exit fails the class before any test, so ffmpeg must be on the PATH.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=185",
                "-ac", "1", "-ar", "8000", "-b:a", "8k", "-metadata", "title=Long Sine", "-metadata", "album=Tests",
                sine.getPath()).inheritIO().start().waitFor());
    }

    @Before
    public void setUp() throws Exception {
        // Registers the media provider under the media authority, so the local song list has a
        // provider to query.
        Robolectric.setupContentProvider(com.android.providers.media.MediaProvider.class, "media");
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // Files.copy does not create parent folders, so the Music folder must exist first.
        music.mkdirs();
        usePublicStorage();
        // REPLACE_EXISTING lets every test copy again over the file an earlier test left or
        // renamed back.
        Files.copy(sine.toPath(), new File(music, "sine.mp3").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Both indices are static and outlive a test; resetting them to -1 keeps an earlier test's
        // playing row from carrying into this one.
        OnlineAudioFragment.currentPlayingIndex = -1;
        AudioListFragment.playingPosition = -1;
    }

    /** Unpacks the server's template as the preview screen does, opens the photo screen and taps its music button. */
    private void openPicker(String pack) throws Exception {
        // Unpacks into the app's external DCIM files folder under the root_directory string.
        File root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM),
                RuntimeEnvironment.getApplication().getString(R.string.root_directory));
        // The path is relative, so tests must run from the module folder that holds stubs/server.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream("stubs/server/data/files/zip/zip-" + pack + ".zip"))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File out = new File(root, e.getName());
                out.getParentFile().mkdirs();
                // ZipInputStream ends the stream at the current entry's boundary, so each copy
                // takes exactly one entry.
                Files.copy(zip, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Set before the photo screen is built, so it looks up the unpacked template under this
        // folder name.
        MediaFileHelper.unzipFolderName = "zip-" + pack;
        // duration1 of 2 is the cut length the later sheet checks depend on: on a 3 s song the
        // start can reach only 1 s.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class)
                .putExtra("duration1", 2).putExtra("textAllow", "0");
        select = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        TextView count = select.findViewById(R.id.tv_selected_image_count);
        // Waits until the count no longer ends in "/0", so the music button is tapped only after
        // the template's slots are loaded.
        await(() -> !count.getText().toString().endsWith("/0"));
        select.findViewById(R.id.iv_music).performClick();
        music = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(AddAudioActivity.class.getName(), music.intent.getComponent().getClassName());
        // Built from the same intent so the photo screen's extras reach the picker.
        act = Robolectric.buildActivity(AddAudioActivity.class, music.intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles first so pending fragment transactions commit; returns the first fragment of the type,
     * or null, which makes the caller's next call throw.
     */
    private <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private View row(Fragment f, int i) {
        ShadowLooper.idleMainLooper();
        // findViewByPosition returns null for rows that are not laid out, so i must be a row on
        // screen.
        return ((RecyclerView) f.getView().findViewById(R.id.rv_audio_list)).getLayoutManager().findViewByPosition(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Uses the local song at row i; returns the cut sheet's view. */
    private View useLocal(AudioListFragment local, int i) {
        row(local, i).findViewById(R.id.cv_use).performClick();
        ShadowLooper.idleMainLooper();
        // The cut sheet is looked up in the list fragment's manager, the one it is shown through.
        return fragment(local.getFragmentManager(), AudioCutBottomSheet.class).getView();
    }

    /** Drags the seek bar's start thumb (its track spans the width less half the height at each end) from one value to another. */
    private static void drag(View bar, float from, float to, float max) {
        // Example: a 1000×40 bar gives end 20 and len 960; dragging to 60.5 of 185 puts the thumb
        // at x = 20 + 960 × 60.5 / 185 ≈ 333.9.
        float end = bar.getHeight() / 2f, len = bar.getWidth() - 2 * end;
        // Down at from, then move and up at to, so the thumb is grabbed where it starts and
        // released at the target.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            float x = end + len * (step[1] == 0 ? from : to) / max;
            // All events share time 0 and sit on the bar's vertical centre.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], x, end, 0));
        }
    }

    private static String probe(File f, String entries) throws Exception {
        // csv=p=0 prints one bare value per stream per line, so a file with both streams gives
        // "video\naudio". Only stdout is read; errors go to stderr.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", f.getPath()).start();
        return new String(p.getInputStream().readAllBytes()).trim();
    }

    @Test
    public void localSongIsCutAndReturnedToThePhotoScreenForASystemTemplate() throws Exception {
        openPicker("photo-slide");
        // The system template leaves counter at 1; the merge test asserts 0 for the other template
        // before taking its path.
        assertEquals(1, MediaFileHelper.counter);
        File song = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "sine.mp3");
        // The shadow player decodes nothing; registering 185000 ms with no preparation delay is
        // what lets the sheet show 03:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(185000, 0));
        AudioListFragment local = fragment(act.getSupportFragmentManager(), AudioListFragment.class);
        assertEquals("Long Sine", text(row(local, 0), R.id.tv_audio_name));
        assertEquals("Tests", text(row(local, 0), R.id.tv_audio_album));

        View sheet = useLocal(local, 0);
        assertEquals("03:05", text(sheet, R.id.tv_audio_end));
        assertTrue(MyHelper.mp.isPlaying());
        // 60.5 rather than 60 keeps pixel rounding inside the 60th second, so the start reads
        // 01:00.
        drag(sheet.findViewById(R.id.rangeSeekbar), 0, 60.5f, 185);
        assertEquals("01:00", text(sheet, R.id.tv_cut_start));
        ShadowLooper.idleMainLooper();
        // Checks that moving the start thumb also seeked the shared player to that second.
        assertEquals(60, MyHelper.mp.getCurrentPosition() / 1000);
        sheet.findViewById(R.id.bt_trim).performClick();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(song.getPath(), result.getStringExtra("audio_path"));
        // Delivers the picker's result to the photo screen, which stores the path and start time
        // in its statics.
        shadowOf(select).receiveResult(music.intent, Activity.RESULT_OK, result);
        assertEquals(song.getPath(), SelectImageActivity.audioPath);
        assertEquals("60", SelectImageActivity.audioStartTime);
        // The chained assignment clears both statics so later tests start without a chosen song.
        SelectImageActivity.audioPath = SelectImageActivity.audioStartTime = "";
    }

    @Test
    public void localSongIsMergedIntoAPythonTemplatesVideoAndAFailedMergeKeepsTheVideo() throws Exception {
        openPicker("soft-hearts");
        assertEquals(0, MediaFileHelper.counter);
        // The photo screen sets the video path from the unpacked template; the merge writes into
        // this same file.
        File video = new File(SelectImageActivity.backgroundVideoPath);
        File song = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "sine.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(185000, 0));
        View sheet = useLocal(fragment(act.getSupportFragmentManager(), AudioListFragment.class), 0);
        View trim = sheet.findViewById(R.id.bt_trim);
        View dots = sheet.findViewById(R.id.dot_progress_bar);

        // the song is gone when Trim is tapped: ffmpeg fails, the video stays, the button comes back
        File away = new File(tmp.getRoot(), "away.mp3");
        // Moving the song away makes ffmpeg's input missing, so the merge must fail.
        assertTrue(song.renameTo(away));
        trim.performClick();
        // The progress dots show at once because the merge runs off the main thread; await then
        // waits for the button to return.
        assertEquals(View.VISIBLE, dots.getVisibility());
        await(() -> trim.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dots.getVisibility());
        assertFalse(act.isFinishing());
        // Only a video stream means the original file was kept after the failure.
        assertEquals("video", probe(video, "stream=codec_type"));

        assertTrue(away.renameTo(song));
        trim.performClick();
        // With the song back, the merge completes and the picker finishes by itself.
        await(act::isFinishing);
        assertEquals("video\naudio", probe(video, "stream=codec_type"));
        // Only background_video.mp4 remains beside it, so no extra file starting with "background"
        // is left over.
        assertEquals("[background_video.mp4]", java.util.Arrays.toString(video.getParentFile().list((d, n) -> n.startsWith("background"))));
    }

    @Test
    public void serverSongsByCategoryAreDownloadedPreviewedAndCut() throws Exception {
        // Waits for the start sync to fill three audio URLs, the third pointing at the test
        // server, before songs are listed.
        await(() -> MyHelper.audioUrl.size() == 3 && MyHelper.audioUrl.get(2).startsWith(server.url()));
        openPicker("photo-slide");
        MyHelper.makeSoundDir(act); // as the home screen does
        String url = server.url() + "files/audio/low-hum.mp3";
        File sound = new File(MyHelper.getData(MyHelper.SOUNDPATH), "low-hum.mp3");
        // The URL is registered for streaming and the file path for the downloaded copy; both
        // report 3056 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3056, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(3056, 0));
        // The cut sheet reads the file's length through MediaMetadataRetriever, so that needs its
        // own duration entry.
        ShadowMediaMetadataRetriever.addMetadata(sound.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3056");

        ((TabLayout) act.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        AudioCategoryFragment latest = fragment(act.getSupportFragmentManager(), AudioCategoryFragment.class);
        RecyclerView strip = latest.getView().findViewById(R.id.rv_audio_category);
        assertEquals("Happy", text(strip.getChildAt(0), R.id.tv_category_item));
        assertEquals("Calm", text(strip.getChildAt(1), R.id.tv_category_item));
        OnlineAudioFragment songs = fragment(latest.getChildFragmentManager(), OnlineAudioFragment.class);
        // The default category lists Rising Tone at row 1.
        assertEquals("Rising Tone", text(row(songs, 1), R.id.tv_audio_name));

        // Calm: its ad row, then its one song (the ad slot no longer drops it)
        strip.getChildAt(1).findViewById(R.id.cat_bg).performClick();
        songs = fragment(latest.getChildFragmentManager(), OnlineAudioFragment.class);
        // Two items: the category's ad row at 0 and its only song at 1.
        assertEquals(2, songs.adapter.getItemCount());
        View low = row(songs, 1);
        assertEquals("Low Hum", text(low, R.id.tv_audio_name));
        assertEquals("Download", text(low, R.id.tvAction));
        low.findViewById(R.id.cv_use).performClick();
        // The download is asynchronous; the action label turns to Play once the file is saved.
        await(() -> "Play".equals(text(low, R.id.tvAction)));
        // The saved file must match the served bytes exactly.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File("stubs/server/data/files/audio/low-hum.mp3").toPath()), Files.readAllBytes(sound.toPath())));

        // Play opens the cut sheet over the song's 3 s: a 2 s cut can start at 0 or 1 s
        row(songs, 1).findViewById(R.id.cv_use).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = fragment(songs.getFragmentManager(), AudioCutBottomSheet.class).getView();
        assertEquals("00:03", text(sheet, R.id.tv_audio_end));
        // Dragging the start to the very end clamps it at 1 s, because 3056 ms leaves room for a 2
        // s cut only from 0 or 1 s.
        drag(sheet.findViewById(R.id.rangeSeekbar), 0, 3, 3);
        assertEquals("00:01", text(sheet, R.id.tv_cut_start));
        sheet.findViewById(R.id.bt_close).performClick();

        // back on Calm, Play previews the downloaded file with the shared player
        strip.getChildAt(1).findViewById(R.id.cat_bg).performClick();
        songs = fragment(latest.getChildFragmentManager(), OnlineAudioFragment.class);
        row(songs, 1).findViewById(R.id.cv_use).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MyHelper.mp.isPlaying());
        // Proves the preview uses the downloaded file, not the URL.
        assertEquals(DataSource.toDataSource(sound.getPath()), ((ShadowMediaPlayer) Shadow.extract(MyHelper.mp)).getDataSource());
    }

    @Test
    public void aServerSongNotYetDownloadedIsStreamedWhenItsRowIsTapped() throws Exception {
        await(() -> MyHelper.audioUrl.size() == 3 && MyHelper.audioUrl.get(2).startsWith(server.url()));
        openPicker("photo-slide");
        MyHelper.makeSoundDir(act);
        String url = server.url() + "files/audio/bright-tone.mp3";
        // The 2000 ms preparation delay mimics buffering, so the test can check the main thread is
        // not blocked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3056, 2000)); // 2 s to buffer
        ((TabLayout) act.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AudioCategoryFragment latest = fragment(act.getSupportFragmentManager(), AudioCategoryFragment.class);
        View bright = row(fragment(latest.getChildFragmentManager(), OnlineAudioFragment.class), 0);
        assertEquals("Download", text(bright, R.id.tvAction));

        long tapped = SystemClock.uptimeMillis();
        bright.performClick();
        assertTrue(SystemClock.uptimeMillis() - tapped < 2000); // the main thread does not wait for the buffering
        assertEquals(View.VISIBLE, bright.findViewById(R.id.pbLoded).getVisibility());
        // Advancing the clock by 2 s lets the delayed preparation finish and playback start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(DataSource.toDataSource(url), ((ShadowMediaPlayer) Shadow.extract(MyHelper.mp)).getDataSource());
        assertTrue(MyHelper.mp.isPlaying());
        // The spinner hides once the player is prepared.
        assertEquals(View.GONE, bright.findViewById(R.id.pbLoded).getVisibility());
    }
}
