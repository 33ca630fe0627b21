/*
 * Runs VideoCreatingActivity end to end under Robolectric and checks its output with the machine's
 * ffmpeg and ffprobe. setUp clears the static picker state and has the home screen write the
 * watermark images. prepare then unzips a template into the root folder, writes solid-colour JPEG
 * crops and sets the MediaFileHelper statics that the activity reads, so it must run before the
 * activity is built. Each test waits on outputReady or on a mobile-ffmpeg log line. It then
 * inspects the .mov files in the public Pictures/app-name folder, the player's media item and the
 * ffmpeg argument lines collected from ShadowLog.
 */
package com.renvodor.momentsvideostatusmaker.ui.video_create;

import static com.renvodor.momentsvideostatusmaker.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.TestServer;
import com.renvodor.momentsvideostatusmaker.modalclass.EditModel;
import com.renvodor.momentsvideostatusmaker.ui.home.NewVideoListActivity;
import com.renvodor.momentsvideostatusmaker.ui.save_video.SaveVideoActivity;
import com.renvodor.momentsvideostatusmaker.ui.select_image.EditTextAdapter;
import com.renvodor.momentsvideostatusmaker.ui.select_image.SelectImageActivity;
import com.renvodor.momentsvideostatusmaker.util.IntentExtraKeys;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;
import com.renvodor.momentsvideostatusmaker.util.ZipExtractor;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Renders the server stand-in's effect templates with the machine's ffmpeg, set up as the photo screen's Done does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCreatingActivityTest {
    @ClassRule public static TestServer server = new TestServer(false);
    Application app;
    /**
     * Folder where rendered .mov results and their .jpg thumbnails appear; movs() scans it.
     */
    File out;
    String root;

    /**
     * These statics keep their values between tests, so they are cleared here: otherwise one
     * test's song, start time or typed text would reach the next test's render.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewVideoListActivity home = Robolectric.buildActivity(NewVideoListActivity.class).create().get();
        // Writes the watermark images into the app's external DCIM files folder; the failure tests
        // delete one of them from there.
        home.saveWatermarkImages();
        root = MediaFileHelper.getRootFolderAbsolutePath(home);
        out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        SelectImageActivity.audioPath = "";
        SelectImageActivity.audioStartTime = "";
        EditTextAdapter.editModels = null;
    }

    /** Unzips the effect as the preview screen does, writes the crops as the photo screen does and opens this screen with Done's extras. */
    Intent prepare(String effect, String crop, int photos, boolean watermark) throws Exception {
        // The zip path is relative to the working directory, so the tests must run from the
        // project root.
        ZipExtractor.unzip(new File("stubs/server/data/files/zip/zip-" + effect + ".zip"), new File(root));
        // The crop prefix decides the counter value: "img_" (the python_config templates here)
        // sets 0, and any other prefix ("image" below) sets 1.
        MediaFileHelper.counter = crop.equals("img_") ? 0 : 1;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            // Crops are named prefix + index + ".jpg" inside the unzip folder, e.g. img_0.jpg and
            // img_1.jpg for two photos.
            File f = new File(root + MediaFileHelper.unzipFolderName, crop + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            // The first crop is red and the rest are blue, so a two-photo render has frames that
            // differ.
            b.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            paths.add(f.getPath());
            // The parent is the same unzip folder on every pass, so folderName ends up as that
            // folder's name.
            MediaFileHelper.folderName = f.getParentFile().getName();
        }
        // The extras match the photo screen's Done: the Parceler-wrapped crop list, thumb and
        // sample-video URLs on the test server, the watermark flag and a null bName.
        return new Intent(app, VideoCreatingActivity.class)
                .putExtra(IntentExtraKeys.imageArrayKey, Parcels.wrap(paths))
                .putExtra("image_thumb", server.url() + "files/thumb/" + effect + ".jpg")
                .putExtra("video_path", server.url() + "files/video/" + effect + ".mp4")
                .putExtra("watermark", watermark)
                .putExtra("bName", (String) null);
    }

    VideoCreatingActivity open(String effect, String crop, int photos, boolean watermark) throws Exception {
        return Robolectric.buildActivity(VideoCreatingActivity.class, prepare(effect, crop, photos, watermark)).setup().get();
    }

    /**
     * stderr is merged into stdout, and the read lasts until the process closes its output, so the
     * call returns only after the command ends; the exit code is not checked.
     */
    static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        return new String(p.getInputStream().readAllBytes());
    }

    /** ffprobe: stream types, then the duration. */
    static String probe(File f) throws Exception {
        // csv=p=0 prints one line per stream ("video", then "audio" if present), with the format
        // duration on the last line, e.g. "video\naudio\n3.000000".
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "csv=p=0", f.getPath());
    }

    /**
     * Takes the last line, so "video\naudio\n3.000000" gives 3.0; if ffprobe printed an error
     * instead, parseDouble throws.
     */
    static double duration(String probe) {
        String[] lines = probe.trim().split("\n");
        return Double.parseDouble(lines[lines.length - 1]);
    }

    /** Brightness of the first frame's pixel (60,25), inside the watermark's corner. */
    static int luma(File f) throws Exception {
        // format=gray leaves one byte per pixel and crop keeps a single pixel of one frame, so the
        // raw output is one byte from 0 to 255; read gives -1 if ffmpeg wrote nothing.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", f.getPath(), "-vf", "format=gray,crop=1:1:60:25", "-frames:v", "1", "-f", "rawvideo", "-").start();
        return p.getInputStream().read();
    }

    String ffmpegArgs() {
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only these two tags carry the activity's ffmpeg command lines, which the text, frame
            // and song assertions search.
            if (item.tag.equals("VideoCreate12345678") || item.tag.equals("#DEBUG")) s.append(item.msg).append('\n');
        }
        return s.toString();
    }

    File[] movs() {
        // listFiles gives null while the folder does not exist yet; an empty array lets the length
        // checks give 0 instead.
        File[] files = out.listFiles((d, n) -> n.endsWith(".mov"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void pythonTemplateRendersOneWatermarkedVideoSavesThumbnailAndPlaysIt() throws Exception {
        VideoCreatingActivity act = open("soft-hearts", "img_", 1, true);
        await(() -> act.outputReady);
        assertEquals(1, movs().length);
        File mov = movs()[0];
        String probe = probe(mov);
        assertTrue(probe, probe.startsWith("video") && duration(probe) > 0);
        // the watermark pass lightened the corner the unwatermarked preview of the same template leaves plain
        assertTrue(luma(mov) > luma(new File("stubs/server/data/files/video/soft-hearts.mp4")) + 30);
        // The thumbnail takes the .mov's name with .jpg in the same folder and is written after
        // outputReady, hence the separate wait.
        File thumb = new File(out, mov.getName().replace(".mov", ".jpg"));
        await(thumb::exists);
        assertEquals(mov.getPath(), act.player.getCurrentMediaItem().playbackProperties.uri.getPath());

        // a first pass done within the second it started in: the watermark pass still gets its own output
        Thread.sleep(1000);
        // Copying the first result to a new path makes it look like a finished first pass;
        // onEncodingComplete is then called directly, and the second .mov proves the watermark
        // pass wrote a separate file instead of overwriting.
        File fast = new File(MediaFileHelper.createVideoFilePath(act));
        Files.copy(mov.toPath(), fast.toPath());
        ReflectionHelpers.setField(act, "tempOutputPath", fast.getPath());
        act.outputReady = false;
        act.onEncodingComplete();
        await(() -> act.outputReady);
        assertEquals(2, movs().length);

        // Next must hand tempOutputPath (here the copied file) to SaveVideoActivity under
        // savedFilePathKey.
        act.findViewById(R.id.cv_next).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ReflectionHelpers.getField(act, "tempOutputPath"), next.getStringExtra(IntentExtraKeys.savedFilePathKey));
    }

    @Test
    public void typedTemplateTextAndSongMergedByThePickerReachTheResultThatTheResumedScreenPlays() throws Exception {
        EditModel typed = new EditModel();
        typed.setValue("Happy Birthday Mia");
        // The activity reads the typed value from EditTextAdapter.editModels; the checks at the
        // end expect it in a drawtext filter in place of {name_text}.
        EditTextAdapter.editModels = new ArrayList<>(Collections.singletonList(typed));
        Intent intent = prepare("birthday-glow", "img_", 2, true);
        // the music picker's merge: the song from its cut start into the template's background video, under its name
        File background = new File(MediaFileHelper.unzipFolderPath, "background_video.mp4");
        File merged = new File(MediaFileHelper.unzipFolderPath, "background_video1.mp4");
        // "-ss 1" before the song input skips the song's first second; the maps take video from
        // the background and audio from the song, and -shortest ends the output at the shorter of
        // the two.
        run("ffmpeg", "-i", background.getPath(), "-ss", "1", "-i", new File("stubs/server/data/files/audio/low-hum.mp3").getPath(),
                "-c:v", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", merged.getPath());
        assertTrue(merged.renameTo(background));
        // Pausing and resuming while the render runs must not stop the result from being played
        // once it is ready.
        VideoCreatingActivity act = Robolectric.buildActivity(VideoCreatingActivity.class, intent)
                .setup().pause().resume().get(); // left and back while rendering
        await(() -> act.outputReady);
        assertEquals(movs()[0].getPath(), act.player.getCurrentMediaItem().playbackProperties.uri.getPath());
        assertTrue(ffmpegArgs().contains("drawtext=text='Happy Birthday Mia'"));
        assertTrue(ffmpegArgs().contains("movie=" + MediaFileHelper.unzipFolderPath + "/frame.png"));
        assertFalse(ffmpegArgs().contains("{name_text}"));
        assertEquals(1, movs().length);
        String probe = probe(movs()[0]);
        assertTrue(probe, probe.startsWith("video\naudio") && duration(probe) > 1.5);
    }

    @Test
    public void systemTemplateWithChosenSongHasAnAudioStream() throws Exception {
        String song = new File("stubs/server/data/files/audio/low-hum.mp3").getAbsolutePath();
        SelectImageActivity.audioPath = song;
        SelectImageActivity.audioStartTime = "1";
        VideoCreatingActivity act = open("photo-slide", "image", 2, false);
        await(() -> act.outputReady);
        // The logged arguments are quoted and comma-separated, so this matches the song input with
        // its start time as one run of arguments.
        assertTrue(ffmpegArgs().contains("\"-ss\",\"1\",\"-i\",\"" + song + "\""));
        String probe = probe(movs()[0]);
        assertTrue(probe, probe.startsWith("video\naudio") && duration(probe) > 0);
    }

    @Test
    public void argumentsFfmpegRejectsEndAsFailure() throws Exception {
        Intent intent = prepare("soft-hearts", "img_", 1, true);
        File config = new File(root + MediaFileHelper.unzipFolderName, "python_config.json");
        // Appending "x" after the {pythoncomplex} placeholder leaves an argument that ffmpeg
        // rejects, so the first pass fails.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("-{pythoncomplex}", "-{pythoncomplex}x"));
        VideoCreatingActivity act = Robolectric.buildActivity(VideoCreatingActivity.class, intent).setup().get();
        await(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").stream().anyMatch(l -> l.msg.contains("failed with rc")));
        // Runs the callbacks the failure posted to the main thread before the assertions read the
        // activity's state.
        ShadowLooper.idleMainLooper();
        assertFalse(act.outputReady);
        assertNull(act.player);
        assertEquals(0, movs().length);
        // On failure the screen stays open, with no player and no result.
        assertFalse(act.isFinishing());
    }

    @Test
    public void aFailedWatermarkPassGivesNoResult() throws Exception {
        Intent intent = prepare("soft-hearts", "img_", 1, true);
        // Without this watermark image, the watermark pass fails after the first render has
        // succeeded.
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), app.getString(R.string.watermark_image1)).delete());
        VideoCreatingActivity act = Robolectric.buildActivity(VideoCreatingActivity.class, intent).setup().get();
        // Stops on either outcome, so a passing watermark pass shows up as a failed assertion
        // instead of a hang.
        await(() -> act.outputReady || ShadowLog.getLogsForTag("mobile-ffmpeg").stream().anyMatch(l -> l.type == Log.ERROR));
        ShadowLooper.idleMainLooper();
        assertFalse(act.outputReady);
        assertNull(act.player);
        assertEquals(1, movs().length); // the render the watermark pass could not use is kept
    }
}
