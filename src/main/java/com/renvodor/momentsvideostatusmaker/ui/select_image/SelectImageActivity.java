/*
 * Lets the user pick photos from device albums, crop each one with UCrop into the unpacked
 * template folder, and then start video creation with the cropped paths. onCreate reads the intent
 * extras and, unless it is in single-image edit mode, starts ConfigLoadTask, which scans the
 * template folder for a config file that sets MediaFileHelper.counter, the required imageCount,
 * the aspect ratios and the editable texts. A thumbnail tap goes through onImageClicked to one of
 * the two crop starters. The crop comes back through onActivityResult, where handleCropResult
 * either appends the path to selectedPaths or, in edit mode, returns that single path to the
 * caller. The done button opens a watermark dialog, where removing the watermark needs an earned
 * rewarded ad before proceedToCreate runs.
 */
package com.renvodor.momentsvideostatusmaker.ui.select_image;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.AlbumFile;
import com.renvodor.momentsvideostatusmaker.modalclass.AlbumFolder;
import com.renvodor.momentsvideostatusmaker.modalclass.AspectRatioClass;
import com.renvodor.momentsvideostatusmaker.modalclass.EditModel;
import com.renvodor.momentsvideostatusmaker.ui.audio_list.AddAudioActivity;
import com.renvodor.momentsvideostatusmaker.ui.home.CategoryPositionAdapter;
import com.renvodor.momentsvideostatusmaker.ui.video_create.OnItemLongClickListener;
import com.renvodor.momentsvideostatusmaker.ui.video_create.SelectedImageAdapter;
import com.renvodor.momentsvideostatusmaker.ui.video_create.VideoCreatingActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;
import com.renvodor.momentsvideostatusmaker.util.IntentExtraKeys;
import com.renvodor.momentsvideostatusmaker.util.MediaAlbumLoader;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;
import com.renvodor.momentsvideostatusmaker.util.TextFileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectImageActivity extends BaseActivity implements OnItemLongClickListener, CategoryPositionAdapter.OnCategoryPositionClickListener {
    /**
     * Request code for the audio picker. onActivityResult matches it and then reads the start time
     * and path from the returned intent using the two extra keys below.
     */
    public static int audioRequestCode = 11;
    public static String audioPathExtra = "audio_path";
    public static String startTimeExtra = "start_time";
    /**
     * Static, so the last chosen audio start time and path outlive this activity instance. They
     * are written only on a successful audio result.
     */
    public static String audioStartTime = "";
    public static String audioPath = "";
    /**
     * Set by ConfigLoadTask for any file in the template folder whose name contains
     * "background_video". If several files match, the last one listed wins.
     */
    public static String backgroundVideoPath = "";
    /**
     * Read from the intent in onCreate and passed unchanged to VideoCreatingActivity as
     * "video_path".
     */
    public static String videoPath;
    /**
     * onDestroy removes every pending callback and message on this handler.
     */
    Handler handler3 = new Handler();
    RecyclerView imageListRecycler;
    AlbumThumbnailAdapter albumAdapter;
    SelectedImageAdapter selectedAdapter;
    ArrayList<AlbumFolder> albumFolders = new ArrayList<>();
    public ArrayList<AspectRatioClass> aspectRatios = new ArrayList<>();
    /**
     * Defaults to 16:9. Edit mode replaces both values with the ASPECT_X and ASPECT_Y extras,
     * which default to 0. Only edit-mode crops pass them to withAspectRatio.
     */
    int aspectX = 16;
    int aspectY = 9;
    /**
     * Ordered output paths of the cropped images. Its size is the index for the next crop file
     * name, and it is compared with imageCount both to block more picks and to allow creation.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    JSONObject configJson;
    LinearLayout selectImagesLayout;
    /**
     * Stays -1 until it is set. Edit mode takes it from "tapped_index". Otherwise each crop
     * starter recomputes it from selectedPaths.size().
     */
    int currentIndex = -1;
    ArrayList<AlbumFile> albumFiles = new ArrayList<>();
    // UI Elements
    RecyclerView selectionRecycler;
    RelativeLayout doneButton;
    ImageButton backButton;
    TextView countText;
    private RecyclerView folderRecycler;
    private CategoryPositionAdapter folderAdapter;
    /**
     * Number of entries in the config's "images" array. It stays 0 until ConfigLoadTask has parsed
     * a config, and in edit mode it never changes.
     */
    public int imageCount;
    private String imageThumb;
    /**
     * True while a crop started from onImageClicked is pending, so further taps are refused. It is
     * cleared by a crop result, by a crop error or by any cancelled result.
     */
    boolean pickingImage = false;
    public boolean isEditMode = false;
    /**
     * Moves to CREATE_VIDEO when startVideoCreation runs.
     */
    ScreenType screenType = ScreenType.NONE;
    /**
     * Built in the same order as albumFolders, so a position reported by the folder strip indexes
     * albumFolders directly.
     */
    ArrayList<String> folderNames = new ArrayList<>();
    private String allowText = "";
    /**
     * Comes from "duration1" and defaults to 11. It is passed to the audio picker as "DURATION1".
     */
    private int duration;
    private RelativeLayout editTextLayout;
    /**
     * Filled from the config's "texts" array and shown through EditTextAdapter in the text dialog.
     */
    ArrayList<EditModel> editModels = new ArrayList<>();
    public View addTextDialog;
    public View watermarkView;
    ImageView closeWatermarkButton;
    Button cancelWatermarkButton;
    Button addWatermarkButton;
    String brandName;
    /**
     * The dialog choice made in proceedToCreate, forwarded to VideoCreatingActivity as
     * "watermark".
     */
    private boolean watermarkEnabled;
    /**
     * A new instance is created and loaded on every onResume.
     */
    private RewardedAd rewardedAd;
    /**
     * Set by onUserEarnedReward and read and cleared by onRewardedAdClosed.
     */
    private boolean rewardEarned = false;

    /**
     * Long presses reported by the selected-image adapter are accepted here and have no effect.
     */
    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. initViews must run before the edit-mode branch below,
        // because that branch hides selectImagesLayout, which initViews looks up.
        onAdFlowComplete();
        setContentView(R.layout.activity_select_image);
        setTransparentStatusBar(this);
        loadBanner(findViewById(R.id.adLoaded));
        initViews();
        // Edit mode means this screen replaces one image of an existing selection instead of
        // collecting a full set.
        isEditMode = getIntent().getBooleanExtra(IntentExtraKeys.selectingOneImageKey, false);
        duration = getIntent().getIntExtra("duration1", 11);
        videoPath = getIntent().getStringExtra(IntentExtraKeys.previewViewKey);
        // allowText stays "" when the extra is absent, which hides the text button below. Only
        // "1", in any letter case, shows it.
        if (getIntent().getStringExtra("textAllow") != null) {
            allowText = getIntent().getStringExtra("textAllow");
        }
        if (getIntent().getStringExtra("textPlace") != null) {
            String placeText = getIntent().getStringExtra("textPlace");
        }
        editTextLayout = findViewById(R.id.rlEditText);
        watermarkView = findViewById(R.id.watermarkView);
        cancelWatermarkButton = findViewById(R.id.btCancel1);
        addWatermarkButton = findViewById(R.id.btAdd1);

        closeWatermarkButton = findViewById(R.id.iv_closeDialog1);
        addTextDialog = findViewById(R.id.addText);
        if (allowText.equalsIgnoreCase("1")) {
            editTextLayout.setVisibility(View.VISIBLE);
        } else {
            editTextLayout.setVisibility(View.GONE);
        }
        imageThumb = getIntent().getStringExtra("image_thumb");
        // Edit mode skips the config load, so imageCount stays 0. The crop aspect ratio comes from
        // the caller instead.
        if (isEditMode) {
            selectImagesLayout.setVisibility(View.GONE);
            // The crop replaces the file of the tapped image.
            currentIndex = getIntent().getIntExtra("tapped_index", 0);
            aspectX = getIntent().getIntExtra("ASPECT_X", 0);
            aspectY = getIntent().getIntExtra("ASPECT_Y", 0);
        } else {
            // Parses the config off the main thread. Until it finishes, imageCount is 0 and
            // selectedPaths.size() equals it, so a tap in onImageClicked only shows the "click
            // done" toast.
            new ConfigLoadTask().execute();
        }
        // Must run before loadAlbums, because setupFolders hands the first folder's files to
        // albumAdapter.
        setupAdapters();
        loadAlbums();
        // Both music buttons open the same picker. Its result is read in onActivityResult under
        // audioRequestCode.
        findViewById(R.id.iv_music).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(SelectImageActivity.this, AddAudioActivity.class);
                intent.putExtra("DURATION1", duration);
                startActivityForResult(intent, audioRequestCode);
                showInterstitialOnCounter();
            }
        });
        findViewById(R.id.musicChange).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(SelectImageActivity.this, AddAudioActivity.class);
                intent.putExtra("DURATION1", duration);
                startActivityForResult(intent, audioRequestCode);
                showInterstitialOnCounter();
            }
        });
        // Opens the add-text overlay. Its buttons are wired in setupDialogButtons.
        this.editTextLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                addTextDialog.setVisibility(View.VISIBLE);
            }
        });
        setupDialogButtons();
    }

    private void initViews() {
        imageListRecycler = findViewById(R.id.rv_image_list);
        selectImagesLayout = findViewById(R.id.ll_select_images);
        selectionRecycler = findViewById(R.id.rv_image_selection);
        doneButton = findViewById(R.id.cv_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done does not create the video directly. It opens the watermark dialog, and that
                // dialog's buttons call proceedToCreate.
                showWatermarkDialog();
            }
        });
        countText = findViewById(R.id.tv_selected_image_count);
        backButton = findViewById(R.id.ib_icon_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void setupAdapters() {
        // Album thumbnails appear in a 4-column grid. Cropped images appear in a horizontal strip.
        GridLayoutManager imageListLayoutManager = new GridLayoutManager(this, 4);
        imageListRecycler.setLayoutManager(imageListLayoutManager);
        albumAdapter = new AlbumThumbnailAdapter(this);
        imageListRecycler.setAdapter(albumAdapter);

        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(this);
        selectedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectionRecycler.setLayoutManager(selectedLayoutManager);
        selectedAdapter = new SelectedImageAdapter(this, this);
        selectionRecycler.setAdapter(selectedAdapter);
    }

    @SuppressLint("ResourceType")
    public void setupFolders() {
        // Names are appended and never cleared. loadAlbums calls this once, from onCreate.
        for (int i = 0; i < albumFolders.size(); i++) {
            folderNames.add(albumFolders.get(i).getName());
        }
        if (folderNames.size() > 0) {
            new ArrayAdapter(
                    this, R.layout.spinner_adapter_layout, folderNames).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            folderRecycler = findViewById(R.id.rv_folder_name);
            folderRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            folderAdapter = new CategoryPositionAdapter();
            folderAdapter.setListener(this);
            folderAdapter.setCategories(folderNames);
            folderRecycler.setAdapter(folderAdapter);
            // The first folder is shown at start, and onPositionClicked swaps it for another.
            albumFiles = albumFolders.get(0).getAlbumFiles();
            albumAdapter.setAlbums(albumFiles);
        }
    }

    @Override
    public void onPositionClicked(int pos) {
        albumFiles = albumFolders.get(pos).getAlbumFiles();
        albumAdapter.setAlbums(albumFiles);
    }

    /**
     * Starts a UCrop session whose output is <root><unzipFolderName>/imageN.jpg. onImageClicked
     * calls it when MediaFileHelper.counter is not 0.
     */
    public void startCropWithImage(Uri source) {
        String destinationFileName;
        StringBuilder pathBuilder = new StringBuilder();
        if (MyHelper.fromCreate) {
            // The flag is cleared here, so it affects one crop only. That crop's path gets neither
            // the folder prefix nor a file name.
            MyHelper.fromCreate = false;
            destinationFileName = "";
        } else {
            // The output index is the number of images already selected, or in edit mode the
            // tapped one. The first crop writes image0.jpg, and with three selected the next
            // writes image3.jpg.
            if (!isEditMode) {
                currentIndex = selectedPaths.size();
            }
            destinationFileName = "image" + currentIndex + ".jpg";
            pathBuilder.append(MediaFileHelper.getRootFolderAbsolutePath(this));
            pathBuilder.append(MediaFileHelper.unzipFolderName);
            pathBuilder.append(File.separator);
        }
        pathBuilder.append(destinationFileName);
        // Edit mode always starts the crop and fixes the aspect ratio to the caller's values. The
        // normal path sets no ratio.
        if (isEditMode) {
            UCrop.Options options = new UCrop.Options();
            options.setToolbarTitle("Edit Photo");
            options.e(getResources().getColor(R.color.theamCOlor));
            options.f(getResources().getColor(R.color.theamCOlor));
            options.h(getResources().getColor(R.color.white));
            options.b(getResources().getColor(R.color.theamCOlor));
            options.c(getResources().getColor(R.color.theamCOlor));
            options.d(true);
            UCrop uCrop = UCrop.of(source, Uri.parse(pathBuilder.toString()));
            uCrop.withAspectRatio(aspectX, aspectY);
            uCrop.withOptions(options);
            uCrop.start(this);
            return;
        }
        int currentImageCount = selectedPaths.size();
        // In normal mode a crop starts only while imageCount is nonzero and more images are still
        // needed. For example, with imageCount 5 and 4 selected, the fifth crop starts.
        if (!(this.imageCount == 0) && this.imageCount > currentImageCount) {
            UCrop.Options options2 = new UCrop.Options();
            options2.setToolbarTitle("Edit Photo");
            options2.e(getResources().getColor(R.color.theamCOlor));
            options2.f(getResources().getColor(R.color.theamCOlor));
            options2.h(getResources().getColor(R.color.white));
            options2.b(getResources().getColor(R.color.theamCOlor));
            options2.c(getResources().getColor(R.color.theamCOlor));
            options2.d(true);
            UCrop uCrop2 = UCrop.of(source, Uri.parse(pathBuilder.toString()));
            uCrop2.withOptions(options2);
            uCrop2.start(this);
        }
    }

    /**
     * Same flow as startCropWithImage, but the files are named img_N.jpg. onImageClicked uses this
     * variant when MediaFileHelper.counter is 0.
     */
    public void startCropWithJpg(Uri source) {
        String destinationFileName;
        StringBuilder pathBuilder = new StringBuilder();
        if (MyHelper.fromCreate) {
            MyHelper.fromCreate = false;
            destinationFileName = "";
        } else {
            if (!isEditMode) {
                currentIndex = selectedPaths.size();
            }
            // The index comes from the current selection size, so the first crop is img_0.jpg.
            // Edit mode keeps the tapped index.
            destinationFileName = "img_" + currentIndex + ".jpg";
            pathBuilder.append(MediaFileHelper.getRootFolderAbsolutePath(this));
            pathBuilder.append(MediaFileHelper.unzipFolderName);
            pathBuilder.append(File.separator);
        }
        pathBuilder.append(destinationFileName);
        // Edit mode keeps the caller's aspect ratio and always starts the crop. The normal path
        // below is limited by imageCount.
        if (isEditMode) {
            UCrop.Options options = new UCrop.Options();
            options.setToolbarTitle("Edit Photo");
            options.e(getResources().getColor(R.color.theamCOlor));
            options.f(getResources().getColor(R.color.theamCOlor));
            options.h(getResources().getColor(R.color.white));
            options.b(getResources().getColor(R.color.theamCOlor));
            options.c(getResources().getColor(R.color.theamCOlor));
            options.d(true);
            UCrop uCrop = UCrop.of(source, Uri.parse(pathBuilder.toString()));
            uCrop.withAspectRatio(aspectX, aspectY);
            uCrop.withOptions(options);
            uCrop.start(this);
            return;
        }
        int currentImageCount = selectedPaths.size();
        if (!(this.imageCount == 0) && this.imageCount > currentImageCount) {
            UCrop.Options options2 = new UCrop.Options();
            options2.setToolbarTitle("Edit Photo");
            options2.e(getResources().getColor(R.color.theamCOlor));
            options2.f(getResources().getColor(R.color.theamCOlor));
            options2.h(getResources().getColor(R.color.white));
            options2.b(getResources().getColor(R.color.theamCOlor));
            options2.c(getResources().getColor(R.color.theamCOlor));
            options2.d(true);
            UCrop uCrop2 = UCrop.of(source, Uri.parse(pathBuilder.toString()));
            uCrop2.withOptions(options2);
            uCrop2.start(this);
        }
    }

    public void startVideoCreation(ArrayList<String> paths) {
        // Stores the list it is given as the selection, then launches creation. proceedToCreate
        // passes selectedPaths itself.
        screenType = ScreenType.CREATE_VIDEO;
        selectedPaths = paths;
        openVideoCreating();
    }


    // Rename Remaining files
    public void removeImageRenamingJpg(int index) {
        // After the removal, each remaining file is renamed to img_i.jpg, so names stay contiguous
        // from 0 and match the index startCropWithJpg derives from the list size. For example,
        // removing index 1 from img_0, img_1 and img_2 renames img_2 to img_1, and the next crop
        // writes img_2. A missing file is not renamed, but its list entry still takes the new
        // path.
        selectedPaths.remove(index);
        ArrayList<String> selectedPathsUpdated = new ArrayList<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            String imageName = "img_" + i + ".jpg";
            StringBuilder newPath = new StringBuilder();
            newPath.append(MediaFileHelper.getRootFolderAbsolutePath(this));
            newPath.append(MediaFileHelper.unzipFolderName);
            newPath.append(File.separator);
            newPath.append(imageName);
            selectedPathsUpdated.add(newPath.toString());
            File fileToRename = new File(selectedPaths.get(i));
            if (fileToRename.exists()) {
                fileToRename.renameTo(new File(newPath.toString()));
            }
            selectedPaths.set(i, selectedPathsUpdated.get(i));
        }
        // The label and the strip are refreshed from the shortened list.
        countText.setText("Selected images : (" + selectedPaths.size() + "/" + imageCount + ")");
        selectedAdapter.setPaths(selectedPaths);
    }

    public void removeImageRenamingImage(int index) {
        // Same renumbering as removeImageRenamingJpg, but into image0.jpg, image1.jpg and so on,
        // which matches the index startCropWithImage uses.
        selectedPaths.remove(index);
        ArrayList<String> selectedPathsUpdated = new ArrayList<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            String imageName = "image" + i + ".jpg";
            StringBuilder newPath = new StringBuilder();
            newPath.append(MediaFileHelper.getRootFolderAbsolutePath(this));
            newPath.append(MediaFileHelper.unzipFolderName);
            newPath.append(File.separator);
            newPath.append(imageName);
            selectedPathsUpdated.add(newPath.toString());
            File fileToRename = new File(selectedPaths.get(i));
            if (fileToRename.exists()) {
                fileToRename.renameTo(new File(newPath.toString()));
            }
            selectedPaths.set(i, selectedPathsUpdated.get(i));
        }
        countText.setText("Selected images : (" + selectedPaths.size() + "/" + imageCount + ")");
        selectedAdapter.setPaths(selectedPaths);
    }

    void showWatermarkDialog() {
        // The listeners are set again each time the dialog opens, replacing the previous ones.
        // Close only hides the dialog. Cancel creates the video with the watermark. Add needs a
        // completed rewarded ad.
        watermarkView.setVisibility(View.VISIBLE);
        closeWatermarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                watermarkView.setVisibility(View.GONE);
            }
        });
        addWatermarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onResume always creates rewardedAd, so it exists here. If no ad has finished
                // loading yet, a new load is requested and the user is asked to try again.
                if (rewardedAd.isLoaded()) {
                    RewardedAdCallback callback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdClosed() {
                            // This callback requests another load, then acts only if
                            // onUserEarnedReward has already set rewardEarned. Clearing the flag
                            // stops one reward from covering a second creation.
                            loadRewardedAdRequest();
                            if (rewardEarned) {
                                rewardEarned = false;
                                watermarkView.setVisibility(View.GONE);
                                proceedToCreate(false);
                            }
                        }

                        @Override
                        public void onRewardedAdFailedToShow(AdError adError) {

                        }

                        @Override
                        public void onRewardedAdOpened() {

                        }

                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // This only records the flag. Hiding the dialog and starting creation
                            // happen in onRewardedAdClosed.
                            rewardEarned = true;
                        }
                    };
                    // The ad is shown with the callback above. Creation starts only after the ad
                    // closes with the reward earned.
                    rewardedAd.show(SelectImageActivity.this, callback);

                } else {
                    loadRewardedAdRequest();
                    Toast.makeText(getApplicationContext(), "Video not loaded...try Again...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelWatermarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel means the watermark stays, so creation proceeds with watermarkEnabled
                // true.
                watermarkView.setVisibility(View.GONE);
                proceedToCreate(true);
            }
        });
    }

    public void loadAlbums() {
        // The loaded folders replace albumFolders, and setupFolders then fills the folder strip
        // and the grid from them.
        albumFolders = new MediaAlbumLoader().loadAlbums(this);
        setupFolders();
    }

    /**
     * pos indexes albumFiles, which holds the folder currently shown. MediaFileHelper.counter
     * picks the naming scheme: 0 uses img_N through startCropWithJpg, and any other value uses
     * imageN through startCropWithImage.
     */
    public void onImageClicked(int pos) {
        // Edit mode has no count limit and does not set pickingImage, so every tap starts a crop.
        if (isEditMode) {
            if (MediaFileHelper.counter == 0) {
                startCropWithJpg(Uri.fromFile(new File(albumFiles.get(pos).getPath())));
            } else {
                startCropWithImage(Uri.fromFile(new File(albumFiles.get(pos).getPath())));
            }
        } else if (pickingImage || selectedPaths.size() == imageCount) {
            Toast.makeText(SelectImageActivity.this, "Please click done button to create magicvideomaker", Toast.LENGTH_SHORT).show();
        } else {
            pickingImage = true;
            if (MediaFileHelper.counter == 0) {
                startCropWithJpg(Uri.fromFile(new File(albumFiles.get(pos).getPath())));
            } else {
                startCropWithImage(Uri.fromFile(new File(albumFiles.get(pos).getPath())));
            }
        }
    }

    public void closeActivity() {
        finish();
    }

    @SuppressLint("WrongConstant")
    public void proceedToCreate(boolean watermarkEnabled) {
        this.watermarkEnabled = watermarkEnabled;
        if (isEditMode) {
            return;
        }
        // Creation needs exactly imageCount images. With 2 of 3 selected, the toast reads "Please
        // select 3 images".
        if (selectedPaths.size() == imageCount) {
            startVideoCreation(selectedPaths);
        } else {
            Toast.makeText(this, "Please select " + imageCount + " images", Toast.LENGTH_SHORT).show();
        }
    }

    public void openVideoCreating() {
        Intent intent = new Intent(this, VideoCreatingActivity.class);
        // The path list is wrapped with Parceler. Request code 1111 means that an OK result from
        // the creation screen also finishes this activity, in onActivityResult.
        intent.putExtra(IntentExtraKeys.imageArrayKey, org.parceler.Parcels.wrap(selectedPaths));
        intent.putExtra("image_thumb", imageThumb);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("watermark", this.watermarkEnabled);
        intent.putExtra("bName", brandName);
        startActivityForResult(intent, 1111);
        // onDelayedCreate runs 500 ms later on the handler of the calling thread, which is the
        // main thread for a click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedCreate();
            }
        }, 500);

    }

    /**
     * Empty. The delayed post in openVideoCreating calls it.
     */
    public void onDelayedCreate() {
    }

    private void handleCropResult(Intent intent) {
        // UCrop.getOutput reads the output URI from the result intent. pickingImage is cleared
        // even when that URI is null, so taps work again.
        Uri resultUri = UCrop.getOutput(intent);
        pickingImage = false;
        if (resultUri != null) {
            String imagePath = resultUri.getPath();
            // The parent directory name of the cropped file is stored in
            // MediaFileHelper.folderName.
            MediaFileHelper.folderName = new File(imagePath).getParentFile().getName();
            // Edit mode returns the single cropped path under EXTRA_SELECTED_IMAGE, then finishes
            // and shows an interstitial.
            if (isEditMode) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(VideoCreatingActivity.EXTRA_SELECTED_IMAGE, imagePath);
                setResult(RESULT_OK, returnIntent);
                finish();
                showInterstitialOnCounter();
                return;
            }
            selectedPaths.add(imagePath);
            selectedAdapter.setPaths(selectedPaths);
            // For example, the third crop with imageCount 5 shows "Photos 3/5".
            countText.setText("Photos " + selectedPaths.size() + "/" + imageCount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The audio result stores the static start time and path for later use.
        if (resultCode == RESULT_OK && requestCode == audioRequestCode) {
            audioStartTime = data.getStringExtra(startTimeExtra);
            audioPath = data.getStringExtra(audioPathExtra);
        } else if (requestCode == 1111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            showInterstitialOnCounter();
        }
        // This check is separate from the chain above because crop results use UCrop's own request
        // code.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        }
        // These checks run for any request code, so a canceled audio pick also clears
        // pickingImage.
        if (resultCode == UCrop.RESULT_ERROR) {
            pickingImage = false;
        }
        if (resultCode == RESULT_CANCELED) {
            pickingImage = false;
        }
    }

    /**
     * Reads the unpacked template folder and fills backgroundVideoPath, imageCount, aspectRatios,
     * editModels and MediaFileHelper.counter. onPostExecute then shows the starting count.
     */
    private class ConfigLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            String unzipFolderName = MediaFileHelper.unzipFolderName;
            String rootFolderAbsolutePath = MediaFileHelper.getRootFolderAbsolutePath(SelectImageActivity.this);
            StringBuilder rootPath = new StringBuilder();
            rootPath.append(rootFolderAbsolutePath);
            rootPath.append(unzipFolderName);
            File packFolder = new File(rootPath.toString());
            // When the folder is missing, nothing is set, so imageCount stays 0 and counter keeps
            // its earlier value.
            if (packFolder.exists()) {
                for (File file : packFolder.listFiles()) {
                    if (file.getName().contains("background_video")) {
                        backgroundVideoPath = file.getPath();
                    }
                    // The kind of config file decides how the cropped images are named
                    if (file.getName().contains("python")) {
                        // A "python" config selects the img_N naming (counter 0), and a
                        // "system_log" config selects imageN (counter 1). Each config found
                        // overwrites configJson and imageCount, and appends to aspectRatios.
                        MediaFileHelper.counter = 0;
                        try {
                            configJson = new JSONObject(TextFileUtils.readText(file.getAbsolutePath()));
                            JSONArray imagesJson = configJson.getJSONArray("images");
                            // The required photo count is the length of the "images" array, so 4
                            // entries require 4 photos. Only entries that have an "aspect" object
                            // add a ratio, so aspectRatios can be shorter than imageCount.
                            imageCount = imagesJson.length();
                            for (int i = 0; i < imagesJson.length(); i++) {
                                JSONObject imageJson = imagesJson.getJSONObject(i);
                                if (imageJson.has("aspect")) {
                                    aspectRatios.add(new com.google.gson.Gson().fromJson(imageJson.getJSONObject("aspect").toString(), AspectRatioClass.class));
                                }
                            }
                            // The texts are parsed in their own try block. A missing or malformed
                            // "texts" array shows a toast on the UI thread but keeps the
                            // imageCount already read.
                            try {
                                JSONArray textarray = configJson.getJSONArray("texts");

                                // Each text entry needs both "label" and "value". If one is
                                // missing, the inner catch runs and the entries added so far stay
                                // in editModels.
                                if (textarray.length() > 0) {
                                    for (int i = 0; i < textarray.length(); i++) {
                                        JSONObject jsonObjectNext = textarray.getJSONObject(i);
                                        EditModel modelClass = new EditModel();
                                        String label = jsonObjectNext.getString("label");
                                        String value = jsonObjectNext.getString("value");
                                        modelClass.setLable(label);
                                        modelClass.setValue(value);
                                        editModels.add(modelClass);
                                    }

                                    runOnUiThread(new Runnable() { public void run() { // views only on the main thread
                                    RecyclerView rvText = findViewById(R.id.rvText);
                                    rvText.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                                    EditTextAdapter adapter = new EditTextAdapter(SelectImageActivity.this, editModels);
                                    rvText.setAdapter(adapter);
                                    }});

                                }
                            } catch (Exception e) {

                                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Exception", Toast.LENGTH_SHORT).show());
                                e.printStackTrace();
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    } else if (file.getName().contains("system_log")) {
                        // This config kind reads only the images and their aspect ratios. It has
                        // no text fields.
                        MediaFileHelper.counter = 1;
                        try {
                            configJson = new JSONObject(TextFileUtils.readText(file.getAbsolutePath()));
                            JSONArray imagesJson = configJson.getJSONArray("images");
                            imageCount = imagesJson.length();
                            for (int i = 0; i < imagesJson.length(); i++) {
                                JSONObject imageJson = imagesJson.getJSONObject(i);
                                if (imageJson.has("aspect")) {
                                    aspectRatios.add(new com.google.gson.Gson().fromJson(imageJson.getJSONObject("aspect").toString(), AspectRatioClass.class));
                                }
                            }
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the main thread after the scan, so the label can use the parsed imageCount.
            // For example, it shows "Photos 0/4".
            countText.setText("Photos 0/" + imageCount);
        }
    }

    @Override
    public void onDestroy() {
        // Pending handler3 work is dropped, and the ad objects held by the base class are released
        // only when their ad-network flags are set. super.onDestroy runs last.
        handler3.removeCallbacksAndMessages(null);

        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL)) {
            if (adMobInterstitialAd != null) {
                adMobInterstitialAd.setAdListener(null);
            }
        }

        if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL)) {
            if (fbInterstitialAd != null) {
                fbInterstitialAd.destroy();
            }
        }

        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBNATIVE)) {
            if (adMobNativeAd != null) {
                adMobNativeAd.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches the interstitial listener while the screen is not in the foreground.
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.setAdListener(null);
        }
    }

    @Override
    protected void onResume() {
        // Builds and loads a fresh rewarded ad on every resume, including the return from a crop
        // or from the audio picker. This replaces the previous instance.
        loadRewardedAd();
        super.onResume();
    }

    void setupDialogButtons() {
        // All three text-dialog buttons only hide the overlay.
        findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                addTextDialog.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.iv_closeDialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                addTextDialog.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btAdd).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                addTextDialog.setVisibility(View.GONE);
            }
        });
    }

    void loadRewardedAd() {
        // Creates the ad with the unit id from resources, then loads it through
        // loadRewardedAdRequest.
        rewardedAd = new RewardedAd(SelectImageActivity.this, getResources().getString(R.string.ADMOB_RV));
        loadRewardedAdRequest();
    }

    /**
     * Loads into the existing rewardedAd, so loadRewardedAd must have created it first. The
     * callbacks only log. Readiness is checked with isLoaded when the add button is tapped.
     */
    void loadRewardedAdRequest() {
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                Log.w("SomeCodex", "Error : " + loadAdError.getMessage());
            }

            @Override
            public void onRewardedAdLoaded() {
                Log.w("SomeCodex", "Loded RV ");
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

}
