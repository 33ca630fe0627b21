/*
 * Runs the image-status editor, where a StickerView shows text stickers over a background. A
 * bottom toolbar swaps one horizontal RecyclerView between gradient, texture and font adapters,
 * sets a random or picked color, adds text, crops a gallery image as the background, and saves or
 * shares the result. onCreate inflates the layout, and initViews wires the listeners and builds
 * the first TextSticker from the "Text" intent extra and the first font. Save and share both lock
 * the sticker view and snapshot stickerLayout through captureView. Save writes to the public
 * Pictures folder, possibly after a storage permission request. Share writes a PNG to the external
 * cache and sends it through a FileProvider URI.
 */
package com.renvodor.momentsvideostatusmaker.ui.image_maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

public class ImageMakerNewActivity extends BaseActivity {
    /**
     * Public and static, so it is reachable through the class. It is assigned in initViews and
     * read by every listener, callback and adapter created here.
     */
    public static StickerView stickerView;
    // Background-related arrays
    int[] gradientIds = new int[]{
            R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g6, R.drawable.g7,
            R.drawable.g8, R.drawable.g9, R.drawable.g10, R.drawable.g11, R.drawable.g12,
            R.drawable.g13, R.drawable.g14, R.drawable.g15
    };
    /**
     * The list shows textures in this array's order. The texture adapter is installed first, so
     * these are the starting choices.
     */
    int[] textureIds = new int[]{
            R.drawable.t9, R.drawable.t10, R.drawable.t7, R.drawable.t17, R.drawable.t16,
            R.drawable.t4, R.drawable.t5, R.drawable.t6, R.drawable.t1, R.drawable.t2,
            R.drawable.t3, R.drawable.t8, R.drawable.t11, R.drawable.t12, R.drawable.t31,
            R.drawable.t13, R.drawable.t14, R.drawable.t15, R.drawable.t19,
            R.drawable.t21, R.drawable.t22, R.drawable.t23, R.drawable.t25, R.drawable.t26,
            R.drawable.t29, R.drawable.t34
    };
    /**
     * Holds the snapshot taken by the save button so that saveImage can write the same image,
     * either at once or after the permission callback.
     */
    static Bitmap savedBitmap;
    LinearLayout stickerLayout;
    /**
     * Starts white in initViews and is replaced by each OK in the color picker. Newly added text
     * stickers take this color.
     */
    int textColor;
    private Dialog textDialog;
    RecyclerView backgroundList;
    Typeface typeface;
    /**
     * initViews always overwrites this default with the "Text" extra. The value is null when the
     * caller sent none. It also starts the shared message.
     */
    String overlayText = "Good Morning";
    ImageView fontColorButton;
    private ImageView gradientButton;
    private ImageView textureButton;
    private ImageView saveButton;
    private ImageView shareButton;
    private ImageView colorButton;
    private ImageView refreshButton;
    private ImageView addTextButton;
    private ImageView fontStyleButton;
    private TextView bgLabel;
    private TextView backgroundLabel;
    private TextView imageLabel;
    private TextView colorLabel;
    private TextView fontStyleLabel;
    private TextView addTextLabel;
    private TextView textStyleLabel;
    private TextView colorPickerLabel;
    private ImageView backButton;
    FrameLayout stickerFrame;
    /**
     * The most recently created text sticker. showAddTextDialog replaces it, and font adapters
     * built after that are handed the new one.
     */
    TextSticker textSticker;
    private String fontPath;
    /**
     * Asset-relative font files. Index 0 is the default typeface loaded in initViews, and the
     * whole array is handed to the font adapter.
     */
    static final String[] fontPaths = new String[]{
            "font/aerolite_bold.otf", "font/albas.TTF", "font/castro.ttf", "font/metro.otf",
            "font/amitaregular.ttf", "font/antipastoprbold.ttf", "font/avenuex_regular.otf",
            "font/baveuse.ttf", "font/bodygrost.ttf", "font/bombardment.ttf", "font/swis.otf",
            "font/brockscript.ttf", "font/burnstowndam.ttf", "font/calligraphy.ttf",
            "font/cartamalingaline.ttf", "font/cocogoosenarrow.ttf", "font/codeccold_bold.ttf",
            "font/coloryourworld.ttf", "font/coventygarden.ttf", "font/dlet.ttf", "font/actionj.ttf",
            "font/adlery_blockletter.ttf", "font/drsomantiques.ttf", "font/fancypants.ttf",
            "font/floral.ttf", "font/font.TTF", "font/freeakshow.ttf", "font/gunplay.ttf",
            "font/headlinefont.ttf", "font/headlinrwideblack.ttf", "font/letseat.ttf",
            "font/mexalet.ttf", "font/mistv.TTF", "font/negativespace.ttf", "font/neurochrome.ttf",
            "font/paisleycaps.ttf", "font/parklane.ttf", "font/perfograma.otf", "font/pgproofbold.ttf",
            "font/precious.ttf", "font/rhumbascript.ttf", "font/romanlandbold.ttf",
            "font/screamreal.ttf", "font/shocard.ttf", "font/sketchgothik.ttf", "font/skt.ttf",
            "font/trisian.ttf", "font/xtrusion.ttf"
    };

    // -------------------------------------------------------------------
    // Image cropping & bitmap conversion
    // -------------------------------------------------------------------

    private void startCrop(@NonNull Uri source) {
        // The crop writes to one fixed file named "cropped" in the cache dir, so each crop
        // replaces the last. handleCropResult reads it back through Crop.getOutput, and the crop
        // is forced to a square.
        com.soundcloud.android.crop.Crop crop = com.soundcloud.android.crop.Crop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped")));
        crop.asSquare();
        crop.start(this);
    }

    /**
     * Renders a laid-out view into a new ARGB_8888 bitmap of its current size. The background
     * drawable is painted first, or plain white when there is none, and View.draw then paints the
     * whole view and its children on top. A width or height of 0 makes createBitmap throw. A 1080
     * by 1080 view needs 1080*1080*4 = 4,665,600 bytes.
     */
    public static Bitmap captureView(View v) {
        // Installs an empty VM policy for the whole process, which turns off every VM-level
        // StrictMode check from then on, not just for this capture.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = v.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Only RESULT_OK and Crop.RESULT_ERROR are acted on. A cancelled crop leaves the current
     * background in place.
     */
    @SuppressLint("WrongConstant")
    private void handleCropResult(int resultCode, @Nullable Intent result) {
        // The cropped image becomes the sticker view's background.
        if (resultCode == RESULT_OK) {
            try (InputStream in = getContentResolver().openInputStream(com.soundcloud.android.crop.Crop.getOutput(result))) {
                stickerView.setBackground(Drawable.createFromStream(in, "name"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == com.soundcloud.android.crop.Crop.RESULT_ERROR) {
            Toast.makeText(this, com.soundcloud.android.crop.Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // -------------------------------------------------------------------
    // View initialization
    // -------------------------------------------------------------------

    @SuppressLint("WrongConstant")
    private void initViews() {
        // loadBanner is inherited from BaseActivity and is given the adLoaded frame.
        FrameLayout frameLayout = findViewById(R.id.adLoaded);
        loadBanner(frameLayout);

        bgLabel = findViewById(R.id.tvBG);
        backgroundLabel = findViewById(R.id.tvBackground);
        imageLabel = findViewById(R.id.tvSelectImage);
        colorLabel = findViewById(R.id.tvSelectColor);
        textStyleLabel = findViewById(R.id.tvTextStyle);
        addTextLabel = findViewById(R.id.tvAddText);
        fontStyleLabel = findViewById(R.id.tvFontStyle);
        colorPickerLabel = findViewById(R.id.tvColorPicker);
        fontColorButton = findViewById(R.id.fontcolor);
        shareButton = findViewById(R.id.share);
        HorizontalScrollView bottomScrollView = findViewById(R.id.Scrollviewbotttom);
        colorButton = findViewById(R.id.bkontuch);
        refreshButton = findViewById(R.id.refresh);
        stickerFrame = findViewById(R.id.frame);
        backgroundList = findViewById(R.id.Backgrounds);
        gradientButton = findViewById(R.id.bkgradiant);
        textureButton = findViewById(R.id.bkTexture);
        saveButton = findViewById(R.id.savebutton);
        fontStyleButton = findViewById(R.id.fontstyle);
        addTextButton = findViewById(R.id.etText);
        stickerLayout = findViewById(R.id.llsticker);

        // Order matters here: fontPath must be set before the typeface is loaded from assets, and
        // the color, text and typeface must all exist before the first sticker is built below.
        textColor = Color.WHITE;
        Intent intent = getIntent();
        fontPath = fontPaths[0];

        overlayText = intent.getStringExtra("Text");

        typeface = Typeface.createFromAsset(getAssets(), fontPath);

        // Listeners are wired before stickerView and textSticker are assigned. This works because
        // each lambda reads those fields only when its button is clicked.
        setupListeners();

        backgroundList.setHasFixedSize(true);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerView = findViewById(R.id.sticker);
        // Unlike stickers from the text dialog, this first sticker gets the
        // sticker_text_background drawable and no maximum text size.
        textSticker = new TextSticker(this);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_text_background));
        textSticker.setTextColor(textColor);
        textSticker.setText(overlayText);
        textSticker.resizeText();
        textSticker.setTypeface(typeface);
        // The starting background is texture t1, which is also in textureIds, so it matches the
        // list shown first.
        stickerView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.t1));
        // The second argument is each icon's position value in the sticker library. The attached
        // event makes the icon zoom, delete or flip the selected sticker.
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_scale), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_close), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_flip), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.addSticker(textSticker);
        // A click on the sticker view itself unlocks editing again. Sticker clicks, flips, save
        // and share are what lock it.
        stickerView.setOnClickListener(v -> stickerView.setLocked(false));
        // The texture list, mode 2, is shown first.
        backgroundList.setAdapter(new ImageAdapter(textureIds, this, stickerView, textSticker, 2));
        // Clicking or flipping a sticker locks the view. The other callbacks do nothing.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                stickerView.setLocked(true);
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                stickerView.setLocked(true);
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }
        });
    }

    /**
     * Each toolbar listener, except save, first calls highlightSelected with its icon and label.
     * Share is paired with textStyleLabel, and refresh with imageLabel.
     */
    private void setupListeners() {
        addTextButton.setOnClickListener(v -> {
            highlightSelected(addTextButton, addTextLabel);
            showAddTextDialog();
        });
        fontColorButton.setOnClickListener(v -> {
            highlightSelected(fontColorButton, colorPickerLabel);
            // The picker opens on the current textColor. On OK the color is stored even when no
            // sticker is selected, so the next added text uses it.
            new yuku.ambilwarna.AmbilWarnaDialog(ImageMakerNewActivity.this, ImageMakerNewActivity.this.textColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    textColor = color;
                    if (stickerView.getCurrentSticker() == null) {
                        Toast.makeText(ImageMakerNewActivity.this, "Select Text", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ((TextSticker) ImageMakerNewActivity.stickerView.getCurrentSticker()).setTextColor(ImageMakerNewActivity.this.textColor);
                    ImageMakerNewActivity.stickerView.invalidate();
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
                }
            }).show();
        });
        refreshButton.setOnClickListener(v -> {
            highlightSelected(refreshButton, imageLabel);
            // Opens the image picker. Its result returns to onActivityResult under
            // Crop.REQUEST_PICK and starts a crop there.
            com.soundcloud.android.crop.Crop.pickImage(ImageMakerNewActivity.this);
        });
        // Locking and capturing happen before the permission check, so a save that follows a later
        // grant writes the image captured at this tap.
        saveButton.setOnClickListener(v -> {
            stickerView.setLocked(true);
            savedBitmap = captureView(stickerLayout);
            // From API 23, storage access is granted at runtime. When denied, the request is made
            // with code 1 and onRequestPermissionsResult saves on grant; otherwise it saves
            // immediately. Below API 23 the save runs directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return;
                } else {
                    saveImage();
                    return;
                }
            }
            saveImage();
        });
        // Writes the capture to sample.png in the external cache dir, replacing the previous
        // share. It then sends the file through a FileProvider URI whose authority is the package
        // name plus ".provider", and getUriForFile rejects the file unless a provider with that
        // authority covers its path.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                highlightSelected(shareButton, textStyleLabel);

                ImageMakerNewActivity.stickerView.setLocked(true);
                Bitmap bitmapCallback;
                try {
                    bitmapCallback = captureView(stickerLayout);
                    // save bitmap to cache directory
                    File cachePath = new File(getExternalCacheDir(), "sample.png");
                    FileOutputStream outputStream = new FileOutputStream(cachePath);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmapCallback.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    cachePath.setReadable(true, false);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(ImageMakerNewActivity.this, getPackageName() + ".provider", cachePath));

                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, overlayText + "\n\nWorld Best Status App. " +
                            "Create any Status Easily in one Place\uD83D\uDC4D\n\n INSTALL NOW\uD83D\uDC4D\nhttps://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
                   ImageMakerNewActivity.this.startActivity(Intent.createChooser(shareIntent, "Share image via"));
                } catch (Exception e2) {
                    Toast.makeText(ImageMakerNewActivity.this, e2.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        colorButton.setOnClickListener(v -> {
            highlightSelected(colorButton, colorLabel);
            // Builds an opaque random color: alpha is fixed at 255 and each channel is drawn from
            // 0 to 255. For example, draws of 12, 200 and 99 give 0xFF0CC863.
            Random r = new Random();
            stickerView.setBackgroundColor(Color.argb(255, r.nextInt(256), r.nextInt(256), r.nextInt(256)));
        });

        // -------------------------------------------------------------------
        // Background: gradient, texture
        // -------------------------------------------------------------------

        gradientButton.setOnClickListener(view -> {
            highlightSelected(gradientButton, bgLabel);
            // Each tap builds a fresh adapter on the same list. Mode 1 makes each row show its
            // gradient as a view background.
            ImageMakerNewActivity.this.backgroundList.setAdapter(new ImageAdapter(
                    gradientIds, ImageMakerNewActivity.this, stickerView, textSticker, 1));
        });
        textureButton.setOnClickListener(view -> {
            highlightSelected(textureButton, backgroundLabel);
            // Mode 2 gives downsampled bitmap thumbnails.
            ImageMakerNewActivity.this.backgroundList.setAdapter(new ImageAdapter(
                    textureIds, ImageMakerNewActivity.this, stickerView, textSticker, 2));
        });

        // -------------------------------------------------------------------
        // Font style button
        // -------------------------------------------------------------------

        fontStyleButton.setOnClickListener(view -> {
            highlightSelected(fontStyleButton, fontStyleLabel);
            // The shared list is reused for fonts. The adapter gets the textSticker field as it
            // stands at tap time, which is the most recently created text sticker.
            ImageMakerNewActivity.this.backgroundList.setAdapter(new FontStyleAdapter(
                    ImageMakerNewActivity.fontPaths, ImageMakerNewActivity.this, textSticker, stickerView));
        });

    }

    // -------------------------------------------------------------------
    // Result handling
    // -------------------------------------------------------------------

    public String getRealPathFromUri(Uri uri) {
        // Reads the "_data" file-path column that MediaStore providers expose. It returns the
        // first row's value, or null when the cursor has no rows.
        Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        }
        cursor.close();
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that returns RESULT_OK starts a crop; the crop's own result then arrives under
        // REQUEST_CROP and is handled in handleCropResult.
        if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            startCrop(data.getData());
        } else if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
        // This check runs independently of the crop branches above. When the intent carries a URI,
        // it starts a square crop whose output is that same URI, and it sets the uncropped image
        // as the background at once. The crop's own result comes back later under REQUEST_CROP.
        if (requestCode == 1) {
            Uri sourceUri = data.getData();
            if (sourceUri != null) {
                getRealPathFromUri(sourceUri);
                com.soundcloud.android.crop.Crop crop = com.soundcloud.android.crop.Crop.of(sourceUri, sourceUri);
                crop.asSquare();
                crop.start(this);
                try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
                    stickerView.setBackground(Drawable.createFromStream(in, "name"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // -------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must follow setContentView, because every view it uses is looked up by id in
        // that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_maker);
        initViews();
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();

            }
        });

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the storage request made by the save button. saveImage then writes the bitmap
        // captured before the request.
        if (requestCode == 1) {
            // An interrupted request delivers an empty grantResults, which is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                Toast.makeText(this, "Enabel permission to save", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // -------------------------------------------------------------------
    // Save bitmap to gallery
    // -------------------------------------------------------------------

    public File saveBitmapToGallery(Bitmap bitmapImage) {
        // Writes to Pictures/<app name> on shared storage, creating the folder when absent. The
        // file is named IMG_ plus the current time in milliseconds plus .png. It returns the file
        // on success, or null when any step throws.
        File imagePath = null;
        try {
            File directory = new File(Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).toString() + "/" + getResources().getString(R.string.app_name));
            // If the folder cannot be made, opening the stream throws, and the inner catch returns
            // null.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            imagePath = new File(directory, "IMG_" + Calendar.getInstance().getTimeInMillis() + ".png");
            try {
                // A name clash can happen only within the same millisecond. In that case the
                // existing file is deleted before writing.
                if (imagePath.exists()) {
                    imagePath.delete();
                }
                FileOutputStream fos = new FileOutputStream(imagePath);
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // Asks the media scanner to index the new file so gallery apps can list it. With a
                // null callback it gives no completion signal.
                MediaScannerConnection.scanFile(this, new String[]{imagePath.getAbsolutePath()}, null, null);
                Toast.makeText(this, " save to gellery", Toast.LENGTH_SHORT).show();
                return imagePath;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e2) {
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    public void saveImage() {
        // Saves savedBitmap, which the save button sets before any permission request.
        saveBitmapToGallery(savedBitmap);
    }

    void highlightSelected(ImageView imageView, TextView textView) {
        // Resets all eight toolbar icons and their eight labels to unSelected, then tints the
        // given icon and label with selected. Passing null for either skips that part.
        this.gradientButton.setColorFilter(ContextCompat.getColor(this, R.color.unSelected), PorterDuff.Mode.SRC_IN);
        this.bgLabel.setTextColor(getResources().getColor(R.color.unSelected));
        this.textureButton.setColorFilter(ContextCompat.getColor(this, R.color.unSelected), PorterDuff.Mode.SRC_IN);
        this.backgroundLabel.setTextColor(getResources().getColor(R.color.unSelected));
        this.refreshButton.setColorFilter(ContextCompat.getColor(this, R.color.unSelected), PorterDuff.Mode.SRC_IN);
        this.colorLabel.setTextColor(getResources().getColor(R.color.unSelected));
        this.colorButton.setColorFilter(ContextCompat.getColor(this, R.color.unSelected), PorterDuff.Mode.SRC_IN);
        this.imageLabel.setTextColor(getResources().getColor(R.color.unSelected));
        this.shareButton.setColorFilter(ContextCompat.getColor(this, R.color.unSelected), PorterDuff.Mode.SRC_IN);
        this.textStyleLabel.setTextColor(getResources().getColor(R.color.unSelected));
        this.addTextButton.setColorFilter(ContextCompat.getColor(this, R.color.unSelected), PorterDuff.Mode.SRC_IN);
        this.addTextLabel.setTextColor(getResources().getColor(R.color.unSelected));
        this.fontStyleButton.setColorFilter(ContextCompat.getColor(this, R.color.unSelected), PorterDuff.Mode.SRC_IN);
        this.fontStyleLabel.setTextColor(getResources().getColor(R.color.unSelected));
        this.fontColorButton.setColorFilter(ContextCompat.getColor(this, R.color.unSelected), PorterDuff.Mode.SRC_IN);
        this.colorPickerLabel.setTextColor(getResources().getColor(R.color.unSelected));
        if (imageView != null) {
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.selected), PorterDuff.Mode.SRC_IN);
        }
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.selected));
        }

    }


    public void showAddTextDialog() {
        // Each call builds a new dialog and stores it in textDialog, replacing any earlier one.
        textDialog = new Dialog(this);
        // Must be requested before setContentView.
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.addtext_dialog);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not dismiss the dialog, although the back key still can.
        textDialog.setCanceledOnTouchOutside(false);
        EditText textDialogUserInput = textDialog.findViewById(R.id.editTextDialogUserInput);
        TextView cancel = textDialog.findViewById(R.id.tvYes);


        cancel.setOnClickListener(v -> textDialog.cancel());
        (textDialog.findViewById(R.id.tvContinue)).setOnClickListener(v -> {

            // Empty input only shows a toast and keeps the dialog open. Any non-empty text, even
            // spaces only, becomes a new sticker.
            if (textDialogUserInput.getText().length() == 0) {
                Toast.makeText(ImageMakerNewActivity.this, "blank text", Toast.LENGTH_SHORT).show();
            } else {
                // The new sticker replaces the field and gets the current color and typeface, with
                // a maximum text size of 30 applied before resizing.
                textSticker = new TextSticker(ImageMakerNewActivity.this);
                textSticker.setText(textDialogUserInput.getText().toString());
                textSticker.setTextColor(textColor);
                textSticker.setMaxTextSize(30);
                textSticker.resizeText();
                textSticker.setTypeface(typeface);
                stickerView.addSticker(textSticker);
                textDialog.cancel();
            }
        });

        textDialog.show();
    }
}
