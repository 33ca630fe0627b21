/*
 * Builds folders under the app's external DCIM directory and the public Pictures directory,
 * creates them when they are absent, and returns their paths. It also makes timestamped video file
 * names. Several getters store the folder they built in static fields, so those fields hold
 * whatever the last call set. For example, downloadDir is overwritten by three different methods.
 * The class also carries loose shared state that other classes read and write, such as the unzip
 * folder fields that ZipExtractor sets.
 */
package com.renvodor.momentsvideostatusmaker.util;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.renvodor.momentsvideostatusmaker.R;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MediaFileHelper {

  public static String unzipFolderName,unzipFolderPath;
  public static File rootDir,downloadDir,savedDir;
  public static String dcimPath;
  /**
   * Broadcasts a media-scan request for the file so it gets indexed and shows up in galleries.
   */
  public static void scanMediaFile(Activity activity, File photo) {
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri contentUri = Uri.fromFile(photo);
    mediaScanIntent.setData(contentUri);
    activity.sendBroadcast(mediaScanIntent);
  }

  /**
   * The path is returned whether or not mkdirs succeeds. The trailing separator lets callers
   * append a file name directly.
   */
  public static String getRootFolderPath(Activity activity){
    String root = new ContextWrapper(activity).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString();
    rootDir = new File(root + File.separator  + activity.getResources().getString(R.string.root_directory));
    if (!rootDir.exists()) {
      rootDir.mkdirs();
    }
    return rootDir.getAbsolutePath() + File.separator;
  }

  /**
   * Builds the same path as getRootFolderPath but leaves the static rootDir field untouched.
   */
  public static String getRootFolderAbsolutePath(Activity activity){
    String root = new ContextWrapper(activity).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString();
    File rootFolder = new File(root + File.separator  + activity.getResources().getString(R.string.root_directory));
    if (!rootFolder.exists()) {
      rootFolder.mkdirs();
    }
    return rootFolder.getAbsolutePath() + File.separator;
  }

  public static String getTimestamp(){
    // hh is the 12-hour clock, so the trailing a (the AM/PM marker) keeps morning and evening
    // times apart. The marker text follows the default locale.
    return new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
  }

  /**
   * The folder sits under the app-specific DCIM directory and is returned with a trailing
   * separator.
   */
  public static String getDownloadDirectoryPath(Activity activity) {
    String download = new ContextWrapper(activity).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString();
    downloadDir = new File(download + File.separator  + activity.getResources().getString(R.string.download_directory));
    if (!downloadDir.exists()) {
      downloadDir.mkdirs();
    }
    return downloadDir.getAbsolutePath() + File.separator;
  }

  /**
   * Unlike the DCIM-based getters, this uses the public Pictures directory and returns the path
   * without a trailing separator.
   */
  public static String getWishCardDirectoryPath(Activity activity) {
    String download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
    String downloaded_dir = download + File.separator  + activity.getResources().getString(R.string.download_directory) + File.separator  + "Wish Card";
    downloadDir = new File(downloaded_dir);
    if (!downloadDir.exists()) {
      downloadDir.mkdirs();
    }
    return downloadDir.getAbsolutePath();
  }

  /**
   * Same layout as getWishCardDirectoryPath, but the last folder is "Ready Video".
   */
  public static String getReadyVideoDirectoryPath(Activity activity) {
    String download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
    String downloaded_dir = download + File.separator  + activity.getResources().getString(R.string.download_directory) + File.separator  + "Ready Video";
    downloadDir = new File(downloaded_dir);
    if (!downloadDir.exists()) {
      downloadDir.mkdirs();
    }
    return downloadDir.getAbsolutePath();
  }

  /**
   * This call also records the DCIM base path in dcimPath as a side effect.
   */
  public static String getSavedDirectoryPath(Activity activity) {
    dcimPath = new ContextWrapper(activity).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString();
    savedDir = new File(dcimPath + File.separator  + activity.getResources().getString(R.string.saved_directory));
    if (!savedDir.exists()) {
      savedDir.mkdirs();
    }
    return savedDir.getAbsolutePath() + File.separator;
  }


  /**
   * Two calls within the same second produce the same path, because the timestamp has one-second
   * resolution.
   */
  public static String createVideoFilePath(Activity activity){
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()+"/"+activity.getResources().getString(R.string.app_name));
    // Create the storage directory if it does not exist
    if (!dir.exists()){
      dir.mkdirs();
    }
    return dir.getPath() +"/"+ getTimestamp() + ".mov";
  }
  public static String currentText="";

  public static boolean isMagicVideo(String fileName){
    // The guess is based on the file name alone. A null result means the type is unknown, and such
    // a file counts as not a video.
    String mimeType = URLConnection.guessContentTypeFromName(fileName);
    return mimeType != null && mimeType.startsWith("video");
  }

  public static int counter=0;

  /**
   * Name of the folder the last cropped picture went to (set by SelectImageActivity; VideoCreatingActivity works in it).
   */
  public static String folderName;

}
