/*
 * Drives ImageMakerNewActivity under Robolectric with native graphics, so drawables and written
 * PNGs hold real pixels that can be compared. Each test opens the screen with the text Hello,
 * clicks its views, and then reads the static stickerView: the current sticker's private text and
 * paint fields through reflection, and the background by drawing it into a tiny bitmap. The
 * helpers idle the main looper after clicks and before reading list rows, because handlers and
 * adapters post their work there. Photo picking, cropping, saving and sharing are checked through
 * the intents the activity starts and the files they leave behind.
 */
package com.renvodor.momentsvideostatusmaker.ui.image_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The image maker opened with a "Text" extra, driven through its own views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageMakerNewActivityTest {
    /**
     * Built fresh by open before every test. stickerView, read throughout, is a static field of
     * the activity class rather than of this instance.
     */
    private ImageMakerNewActivity act;

    @Before
    public void open() {
        // The Text extra is the string the first sticker shows, and
        // opensWithTheTextOnTheFirstTexture expects Hello back from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageMakerNewActivity.class).putExtra("Text", "Hello");
        // setup runs create, start, resume and the first layout, so views have sizes and the first
        // sticker exists before any test body runs.
        act = Robolectric.buildActivity(ImageMakerNewActivity.class, intent).setup().get();
    }

    /**
     * Clicks the view and then drains the main looper, so dialogs, posted list updates and
     * background changes are finished before the next assertion.
     */
    private void click(int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the Backgrounds list has bound its rows, then returns child i. The same list
     * shows textures, gradients or font cards, depending on the last tab clicked. Child indexes
     * match adapter positions only while the list sits scrolled to the top.
     */
    private View row(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) act.findViewById(R.id.Backgrounds)).getChildAt(i);
    }

    /**
     * Reads a private field of whichever sticker is selected. A newly added sticker becomes the
     * current one, so after adding text this reads the new sticker.
     */
    private Object current(String field) {
        return ReflectionHelpers.getField(ImageMakerNewActivity.stickerView.getCurrentSticker(), field);
    }

    /**
     * Returns the colour a drawable paints at the middle of a 4 by 4 bitmap. This works the same
     * way for plain colours, gradients and texture bitmaps.
     */
    private static int centre(Drawable d) {
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Draws a new instance made from the constant state, so the setBounds call below leaves
        // the bounds of the view's own background alone.
        d = d.getConstantState().newDrawable();
        d.setBounds(0, 0, 4, 4);
        d.draw(new Canvas(b));
        return b.getPixel(2, 2);
    }

    /**
     * Top-left pixel of the decoded texture resource. Backgrounds and saved PNGs are compared
     * against it.
     */
    private int texture(int id) {
        return BitmapFactory.decodeResource(act.getResources(), id).getPixel(0, 0);
    }

    /**
     * Writes a solid PNG of the given size and colour and returns a file URI to it. PNG is
     * lossless, so decoding gives back exactly the colour written, and the crop test relies on
     * exact Color.BLUE.
     */
    private static Uri picture(File file, int width, int height, int colour) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void opensWithTheTextOnTheFirstTexture() {
        assertEquals("Hello", current("text"));
        // A sticker made from the extra starts with white text.
        assertEquals(Color.WHITE, ((Paint) current("paint")).getColor());
        // The default background is texture t1.
        assertEquals(texture(R.drawable.t1), centre(ImageMakerNewActivity.stickerView.getBackground()));
    }

    @Test
    public void textureGradientAndRandomColourSetTheBackground() {
        // Row 1 of the texture list is expected to give t10, so list order does not follow the
        // resource numbering.
        row(1).performClick();
        assertEquals(texture(R.drawable.t10), centre(ImageMakerNewActivity.stickerView.getBackground()));

        // The gradient tab rebinds the same list, so row 0 is now gradient g1.
        click(R.id.bkgradiant);
        row(0).performClick();
        GradientDrawable g1 = (GradientDrawable) act.getDrawable(R.drawable.g1);
        // The first two colours are compared with those in the g1 resource, not with pixels.
        int[] colours = ((GradientDrawable) ImageMakerNewActivity.stickerView.getBackground()).getColors();
        assertEquals(g1.getColors()[0], colours[0]);
        assertEquals(g1.getColors()[1], colours[1]);

        // bkontuch picks a random colour, so only its alpha is checked, and it must be fully
        // opaque.
        click(R.id.bkontuch);
        assertEquals(0xFF, Color.alpha(((ColorDrawable) ImageMakerNewActivity.stickerView.getBackground()).getColor()));
    }

    @Test
    public void addTextAddsAStickerButNotAnEmptyOne() {
        // Kept so the test can show that a refused blank entry leaves the selection unchanged.
        Object first = ImageMakerNewActivity.stickerView.getCurrentSticker();
        click(R.id.etText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The input is untouched, so Continue sees blank text. It must show a toast, add nothing
        // and keep the dialog open.
        dialog.findViewById(R.id.tvContinue).performClick();
        assertEquals("blank text", ShadowToast.getTextOfLatestToast());
        assertSame(first, ImageMakerNewActivity.stickerView.getCurrentSticker());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText("World");
        // With text entered, Continue adds a sticker, selects it and closes the dialog.
        dialog.findViewById(R.id.tvContinue).performClick();
        assertNotSame(first, ImageMakerNewActivity.stickerView.getCurrentSticker());
        assertEquals("World", current("text"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void colourPickedInTheDialogColoursTheText() {
        click(R.id.fontcolor);
        // The colour dialog comes from the AmbilWarna picker library, so its views are found with
        // that library's ids.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long t = SystemClock.uptimeMillis();
        // At 90% across and 10% down the square, saturation and brightness are both high, so the
        // picked colour differs from the white default.
        float x = square.getWidth() * 0.9f, y = square.getHeight() * 0.1f;
        // DOWN and UP share one time and position, which makes a single tap with no drag.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker shows its choice as the background of its new-colour swatch. That swatch
        // colour is the expected value, so no colour maths is redone here.
        int picked = ((ColorDrawable) dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_newColor).getBackground()).getColor();
        assertNotEquals(Color.WHITE, picked);
        assertEquals(picked, ((Paint) current("paint")).getColor());
    }

    @Test
    public void fontCardSetsTheTypeface() {
        click(R.id.fontstyle);
        View card = row(2);
        card.performClick();
        // assertSame: the paint must hold the very Typeface instance the card previews, not an
        // equal one loaded again.
        assertSame(((TextView) card.findViewById(R.id.fonttextstyle)).getTypeface(), ((Paint) current("paint")).getTypeface());
    }

    @Test
    public void pickedAndCroppedPhotoBecomesTheBackground() throws Exception {
        click(R.id.refresh);
        // The refresh button asks for a photo with GET_CONTENT for a result.
        IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = picture(new File(act.getCacheDir(), "photo.png"), 64, 48, Color.BLUE);
        // RESULT_OK with the photo's URI as data makes the activity start the crop screen next.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo, crop.intent.getData());
        // The activity names the crop output file in the output extra. The test writes the cropped
        // result there itself, 48 by 48 and blue, before reporting success.
        Uri out = crop.intent.getParcelableExtra("output");
        picture(new File(out.getPath()), 48, 48, Color.BLUE);
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", out));
        // Blue at the centre shows that the cropped file, not t1, is now the background.
        assertEquals(Color.BLUE, centre(ImageMakerNewActivity.stickerView.getBackground()));
    }

    @Test
    public void saveWritesAPngWithTheTextInItsColour() throws Exception {
        // fault: API 23 needs the runtime permission too (the check was "> 23")
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        // try/finally makes sure the SDK level is set again even if the click throws.
        try {
            click(R.id.savebutton);
        } finally {
            // Sets SDK_INT to 35 so the second save click below, and later tests, run above the
            // permission-request level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // Request code 1 identifies the storage permission request the save button makes.
        assertEquals(1, shadowOf(act).getLastRequestedPermission().requestCode);

        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.savebutton);
        // Saved images are expected in a folder named after the app under the public Pictures
        // directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), act.getString(R.string.app_name));
        File[] saved = dir.listFiles();
        // Exactly one file is expected, so the first click, made before permission was granted,
        // wrote nothing.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.png"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A pixel near the corner holds the t1 background colour.
        assertEquals(texture(R.drawable.t1), png.getPixel(1, 1));
        // Counts pure white pixels. The sticker text is white, so more than 50 shows the text was
        // drawn into the image and not only the background.
        int white = 0;
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight(); y++) if (png.getPixel(x, y) == Color.WHITE) white++;
        }
        assertTrue("text pixels: " + white, white > 50);
    }

    @Test
    public void shareSendsThePngThroughTheFileProviderWithTheText() throws Exception {
        click(R.id.share);
        // The started activity is a chooser that wraps the real send intent in EXTRA_INTENT.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority package.provider means the PNG goes out as a content URI from the file
        // provider, not as a file path.
        assertEquals(act.getPackageName() + ".provider", uri.getAuthority());
        // The shared text must begin with the sticker text and a newline. What follows is not
        // checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hello\n"));
        // Opening the URI through the content resolver shows the provider serves the file and that
        // it decodes to an image with the t1 background.
        Bitmap png = BitmapFactory.decodeStream(act.getContentResolver().openInputStream(uri));
        assertEquals(texture(R.drawable.t1), png.getPixel(1, 1));
    }
}
