/*
 * Exercises SelectImageActivity, where the user picks and crops photos for a template video. It
 * runs against real image files in DCIM and Pictures, served through a registered media content
 * provider, and against a template unzipped from a stubs zip into the app's DCIM files folder.
 * open builds that setting and the screen, holding AsyncTask work until a chosen point and then
 * running it on a separate thread, so the config is read off the main thread as on a device. pick
 * taps a thumbnail, creates the UCrop screen from the started intent and feeds its result back,
 * which writes a file into the template folder. Tests then read the count label, the selection
 * strip's paths, the files on disk, and the intents or toasts that follow.
 */
package com.renvodor.momentsvideostatusmaker.ui.select_image;

import static com.renvodor.momentsvideostatusmaker.TestServer.usePublicStorage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.EditModel;
import com.renvodor.momentsvideostatusmaker.ui.audio_list.AddAudioActivity;
import com.renvodor.momentsvideostatusmaker.ui.video_create.SelectedImageAdapter;
import com.renvodor.momentsvideostatusmaker.ui.video_create.VideoCreatingActivity;
import com.renvodor.momentsvideostatusmaker.util.IntentExtraKeys;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;
import com.renvodor.momentsvideostatusmaker.util.ZipExtractor;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Photo selection over a gallery of real files (media provider stand-in) and a template unzipped from the server stand-in's zip. */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    private SelectImageActivity act;
    /**
     * The unzipped template folder, zip-effect under the root directory. Cropped picks are written
     * into it.
     */
    private File pack;

    /**
     * Writes a blank RGB JPEG of the given size with ImageIO and sets its modification time. The
     * times below make the Holidays pictures newer than the Camera one.
     */
    private static void picture(File file, int width, int height, long time) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(time);
    }

    /** Gallery Holidays (2 pictures, newest) and Camera (1), the template unzipped as the preview screen does, the screen opened with
     *  its extras; its config is read on a worker thread once the screen shows (the given views are tapped before). */
    private void open(String effect, String textAllow, int... clickWhileLoading) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pictures = usePublicStorage();
        // The only Camera picture, with the oldest time.
        picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/c.jpg"), 30, 30, 1_600_000_000_000L);
        picture(new File(pictures, "Holidays/a.jpg"), 40, 30, 1_700_000_000_000L);
        picture(new File(pictures, "Holidays/b.jpg"), 20, 60, 1_700_000_001_000L);
        // Registers MediaProvider under the media authority, so the screen's gallery query finds
        // these files.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File root = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), app.getString(R.string.root_directory));
        // The zip holds a top folder named zip-effect, and that folder becomes pack.
        ZipExtractor.unzip(new File("stubs/server/data/files/zip/zip-" + effect + ".zip"), root);
        pack = new File(root, "zip-" + effect);
        // selectingOneImageKey false means picking a full set. duration1 2 is later forwarded to
        // the audio picker. textAllow and textPlace get the same value: 1 for templates with text
        // fields, 0 otherwise.
        Intent intent = new Intent(app, SelectImageActivity.class).putExtra(IntentExtraKeys.selectingOneImageKey, false)
                .putExtra(IntentExtraKeys.previewViewKey, "http://127.0.0.1/files/video/" + effect + ".mp4")
                .putExtra("image_thumb", "http://127.0.0.1/files/thumb/" + effect + ".jpg").putExtra("duration1", 2)
                .putExtra("textAllow", textAllow).putExtra("textPlace", textAllow);
        java.util.List<Runnable> background = new java.util.ArrayList<>(); // as on a device: the config is read once the screen shows
        // Every AsyncTask the screen starts is queued in background instead of run, so the test
        // decides when the config load happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        act = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        idle();
        // Views clicked here are tapped before the template config has loaded.
        for (int id : clickWhileLoading) click(id);
        // The queued tasks run on a plain thread, off the main looper. join waits for them, and
        // the idle that follows delivers whatever they posted back to the main thread.
        Thread worker = new Thread(() -> background.forEach(Runnable::run));
        worker.start();
        worker.join();
        idle();
        // The label starts at zero picked. The total comes from the template config.
        assertTrue(label().startsWith("Photos 0/"));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String label() {
        return ((TextView) act.findViewById(R.id.tv_selected_image_count)).getText().toString();
    }

    private RecyclerView list(int id) {
        idle();
        return act.findViewById(id);
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        idle();
    }

    /** Taps thumbnail pos, runs the crop screen it starts and hands its result back. */
    private void pick(int pos) {
        // Tapping a gallery thumbnail starts UCrop on that picture.
        list(R.id.rv_image_list).getChildAt(pos).findViewById(R.id.iv_selected).performClick();
        Intent crop = shadowOf(act).getNextStartedActivity();
        // Only create runs on the crop screen. The result code and data it holds by then are
        // handed back as if it had finished.
        ShadowActivity done = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).create().get());
        shadowOf(act).receiveResult(crop, done.getResultCode(), done.getResultIntent());
        idle();
    }

    private java.util.List<String> strip() {
        // The paths held by the selection strip's adapter, in display order.
        return ((SelectedImageAdapter) list(R.id.rv_image_selection).getAdapter()).paths;
    }

    @Test
    public void listsAlbumsShowsFirstFolderAndTappedFolder() throws Exception {
        open("birthday-glow", "1");
        RecyclerView folders = list(R.id.rv_folder_name);
        // Two folders, with Holidays first because it holds the newest pictures.
        assertEquals(2, folders.getChildCount());
        assertEquals("Holidays", ((TextView) folders.getChildAt(0).findViewById(R.id.tv_category_item)).getText().toString());
        assertEquals("Camera", ((TextView) folders.getChildAt(1).findViewById(R.id.tv_category_item)).getText().toString());
        // The first folder's pictures show without a tap.
        assertEquals(2, list(R.id.rv_image_list).getChildCount());

        // Tapping Camera shows its single picture.
        folders.getChildAt(1).performClick();
        assertEquals(1, list(R.id.rv_image_list).getChildCount());
    }

    @Test
    public void pickCropsIntoTemplateFolderUntilFull() throws Exception {
        open("birthday-glow", "1");
        // birthday-glow needs two photos.
        assertEquals("Photos 0/2", label());
        pick(0);
        // The first crop is saved as img_0.jpg inside the template folder.
        assertEquals(Arrays.asList(new File(pack, "img_0.jpg").getPath()), strip());
        assertTrue(new File(pack, "img_0.jpg").length() > 0);
        assertEquals(1, list(R.id.rv_image_selection).getChildCount());
        assertEquals("Photos 1/2", label());
        // MediaFileHelper's static folderName is set to the template folder's name.
        assertEquals("zip-birthday-glow", MediaFileHelper.folderName);

        pick(1);
        assertEquals("Photos 2/2", label());
        // With every slot filled, a third tap only shows a toast and no crop screen starts.
        list(R.id.rv_image_list).getChildAt(0).findViewById(R.id.iv_selected).performClick();
        assertEquals("Please click done button to create magicvideomaker", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void removeRenamesTheRemainingFilesInOrder() throws Exception {
        open("birthday-glow", "1");
        pick(0);
        pick(1);
        // The second crop's bytes, kept to show that the file is renamed rather than cropped
        // again.
        byte[] second = Files.readAllBytes(new File(pack, "img_1.jpg").toPath());

        list(R.id.rv_image_selection).getChildAt(0).findViewById(R.id.fl_img_delete).performClick();
        assertEquals(Arrays.asList(new File(pack, "img_0.jpg").getPath()), strip());
        // The remaining picture moves down: img_1's bytes are now in img_0 and img_1 is gone, so
        // names stay numbered from zero.
        assertArrayEquals(second, Files.readAllBytes(new File(pack, "img_0.jpg").toPath()));
        assertFalse(new File(pack, "img_1.jpg").exists());
        // After a removal, the label uses the wording Selected images : (1/2) instead of Photos.
        assertEquals("Selected images : (1/2)", label());
    }

    @Test
    public void editModeCropReplacesTheTappedImageOnly() throws Exception {
        open("birthday-glow", "1");
        pick(0);
        pick(1);
        byte[] first = Files.readAllBytes(new File(pack, "img_0.jpg").toPath());
        // A second screen opens in edit mode: one image for tapped index 1, with a square aspect.
        act = Robolectric.buildActivity(SelectImageActivity.class, new Intent(act, SelectImageActivity.class)
                .putExtra(IntentExtraKeys.selectingOneImageKey, true).putExtra("tapped_index", 1)
                .putExtra("ASPECT_X", 1).putExtra("ASPECT_Y", 1)).setup().get();
        pick(0);
        // The crop overwrites img_1.jpg for index 1 and returns that path in the result.
        assertEquals(new File(pack, "img_1.jpg").getPath(), shadowOf(act).getResultIntent().getStringExtra(VideoCreatingActivity.EXTRA_SELECTED_IMAGE));
        // img_0.jpg is left as it was.
        assertArrayEquals(first, Files.readAllBytes(new File(pack, "img_0.jpg").toPath()));
    }

    @Test
    public void systemTemplateNamesCropsImageN() throws Exception {
        open("photo-slide", "0");
        // With textAllow 0, the text editor entry is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.rlEditText).getVisibility());
        // Picked out of gallery order: file names follow the order of the picks.
        pick(1);
        pick(0);
        list(R.id.rv_image_selection).getChildAt(0).findViewById(R.id.fl_img_delete).performClick();
        // This template names files imageN.jpg instead of img_N.jpg, and removing the first
        // renames image1 to image0.
        assertEquals(Arrays.asList(new File(pack, "image0.jpg").getPath()), strip());
        assertFalse(new File(pack, "image1.jpg").exists());
    }

    @Test
    public void templateTextsAreListedAndTypedValuesKept() throws Exception {
        open("birthday-glow", "1", R.id.rlEditText); // the editor opened while the template loads
        assertEquals(View.VISIBLE, act.findViewById(R.id.addText).getVisibility());
        RecyclerView texts = list(R.id.rvText);
        // The template config defines one text field.
        assertEquals(1, texts.getChildCount());
        EditText field = texts.getChildAt(0).findViewById(R.id.edBdayName);
        // The field's label from the config is shown as the hint.
        assertEquals("Name", field.getHint().toString());

        field.setText("Mia");
        // Typing writes straight into the static EditTextAdapter.editModels list, with no button
        // press needed.
        assertEquals("Mia", EditTextAdapter.editModels.get(0).getValue());
        click(R.id.btAdd);
        // Add closes the text panel.
        assertEquals(View.GONE, act.findViewById(R.id.addText).getVisibility());
    }

    @Test
    public void aTextsListLongerThanItsViewKeepsEachRowsEntryAndLabelWhenFieldsAreReused() {
        ArrayList<EditModel> models = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            EditModel model = new EditModel();
            model.setLable("Line " + i);
            model.setValue("");
            models.add(model);
        }
        Activity host = Robolectric.setupActivity(Activity.class);
        RecyclerView texts = new RecyclerView(host);
        texts.setLayoutManager(new LinearLayoutManager(host));
        texts.setAdapter(new EditTextAdapter(host, models));
        // At 300 pixels high only a few rows fit, so the rest must come from recycled row views as
        // the list scrolls.
        host.setContentView(texts, new ViewGroup.LayoutParams(400, 300));
        // How many rows were on screen before scrolling.
        int shown = fields(texts).size();
        fields(texts).forEach(f -> f.setText("typed " + f.getHint())); // the first rows, typed in
        for (int i = 0; i < 20; i++) texts.scrollBy(0, 60); // row by row, so rows scrolled off are reused
        for (EditText field : fields(texts)) {
            assertEquals("", field.getText().toString()); // a row not typed in shows nothing of another row's
            // Typing into reused rows must not change the models of the first rows, which the loop
            // below checks.
            field.setText("later");
        }
        for (int i = 0; i < shown; i++) {
            // Each of the first rows keeps its own typed value and its label.
            assertEquals("typed Line " + i, models.get(i).getValue());
            assertEquals("Line " + i, models.get(i).getLable());
        }
    }

    private java.util.List<EditText> fields(RecyclerView texts) {
        idle();
        java.util.List<EditText> fields = new ArrayList<>();
        for (int i = 0; i < texts.getChildCount(); i++) fields.add(texts.getChildAt(i).findViewById(R.id.edBdayName));
        return fields;
    }

    @Test
    public void templateWithoutTextsSaysSoOnTheMainThread() throws Exception {
        // soft-hearts needs one photo and has no text fields.
        open("soft-hearts", "0");
        assertEquals("Photos 0/1", label());
        // ShadowToast holds this toast only after the worker finished and open drained the main
        // looper.
        assertEquals("Exception", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneNeedsAllPicturesAndRemovingTheWatermarkNeedsTheAd() throws Exception {
        open("birthday-glow", "1");
        pick(0);
        // Done with only one of two photos picked.
        click(R.id.cv_done);
        click(R.id.btCancel1);
        // Keeping the watermark with too few photos shows a toast naming the count required.
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());
        click(R.id.cv_done);
        click(R.id.btAdd1);
        // Asking to remove the watermark needs a loaded ad video. None loads here, so only a toast
        // is shown and nothing starts.
        assertEquals("Video not loaded...try Again...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        pick(1);
        click(R.id.cv_done);
        click(R.id.btCancel1);
        // With both photos picked, keeping the watermark starts VideoCreatingActivity for result
        // with request code 1111.
        IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(VideoCreatingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1111, started.requestCode);
        // The image paths travel as a Parceler-wrapped list, in pick order.
        assertEquals(Arrays.asList(new File(pack, "img_0.jpg").getPath(), new File(pack, "img_1.jpg").getPath()),
                Parcels.unwrap(started.intent.getParcelableExtra(IntentExtraKeys.imageArrayKey)));
        assertEquals("http://127.0.0.1/files/thumb/birthday-glow.jpg", started.intent.getStringExtra("image_thumb"));
        assertEquals("http://127.0.0.1/files/video/birthday-glow.mp4", started.intent.getStringExtra("video_path"));
        // Choosing to keep the watermark sends watermark true.
        assertTrue(started.intent.getBooleanExtra("watermark", false));
    }

    @Test
    public void musicOpensTheAudioPickerAndKeepsItsChoice() throws Exception {
        open("birthday-glow", "1");
        click(R.id.iv_music);
        IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(AddAudioActivity.class.getName(), started.intent.getComponent().getClassName());
        // duration1 from the extras is forwarded as DURATION1.
        assertEquals(2, started.intent.getIntExtra("DURATION1", 0));

        // Returns an audio choice, the way the audio picker would.
        shadowOf(act).receiveResult(started.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("start_time", "0.5").putExtra("audio_path", "/music/bright-tone.mp3"));
        assertEquals("/music/bright-tone.mp3", SelectImageActivity.audioPath);
        assertEquals("0.5", SelectImageActivity.audioStartTime);
        // Clears the static fields so later tests start without this choice.
        SelectImageActivity.audioPath = SelectImageActivity.audioStartTime = "";
    }
}
