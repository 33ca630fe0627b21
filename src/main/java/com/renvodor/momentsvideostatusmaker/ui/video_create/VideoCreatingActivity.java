/*
 * Turns an unpacked template folder into a rendered video, then plays the result on a loop.
 * onCreate picks one of two loader tasks by MediaFileHelper.counter; the task reads the folder and
 * its JSON descriptor into systemLog and the lists, and its onPostExecute starts runPythonCommand
 * or runSystemCommand. Each builder assembles one FFmpeg argument array and hands it to
 * executeFFmpeg. On success, onEncodingComplete runs an optional second overlay pass, publishes
 * tempOutputPath, starts playback and deletes the work files. Picking or cropping a replacement
 * image in onActivityResult releases the player and reruns the same builder, so every change
 * renders again.
 */
package com.renvodor.momentsvideostatusmaker.ui.video_create;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.AspectRatioClass;
import com.renvodor.momentsvideostatusmaker.modalclass.ContentItem;
import com.renvodor.momentsvideostatusmaker.modalclass.WhatsNewObject;
import com.renvodor.momentsvideostatusmaker.ui.home.NewVideoListActivity;
import com.renvodor.momentsvideostatusmaker.ui.save_video.SaveVideoActivity;
import com.renvodor.momentsvideostatusmaker.ui.select_image.EditTextAdapter;
import com.renvodor.momentsvideostatusmaker.ui.select_image.SelectImageActivity;
import com.renvodor.momentsvideostatusmaker.ui.video_preview.VideoPreviewActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;
import com.renvodor.momentsvideostatusmaker.util.IntentExtraKeys;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;
import com.renvodor.momentsvideostatusmaker.util.TextFileUtils;
import com.yalantis.ucrop.UCrop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCreatingActivity extends BaseActivity implements OnItemLongClickListener {
    /**
     * Matched in onActivityResult: this code drops the image at selectedIndex and renders again
     * without adding a replacement.
     */
    public static int REQUEST_CODE_CHANGE_IMAGE = 18;
    /**
     * Under this code the result Intent carries the new image path under EXTRA_SELECTED_IMAGE; it
     * replaces the entry at selectedIndex, or is appended when the list is empty.
     */
    public static int REQUEST_CODE_SELECT_IMAGE = 21;
    public static String EXTRA_SELECTED_IMAGE = "selected_image";
    /**
     * Static, so all instances share it. onCreate and onResume set it true and onPause sets it
     * false. A render that finishes while paused therefore skips playVideo, and onResume plays the
     * output instead once outputReady is set.
     */
    public static boolean isVisible = false;
    /**
     * Empty until a loader task copies MediaFileHelper.unzipFolderName into it. Until then, the
     * workDir built in onCreate points at the root folder itself.
     */
    String workFolderName = "";
    int previewMode;
    public long duration;
    /**
     * The descriptor's "texts" array. Entry i is paired by position with
     * EditTextAdapter.editModels entry i when placeholders are substituted.
     */
    public JSONArray textArray;
    /**
     * Indexed by image position; startCrop reads entry selectedIndex and falls back to the 16:9
     * defaults when the list is too short.
     */
    public ArrayList<AspectRatioClass> aspectRatios = new ArrayList();
    /**
     * Set only after a render and its optional overlay pass succeed; it gates playback in onResume
     * and in the encode callbacks.
     */
    public boolean outputReady = false;
    ImageButton backButton;
    LinearLayout nextButton;
    /**
     * One entry per descriptor image, plus at most one entry titled "text" that wraps textArray;
     * runPythonCommand skips the "text" entry.
     */
    ArrayList<WhatsNewObject> whatsNewObjects = new ArrayList();
    Handler delayHandler = new Handler();
    long playbackPosition = 0;
    String videoPath = "";
    Dialog backDialog;
    /**
     * The parsed descriptor. If it stays null, both builders throw on their first read; their
     * catch blocks log the error, and no render starts and no loading view appears.
     */
    JSONObject systemLog;
    File workDir;
    SimpleExoPlayer player;
    private PlayerView playerView;
    MediaSource mediaSource;
    com.google.android.exoplayer2.extractor.ExtractorsFactory extractorsFactory;
    TrackSelector trackSelector;
    DefaultHttpDataSourceFactory dataSourceFactory;
    int windowIndex = 0;
    private RelativeLayout loadingView;
    private LottieAnimationView loadingAnimation;
    private ArrayList<ContentItem> staticInputs = new ArrayList();
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Never reassigned in this class, so every replace, remove, crop file name and aspect lookup
     * uses position 0.
     */
    private int selectedIndex = 0;
    private String watermarkOutputPath;
    private String thumbPath;
    /**
     * Path of the newest render. After an overlay pass it is switched to the overlay output, so
     * playback and SaveVideoActivity always get the final file.
     */
    private String tempOutputPath = "";
    /**
     * An empty string selects the no-audio branches in runPythonCommand: the "r" array instead of
     * "i", no "o" array, and "-c:a copy".
     */
    private String audioPath = "";
    private String audioStartTime = "";
    Handler uiHandler = new Handler();
    Handler cleanupHandler = new Handler();
    /**
     * The crop aspect used when the descriptor gave no ratio for the selected image.
     */
    float defaultAspectX = 16, defaultAspectY = 9;
    /**
     * Read from the "watermark" intent extra; it defaults to true when the extra is absent.
     */
    boolean watermarkEnabled;
    /**
     * The loader used when MediaFileHelper.counter is not 0. It sorts the work folder's files into
     * videoPath, imagePaths and systemLog.
     */
    private class LoadSystemLogTask extends AsyncTask<Void, Void, Void> {
        private LoadSystemLogTask() {
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public Void doInBackground(Void... voids) {
            // Static helper fields are read on the background thread, when the task runs, not when
            // the task is created.
            workFolderName = MediaFileHelper.unzipFolderName;
            previewMode = VideoPreviewActivity.videoDuration;
            workDir = new File(MediaFileHelper.getRootFolderAbsolutePath(VideoCreatingActivity.this) + workFolderName);
            // The checks run in order: an exact "output.mp4" name wins, then any name containing
            // "image", then any containing "system_log". A file whose name contains both "image"
            // and "system_log" counts as an image. Image files are appended to the list that came
            // from the intent, and runSystemCommand later pairs them by position with the
            // descriptor's "images" entries.
            for (File file : workDir.listFiles()) {
                if (file.getName().equals("output.mp4")) {
                    videoPath = file.getAbsolutePath();
                } else if (file.getName().contains("image")) {
                    imagePaths.add(file.getAbsolutePath());
                } else if (file.getName().contains("system_log")) {
                    try {
                        // A read or parse failure is only logged, so systemLog stays null and the
                        // next render attempt fails inside its own try block.
                        systemLog = new JSONObject(TextFileUtils.readText(file.getAbsolutePath()));
                    } catch (Throwable e) {
                        Log.w("image>>>", Log.getStackTraceString(e));
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Rendering starts only if at least one image path exists. Any player is released
            // first because the render produces a new file to play.
            if (imagePaths.size() > 0) {
                if (player != null) {
                    player.stop();
                    player.release();
                }
                runSystemCommand();
            }
        }
    }

    /**
     * The loader used when MediaFileHelper.counter is 0. It parses the descriptor into
     * whatsNewObjects, aspectRatios, duration and textArray, but adds nothing to imagePaths.
     */
    private class LoadPythonLogTask extends AsyncTask<Void, Void, Void> {
        private LoadPythonLogTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            workFolderName = MediaFileHelper.unzipFolderName;
            previewMode = VideoPreviewActivity.videoDuration;
            workDir = new File(MediaFileHelper.getRootFolderAbsolutePath(VideoCreatingActivity.this) + workFolderName);
            // A missing folder leaves every field unset; onPostExecute still renders if the intent
            // supplied images.
            if (workDir.exists()) {
                for (File file : workDir.listFiles()) {
                    if (file.getName().equals("output.mp4")) {
                        videoPath = file.getAbsolutePath();
                    } else if (file.getName().contains("python")) {
                        try {
                            systemLog = new JSONObject(TextFileUtils.readText(file.getAbsolutePath()));
                            JSONArray jSONArray = systemLog.getJSONArray("images");
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject jSONObject = jSONArray.getJSONObject(i);
                                whatsNewObjects.add(new WhatsNewObject(jSONObject.getString("name"),
                                        jSONObject.getInt("w"),
                                        jSONObject.getInt("h"),
                                        MediaFileHelper.getRootFolderAbsolutePath(VideoCreatingActivity.this)
                                                + MediaFileHelper.unzipFolderName
                                                + File.separator
                                                + jSONObject.getString("name"),
                                        jSONObject.getJSONArray("prefix"),
                                        jSONObject.getJSONArray("postfix")));
                                // "aspect" is optional, and entries without it add nothing.
                                // aspectRatios therefore lines up with image positions only while
                                // every earlier image has one. For example, if image 0 has no
                                // aspect, image 1's ratio sits at index 0.
                                if (jSONObject.has("aspect")) {
                                    aspectRatios.add(new Gson().fromJson(jSONObject.getJSONObject("aspect").toString(), AspectRatioClass.class));
                                }
                            }
                            // The duration is stored as a string and parsed to a long. A
                            // non-numeric value throws NumberFormatException, which the outer
                            // Throwable catch absorbs, so "texts" is then never read.
                            duration = Long.parseLong(systemLog.getJSONObject("video").getString("duration"));
                            // Both exits return at once, so the file scan stops after the first
                            // descriptor. An output.mp4 listed after it never sets videoPath. A
                            // missing "texts" key throws JSONException here and leaves textArray
                            // null.
                            try {
                                textArray = systemLog.getJSONArray("texts");
                                if (textArray != null && textArray.length() > 0) {
                                    whatsNewObjects.add(new WhatsNewObject("text", textArray));
                                    for (int i = 0; i < textArray.length(); i++) {
                                        // Each text entry gets empty or zero defaults for its
                                        // replaced value and date and time fields before any user
                                        // input.
                                        textArray.getJSONObject(i).put("replaced_value", "");
                                        textArray.getJSONObject(i).put("date", 0);
                                        textArray.getJSONObject(i).put("month", 0);
                                        textArray.getJSONObject(i).put("year", 0);
                                        textArray.getJSONObject(i).put("hour", 0);
                                        textArray.getJSONObject(i).put("minutes", 0);
                                    }
                                }
                                return null;
                            } catch (Exception e) {
                                return null;
                            }
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // imagePaths here is the list unwrapped from the intent in onCreate, because this task
            // never fills it.
            if (imagePaths.size() > 0) {
                runPythonCommand();
            }
        }
    }

    /**
     * UCrop.getOutput gives null when no cropped file came back, and then nothing changes.
     * Otherwise the cropped path replaces position selectedIndex, or is appended to an empty list;
     * for example, [a, b] with index 0 becomes [cropped, b]. The render mode is chosen by
     * MediaFileHelper.counter, just as in onCreate.
     */
    private void handleCropResult(Intent intent) {
        Uri output = UCrop.getOutput(intent);
        if (output != null) {
            String path = output.getPath();
            if (imagePaths.size() <= 0 || imagePaths.get(selectedIndex) == null) {
                imagePaths.add(path);
            } else {
                imagePaths.remove(selectedIndex);
                imagePaths.add(selectedIndex, path);
            }
            if (player != null) {
                player.stop();
                player.release();
            }
            if (MediaFileHelper.counter == 0) {
                runPythonCommand();
            } else {
                runSystemCommand();
            }
        }
    }

    // Also substitutes the entered text values and the folder path.
    private String applyTextReplacements(String str) {
        // The same token map as replaceLegacyPlaceholders except fade, which is applied last. User
        // text is inserted between the two steps, so a typed "{pythonf}" still becomes "fade",
        // while a typed "{pythono}" stays as written.
        String replace = str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom");
        if (textArray != null) {
            for (int i = 0; i < textArray.length(); i++) {
                try {
                    // Each entry's replace_key is swapped for the value typed into editModels
                    // entry i; "{folder_path}" is swapped for getWorkDirPath(). Because the folder
                    // swap sits inside the loop, it happens only when textArray has at least one
                    // entry. If editModels is shorter than textArray, the
                    // IndexOutOfBoundsException is not caught here and aborts the whole build in
                    // runPythonCommand.
                    replace = replace.replace(textArray.getJSONObject(i).getString("replace_key"), EditTextAdapter.editModels.get(i).getValue()).replace("{folder_path}", getWorkDirPath(this));
                    Log.w("VideoCreate1234567", "Replace Path ::  " + getWorkDirPath(this));
                } catch (JSONException e) {
                    Log.e("textJson>>>", Log.getStackTraceString(e));
                }
            }
        }
        return replace.replace("{pythonf}", "fade");
    }

    private String replaceLegacyPlaceholders(String str) {
        // A fixed token-to-word map for counter-0 descriptors. It does no text or folder
        // substitution, so only the "r" and "i" arrays get user values.
        return str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
    }

    /**
     * Deletes only the direct children of the folderName folder, without recursing. It then tries
     * to delete the root folder, and File.delete fails on a directory that still has any content.
     */
    public void clearWorkFiles() {
        File workFolder = new File(MediaFileHelper.getRootFolderAbsolutePath(this) + MediaFileHelper.folderName);
        if (workFolder.isDirectory()) {
            for (String name : workFolder.list()) {
                new File(workFolder, name).delete();
            }
        }
        String rootFolderAbsolutePath = MediaFileHelper.getRootFolderAbsolutePath(this);
        File rootFolder = new File(rootFolderAbsolutePath);
        if (rootFolder.exists()) {
            rootFolder.delete();
        }
    }

    /**
     * The argument order is fixed. It runs "e"; then, for each non-text image entry, its getItems
     * tokens, then getSubtitle (or getDescription when that is null), then its getImages tokens.
     * Next come the static inputs, the watermark input, the optional audio input, then "m", "r" or
     * "i", "n", "g", "c", "o" (audio only), "d" and "s", the codec flags and the output path.
     * Input indexes used inside the descriptor's filters depend on this order.
     */
    public void runPythonCommand() {
        ArrayList arrayList = new ArrayList();
        // Every render gets a new output path, so a rerun never overwrites the file being played.
        tempOutputPath = MediaFileHelper.createVideoFilePath(this);
        try {
            // getJSONArray throws on a missing key. Every key read below ("e", "static_inputs",
            // "m", "r" or "i", "n", "g", "c", "d", "s", and "o" with audio) must therefore exist,
            // or the build aborts in the catch block with nothing rendered.
            JSONArray jSONArray = systemLog.getJSONArray("e");
            if (jSONArray.length() != 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(replaceLegacyPlaceholders(jSONArray.getString(i)));
                }
            }
            int i2;
            for (i2 = 0; i2 < whatsNewObjects.size(); i2++) {
                // The "text" entry holds text definitions, not an input file, and its values reach
                // the command through applyTextReplacements instead.
                if (!whatsNewObjects.get(i2).getTitle().equals("text")) {
                    if (whatsNewObjects.get(i2).getItems().length() != 0) {
                        for (int i3 = 0; i3 < whatsNewObjects.get(i2).getItems().length(); i3++) {
                            arrayList.add(replaceLegacyPlaceholders(whatsNewObjects.get(i2).getItems().getString(i3)));
                        }
                    }
                    arrayList.add(whatsNewObjects.get(i2).getSubtitle() == null ? whatsNewObjects.get(i2).getDescription() : whatsNewObjects.get(i2).getSubtitle());
                    if (whatsNewObjects.get(i2).getImages().length() != 0) {
                        for (int i4 = 0; i4 < whatsNewObjects.get(i2).getImages().length(); i4++) {
                            arrayList.add(replaceLegacyPlaceholders(whatsNewObjects.get(i2).getImages().getString(i4)));
                        }
                    }
                }
            }
            JSONArray jSONArray2 = systemLog.getJSONArray("static_inputs");
            for (int i5 = 0; i5 < jSONArray2.length(); i5++) {
                JSONObject jSONObject = jSONArray2.getJSONObject(i5);
                // Static inputs are files shipped in the work folder itself. Each adds its prefix
                // tokens, its getThumb value and its postfix tokens, in the same layout as the
                // image entries.
                staticInputs.add(new ContentItem(jSONObject.getString("name"),
                        MediaFileHelper.getRootFolderAbsolutePath(this)
                                + workFolderName + File.separator + jSONObject.getString("name"),
                        jSONObject.getJSONArray("prefix"),
                        jSONObject.getJSONArray("postfix")));
                staticInputs.get(0).getThumb();
                if (staticInputs.get(i5).getItems().length() != 0) {
                    for (int i6 = 0; i6 < staticInputs.get(i5).getItems().length(); i6++) {
                        arrayList.add(replaceLegacyPlaceholders(staticInputs.get(i5).getItems().getString(i6)));
                    }
                }
                arrayList.add(staticInputs.get(i5).getThumb());
                if (staticInputs.get(i5).getImages().length() != 0) {
                    for (int i7 = 0; i7 < staticInputs.get(i5).getImages().length(); i7++) {
                        arrayList.add(replaceLegacyPlaceholders(staticInputs.get(i5).getImages().getString(i7)));
                    }
                }
            }
            // The watermark image is always added as an input in this mode, even when
            // watermarkEnabled is false, so descriptor filter indexes must count it.
            arrayList.add("-i");
            arrayList.add(new ContextWrapper(this).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString()
                    + File.separator + getString(R.string.watermark_image));
            if (!audioPath.equals("")) {
                // "-ss" placed before "-i" seeks the audio input, so the track starts at
                // audioStartTime.
                if (!audioStartTime.equals("")) {
                    arrayList.add("-ss");
                    arrayList.add(audioStartTime);
                }
                arrayList.add("-i");
                arrayList.add(audioPath);
            }
            JSONArray jSONArray3 = systemLog.getJSONArray("m");
            if (jSONArray3.length() != 0) {
                for (i2 = 0; i2 < jSONArray3.length(); i2++) {
                    arrayList.add(replaceLegacyPlaceholders(jSONArray3.getString(i2)));
                }
            }
            // Only the "r" and "i" arrays go through applyTextReplacements; every other array gets
            // only the fixed token map.
            if (audioPath.equals("")) {
                JSONArray jSONArray4 = systemLog.getJSONArray("r");
                if (jSONArray4.length() != 0) {
                    for (i2 = 0; i2 < jSONArray4.length(); i2++) {
                        arrayList.add(applyTextReplacements(jSONArray4.getString(i2)));
                    }
                }
            } else {
                JSONArray jSONArray5 = systemLog.getJSONArray("i");
                if (jSONArray5.length() != 0) {
                    for (i2 = 0; i2 < jSONArray5.length(); i2++) {
                        arrayList.add(applyTextReplacements(jSONArray5.getString(i2)));
                    }
                }
            }
            JSONArray jSONArray6 = systemLog.getJSONArray("n");
            if (jSONArray6.length() != 0) {
                for (i2 = 0; i2 < jSONArray6.length(); i2++) {
                    arrayList.add(replaceLegacyPlaceholders(jSONArray6.getString(i2)));
                }
            }
            JSONArray jSONArray7 = systemLog.getJSONArray("g");
            if (jSONArray7.length() != 0) {
                for (i2 = 0; i2 < jSONArray7.length(); i2++) {
                    arrayList.add(replaceLegacyPlaceholders(jSONArray7.getString(i2)));
                }
            }
            JSONArray jSONArray8 = systemLog.getJSONArray("c");
            if (jSONArray8.length() != 0) {
                for (i2 = 0; i2 < jSONArray8.length(); i2++) {
                    arrayList.add(replaceLegacyPlaceholders(jSONArray8.getString(i2)));
                }
            }
            if (!audioPath.equals("")) {
                JSONArray jSONArray9 = systemLog.getJSONArray("o");
                if (jSONArray9.length() != 0) {
                    for (i2 = 0; i2 < jSONArray9.length(); i2++) {
                        arrayList.add(replaceLegacyPlaceholders(jSONArray9.getString(i2)));
                    }
                }
            }
            JSONArray jSONArray10 = systemLog.getJSONArray("d");
            if (jSONArray10.length() != 0) {
                for (i2 = 0; i2 < jSONArray10.length(); i2++) {
                    arrayList.add(replaceLegacyPlaceholders(jSONArray10.getString(i2)));
                }
            }
            JSONArray jSONArray11 = systemLog.getJSONArray("s");
            if (jSONArray11.length() != 0) {
                for (i2 = 0; i2 < jSONArray11.length(); i2++) {
                    arrayList.add(replaceLegacyPlaceholders(jSONArray11.getString(i2)));
                }
            }
            // Without a separate audio input, "-c:a copy" is added before the shared "-acodec aac"
            // flags that follow.
            if (audioPath.equals("")) {
                arrayList.add("-c:a");
                arrayList.add("copy");
            }
            arrayList.add("-acodec");
            arrayList.add("aac");
            arrayList.add("-flags");
            arrayList.add("+global_header");
            arrayList.add("-qscale:v");
            arrayList.add("3");
            arrayList.add(tempOutputPath);
            for (i2 = 0; i2 < arrayList.size(); i2++) {
                Log.w("VideoCreate12345678", "arrayList : " + ((String) arrayList.get(i2)));
            }
            // executeFFmpeg returns at once, because the work runs asynchronously. The loading
            // views are shown right after, and onEncodingComplete hides them.
            executeFFmpeg((String[]) arrayList.toArray(new String[arrayList.size()]));
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument order is fixed. Each "initial_inputs" entry adds its prefix tokens, its
     * absolute path under the work folder and its postfix tokens. Each "images" entry adds the
     * same, with imagePaths at the same position as the file. After these come the watermark
     * input, the optional audio, then "m", "r", "n", "o", "c" or "p", "g", "d", "f", "l", "q" and
     * "s", and finally the output path.
     */
    public void runSystemCommand() {
        ArrayList arrayList = new ArrayList();
        tempOutputPath = MediaFileHelper.createVideoFilePath(this);
        try {
            JSONArray jSONArray = systemLog.getJSONArray("initial_inputs");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                JSONArray jSONArray2 = jSONObject.getJSONArray("prefix");
                if (jSONArray2.length() > 0) {
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        arrayList.add(jSONArray2.getString(i2));
                    }
                }
                arrayList.add(MediaFileHelper.getRootFolderAbsolutePath(this)
                        + workFolderName + File.separator + jSONObject.getString("name"));
                JSONArray jSONArray3 = jSONObject.getJSONArray("postfix");
                if (jSONArray3.length() > 0) {
                    for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                        arrayList.add(jSONArray3.getString(i3));
                    }
                }
            }
            JSONArray jSONArray4 = systemLog.getJSONArray("images");
            for (int i4 = 0; i4 < jSONArray4.length(); i4++) {
                JSONObject jSONObject2 = jSONArray4.getJSONObject(i4);
                JSONArray jSONArray5 = jSONObject2.getJSONArray("prefix");
                if (jSONArray5.length() > 0) {
                    for (int i5 = 0; i5 < jSONArray5.length(); i5++) {
                        arrayList.add(jSONArray5.getString(i5));
                    }
                }
                // imagePaths must hold at least as many entries as "images". With 3 descriptor
                // images and 2 paths, the third lookup throws, and the build is logged and
                // abandoned.
                arrayList.add(imagePaths.get(i4));
                JSONArray jSONArray6 = jSONObject2.getJSONArray("postfix");
                if (jSONArray6.length() > 0) {
                    for (int i6 = 0; i6 < jSONArray6.length(); i6++) {
                        arrayList.add(jSONArray6.getString(i6));
                    }
                }
            }
            arrayList.add("-i");
            // This mode uses the watermark_image1 resource, which is also the one the overlay pass
            // uses.
            arrayList.add(new ContextWrapper(this).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString()
                    + File.separator + getString(R.string.watermark_image1));
            // Audio comes from SelectImageActivity's static fields, not from this activity's own
            // audioPath, and is added only when both the start time and the path are non-empty.
            if (!SelectImageActivity.audioStartTime.equals("") && !SelectImageActivity.audioPath.equals("")) {
                arrayList.add("-ss");
                arrayList.add(SelectImageActivity.audioStartTime);
                arrayList.add("-i");
                arrayList.add(SelectImageActivity.audioPath);
            }
            JSONArray jSONArray7 = systemLog.getJSONArray("m");
            if (jSONArray7.length() > 0) {
                for (int i7 = 0; i7 < jSONArray7.length(); i7++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray7.getString(i7)));
                }
            }
            JSONArray jSONArray8 = systemLog.getJSONArray("r");
            if (jSONArray8.length() > 0) {
                for (int i8 = 0; i8 < jSONArray8.length(); i8++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray8.getString(i8)));
                }
            }
            JSONArray jSONArray9 = systemLog.getJSONArray("n");
            if (jSONArray9.length() > 0) {
                for (int i9 = 0; i9 < jSONArray9.length(); i9++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray9.getString(i9)));
                }
            }
            JSONArray jSONArray10 = systemLog.getJSONArray("o");
            if (jSONArray10.length() > 0) {
                for (int i10 = 0; i10 < jSONArray10.length(); i10++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray10.getString(i10)));
                }
            }
            JSONArray jSONArray13;
            // "c" is taken only when both audio fields are empty. Any other case takes "p",
            // including the case where only one field is set and no audio input was added above.
            if (SelectImageActivity.audioStartTime.equals("") && SelectImageActivity.audioPath.equals("")) {
                jSONArray13 = systemLog.getJSONArray("c");
                if (jSONArray13.length() > 0) {
                    for (int i12 = 0; i12 < jSONArray13.length(); i12++) {
                        arrayList.add(replaceSystemPlaceholders(jSONArray13.getString(i12)));
                    }
                }
            } else {
                JSONArray jSONArray12 = systemLog.getJSONArray("p");
                if (jSONArray12.length() > 0) {
                    for (int i11 = 0; i11 < jSONArray12.length(); i11++) {
                        arrayList.add(replaceSystemPlaceholders(jSONArray12.getString(i11)));
                    }
                }
            }
            JSONArray jSONArray14 = systemLog.getJSONArray("g");
            if (jSONArray14.length() > 0) {
                for (int i13 = 0; i13 < jSONArray14.length(); i13++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray14.getString(i13)));
                }
            }
            JSONArray jSONArray15 = systemLog.getJSONArray("d");
            if (jSONArray15.length() > 0) {
                for (int i14 = 0; i14 < jSONArray15.length(); i14++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray15.getString(i14)));
                }
            }
            jSONArray13 = systemLog.getJSONArray("f");
            if (jSONArray13.length() > 0) {
                for (int i15 = 0; i15 < jSONArray13.length(); i15++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray13.getString(i15)));
                }
            }
            jSONArray13 = systemLog.getJSONArray("l");
            if (jSONArray13.length() > 0) {
                for (int i16 = 0; i16 < jSONArray13.length(); i16++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray13.getString(i16)));
                }
            }
            jSONArray13 = systemLog.getJSONArray("q");
            if (jSONArray13.length() > 0) {
                for (int i17 = 0; i17 < jSONArray13.length(); i17++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray13.getString(i17)));
                }
            }
            jSONArray13 = systemLog.getJSONArray("s");
            if (jSONArray13.length() > 0) {
                for (int i18 = 0; i18 < jSONArray13.length(); i18++) {
                    arrayList.add(replaceSystemPlaceholders(jSONArray13.getString(i18)));
                }
            }
            // Unlike the other mode, no audio codec flags are added here; "-qscale:v 3" sets a
            // fixed video quality.
            arrayList.add("-flags");
            arrayList.add("+global_header");
            arrayList.add("-qscale:v");
            arrayList.add("3");
            arrayList.add(tempOutputPath);
            Gson gson = new Gson();
            // The whole argument list is logged as one JSON array.
            Log.e("#DEBUG", "  FFMPEG  " + gson.toJson(arrayList));
            executeFFmpeg((String[]) arrayList.toArray(new String[arrayList.size()]));
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("JSONParser>>>", Log.getStackTraceString(e));
        }
    }

    void saveThumbnail(String thumbUrl, String videoPath) {
        thumbUrl.substring(thumbUrl.lastIndexOf('/') + 1, thumbUrl.length());
        // The thumbnail is named after the video file, with ".mov" changed to ".jpg"; for example
        // "/x/clip.mov" gives "clip.jpg" in Pictures/Moments/. A name without ".mov" keeps its own
        // extension.
        String fileName = videoPath.substring(videoPath.lastIndexOf('/') + 1, videoPath.length());
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Moments/";
        fileName = fileName.replace(".mov", ".jpg");
        // The download is skipped when a file of that name already exists, so each video's
        // thumbnail is fetched at most once.
        if (!new File(folder + fileName).exists()) {
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Moments/";
            if (!new File(folder).exists()) {
                new File(folder).mkdirs();
            }
            // Both listener methods are empty, so a failed or finished download has no visible
            // effect.
            AndroidNetworking.download(thumbUrl, folder, fileName.replace(".mov", ".jpg")).build().startDownload(new DownloadListener() {

                @Override
                public void onError(ANError error) {
                }

                @Override
                public void onDownloadComplete() {
                }
            });
        }
    }

    public void executeFFmpeg(String[] commands) {
        // Only rc 0 continues to onEncodingComplete. For 255 or any other code the result is just
        // logged: the loading views stay visible, outputReady stays false and nothing plays.
        progressText.setText("Effect Apply ...");
        FFmpeg.executeAsync(commands, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int rc) {
                if (rc == 0) {
                    onEncodingComplete();
                    Log.i("mobile-ffmpeg", "Async command execution completed successfully.");
                } else if (rc == 255) {
                    Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
                } else {
                    Log.i("mobile-ffmpeg", String.format("Async command execution failed with rc=%d.", rc));
                }
            }
        });
    }

    /**
     * With watermarkEnabled, the finished render becomes the input of a second FFmpeg pass, and
     * the shared finish steps run in that pass's callback. Otherwise they run directly below.
     * Either way the order is: hide loading, set outputReady, fetch the thumbnail, scan the media
     * file, play if visible, then delete the work files.
     */
    public void onEncodingComplete() {
        if (watermarkEnabled) {
            progressText.setText("Add Watermark ...");
            new File(tempOutputPath).renameTo(new File(tempOutputPath = tempOutputPath.replace(".mov", "_0.mov"))); // a render within the same second would get its own path as output
            // The overlay pass needs its own output path, separate from the renamed intermediate,
            // such as "/v/123_0.mov", that it reads.
            watermarkOutputPath = MediaFileHelper.createVideoFilePath(this);
            // Overlays the watermark_image1 image at offset 5,5 from the top-left corner of the
            // rendered video and re-encodes at "-qscale:v 3".
            FFmpeg.executeAsync(new String[]{"-i", tempOutputPath, "-i", new ContextWrapper(this).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + File.separator + getString(R.string.watermark_image1), "-filter_complex", "overlay=5:5", "-qscale:v", "3", watermarkOutputPath}, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int rc) {
                    if (executionId != 0) {
                        // On a nonzero rc, the intermediate "_0" file is kept, the loading views
                        // stay visible and outputReady stays false.
                        if (rc != 0) {
                            Log.e("mobile-ffmpeg", "Command execution cancelled by user.");
                        } else {
                            // The intermediate file is removed once the overlaid copy exists, so
                            // only the final video remains.
                            File file = new File(tempOutputPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            loadingView.setVisibility(View.GONE);
                            loadingAnimation.setVisibility(View.GONE);
                            outputReady = true;
                            // From here on, playback, onResume and openSaveVideo all use the
                            // overlaid file.
                            tempOutputPath = watermarkOutputPath;
                            saveThumbnail(thumbPath, tempOutputPath);
                            MediaFileHelper.scanMediaFile(VideoCreatingActivity.this, new File(watermarkOutputPath));
                            if (isVisible && outputReady) {
                                playVideo(tempOutputPath);
                            }
                            loadingView.setVisibility(View.GONE);
                            loadingAnimation.setVisibility(View.GONE);
                            // The work files are deleted last, after the thumbnail fetch and
                            // playback have started.
                            clearWorkFiles();
                        }
                    }
                }
            });
            return;
        }
        // The path with no overlay: the first render is already final, so tempOutputPath stays as
        // created.
        loadingView.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.GONE);
        outputReady = true;
        saveThumbnail(thumbPath, tempOutputPath);
        MediaFileHelper.scanMediaFile(this, new File(tempOutputPath));
        if (isVisible && outputReady) {
            playVideo(tempOutputPath);
        }
        loadingView.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.GONE);
        clearWorkFiles();
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
    }

    public void dismissBackDialog() {
        // The checks allow this to be called safely before the dialog exists or while it is
        // hidden.
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
    }

    public void createBackDialog() {
        backDialog = new Dialog(this);
        backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backDialog.setContentView(R.layout.dialog_go_back);
        // Not cancelable, so only the two buttons close the dialog; "yes" moves to
        // NewVideoListActivity through openActivity.
        backDialog.setCancelable(false);
        backDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissBackDialog();
            }
        });
        backDialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissBackDialog();
                openActivity(NewVideoListActivity.class);
            }
        });
    }

    // Expands the template's placeholder tokens into FFmpeg arguments.
    public String replaceSystemPlaceholders(String str) {
        // The token map for counter-nonzero descriptors. Here "{system}" becomes "-filter_complex"
        // with the leading dash, while the other mode's "{pythoncomplex}" yields "filter_complex"
        // with no dash. "{systembeta}" is unaffected by the earlier "{system}" swap, because it
        // does not contain "{system}" with its closing brace.
        return str.replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    public void onBackButtonClicked() {
        // The on-screen back button and the system back key both go through showBackDialog, which
        // also stops playback.
        showBackDialog();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1002 is the request code openSaveVideo uses. A successful save closes this screen with
        // RESULT_OK and then calls showInterstitialOnCounter.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            showInterstitialOnCounter();
        } else if (resultCode == RESULT_OK) {
            Uri data;
            // A result under code 1 carries the chosen image in getData(), which goes on to
            // cropping; a missing Uri only shows a toast.
            if (requestCode == 1) {
                data = intent.getData();
                if (data != null) {
                    startCrop(data);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(intent);

            } else if (requestCode == REQUEST_CODE_CHANGE_IMAGE) {
                // The entry is removed with nothing put in its place, so the rerun uses one image
                // fewer.
                imagePaths.remove(selectedIndex);
                if (player != null) {
                    player.stop();
                    player.release();
                }
                if (MediaFileHelper.counter == 0) {
                    runPythonCommand();
                    return;
                } else {
                    runSystemCommand();
                    return;
                }
            } else if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
                String selectedImage = intent.getStringExtra(EXTRA_SELECTED_IMAGE);
                // The same replace-or-append rule as handleCropResult: an empty list gets the path
                // appended, and otherwise position selectedIndex is overwritten.
                if (imagePaths.size() <= 0 || imagePaths.get(selectedIndex) == null) {
                    imagePaths.add(selectedImage);
                } else {
                    imagePaths.remove(selectedIndex);
                    imagePaths.add(selectedIndex, selectedImage);
                }
                if (player != null) {
                    player.stop();
                    player.release();
                }
                if (MediaFileHelper.counter == 0) {
                    runPythonCommand();
                    return;
                } else {
                    runSystemCommand();
                    return;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onAdFlowComplete and loadBanner come from BaseActivity and run before and after the
        // layout is inflated.
        onAdFlowComplete();
        setContentView(R.layout.activity_video_creating);
        // Marks the screen visible so that an encode finishing later may start playback.
        isVisible = true;
        // Keeps the screen on while the render may take a long time.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseActivity.setTransparentStatusBar(this);
        loadBanner(findViewById(R.id.adLoaded));

        loadingAnimation = findViewById(R.id.lavBubble);
        nextButton = findViewById(R.id.cv_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSaveVideo();
            }
        });
        backButton = findViewById(R.id.ib_icon_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackButtonClicked();
            }
        });
        // workFolderName is still empty here, so this workDir is the root folder until a loader
        // task rebuilds it.
        workDir = new File(MediaFileHelper.getRootFolderAbsolutePath(this) + workFolderName);
        // Replaces the empty initial list with the images passed in by the previous screen.
        imagePaths = org.parceler.Parcels.unwrap(getIntent().getParcelableExtra(IntentExtraKeys.imageArrayKey));
        getIntent().getStringExtra("bName");
        videoPath = getIntent().getStringExtra("video_path");
        thumbPath = getIntent().getStringExtra("image_thumb");
        // Overlay is on unless the caller passes false explicitly.
        watermarkEnabled = getIntent().getBooleanExtra("watermark", true);
        createBackDialog();
        setupRecyclerLayout();
        // Must run before a loader task starts, since the builders and executeFFmpeg use
        // loadingView and progressText.
        bindLoadingViews();
        // The same counter test picks the rerun mode in onActivityResult and handleCropResult, so
        // one screen always stays in one mode.
        if (MediaFileHelper.counter == 0) {
            new LoadPythonLogTask().execute(new Void[0]);
        } else {
            new LoadSystemLogTask().execute(new Void[0]);
        }


    }


    @Override
    public void onDestroy() {
        // Releases the player and clears pending work on all three handlers before the ad cleanup.
        if (player != null) {
            player.stop();
            player.release();
        }
        delayHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        cleanupHandler.removeCallbacksAndMessages(null);
        // Each ad object is torn down only when its network and format flags in MyHelper are both
        // on.
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBINTERESTITIAL) && adMobInterstitialAd != null) {
            adMobInterstitialAd.setAdListener(null);
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETFB) && MyHelper.getBooleanData(MyHelper.FBINTERESTITIAL) && fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        if (MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBNATIVE) && adMobNativeAd != null) {
            adMobNativeAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // Cleared first, so an encode callback that arrives now will not start playback; onResume
        // rebuilds the player with playVideo when outputReady is set.
        isVisible = false;
        if (player != null) {
            player.stop();
            player.release();
        }

        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.setAdListener(null);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        // Rebuilds playback on every return, because onPause released the player.
        if (this.outputReady) {
            playVideo(this.tempOutputPath);
        }

    }

    public void openSaveVideo() {
        // The player is released before leaving; playback restarts through onResume when this
        // screen returns.
        if (player != null) {
            player.stop();
            player.release();
        }
        Intent intent = new Intent(VideoCreatingActivity.this, SaveVideoActivity.class);
        // Passes the final file, which is the overlaid copy when watermarkEnabled is true.
        intent.putExtra(IntentExtraKeys.savedFilePathKey, tempOutputPath);
        startActivityForResult(intent, 1002);
    }

    public String getWorkDirPath(Context context) {

        context.getFilesDir().getAbsolutePath();
        // Returns MediaFileHelper.unzipFolderPath plus a trailing slash; for example "/data/t"
        // gives "/data/t/".
        return MediaFileHelper.unzipFolderPath + "/";
    }

    public void bindLoadingViews() {
        loadingView = findViewById(R.id.video_create_looding_view);
        progressText = findViewById(R.id.txt_progress);
    }

    public TextView progressText;

    /**
     * Builds a new player on every call, so callers release the old one first. The path comes only
     * from the argument.
     */
    @SuppressLint("WrongConstant")
    public void playVideo(String path) {
        playerView = findViewById(R.id.pv_video_player);
        videoPath = getIntent().getStringExtra(IntentExtraKeys.savedFilePathKey);
        videoPath = path;
        try {
            trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this, new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
        Uri uri = Uri.parse(videoPath);
        File file = new File(uri.toString());
        // The string is tested as a file path. An existing file is read through
        // DefaultDataSourceFactory; anything else is treated as a remote URI and read through the
        // HTTP factory.
        if (file.exists()) {
            mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ua"), new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
        } else {
            mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(videoPath)));
        }
        playerView.setPlayer(player);
        // Prepared with resetPosition true. REPEAT_MODE_ALL and setPlayWhenReady make the preview
        // start at once and loop.
        player.prepare(mediaSource, true, false);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        addPlayerListener();
    }

    public void addPlayerListener() {
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters params) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }


            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    if (player != null) {
                        switch (playbackState) {
                            case Player.STATE_BUFFERING:
                                return;
                            case Player.STATE_READY:
                                return;
                            // On ending, playback is sent back to the start and resumed, as a
                            // second loop on top of the repeat mode.
                            case Player.STATE_ENDED:
                                if (player == null) {
                                    return;
                                }
                                playbackPosition = 0;
                                player.seekTo(windowIndex, playbackPosition);
                                player.setPlayWhenReady(true);
                                return;
                            case 5:
                                return;
                            default:
                                return;
                        }
                    }
                } catch (Error e) {
                    Log.e("ERROR", e.getMessage().toString());
                }
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }


            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }


            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }


            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }


            @Override
            public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");
            }
        });
        // windowIndex and playbackPosition are only ever 0 in this class, so this seek always goes
        // to the start before the second prepare.
        player.seekTo(windowIndex, playbackPosition);
        player.prepare(mediaSource, true, false);
    }

    @SuppressLint("WrongConstant")
    public void setupRecyclerLayout() {
        new LinearLayoutManager(this).setOrientation(0);
    }

    public void showBackDialog() {
        // The player is released before the dialog opens. "Cancel" only dismisses the dialog, so
        // playback resumes only when playVideo runs again, for example from onResume.
        if (player != null) {
            player.stop();
            player.release();
        }
        backDialog.show();
    }

    public void startCrop(Uri uri) {
        // The crop is written as "image" plus the index plus ".png" under the root folder path;
        // for index 0 that is "image0.png".
        String outFile = MediaFileHelper.getRootFolderPath(this) + "image" + String.valueOf(selectedIndex) + ".png";
        UCrop uCrop;
        float aspectX;
        float aspectY;
        // The descriptor's ratio is used only when one exists at selectedIndex; otherwise the crop
        // uses defaultAspectX:defaultAspectY, 16:9.
        if (aspectRatios.size() != 0 && aspectRatios.size() > selectedIndex) {
            uCrop = UCrop.of(uri, Uri.parse(outFile));
            aspectX = aspectRatios.get(selectedIndex).getX();
            aspectY = aspectRatios.get(selectedIndex).getY();
        } else {
            uCrop = UCrop.of(uri, Uri.parse(outFile));
            aspectX = defaultAspectX;
            aspectY = defaultAspectY;
        }
        uCrop.withAspectRatio(aspectX, aspectY);
        // The crop result returns to onActivityResult under UCrop.REQUEST_CROP, which passes it to
        // handleCropResult.
        uCrop.start(VideoCreatingActivity.this);
    }

}
