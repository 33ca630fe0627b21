/*
 * Queries only each image's file path, then groups the rows by parent directory, using a map for
 * lookup and a list to keep order. Rows arrive newest first, so folders are ordered by their
 * newest picture and the pictures in each folder stay newest first.
 */
package com.renvodor.momentsvideostatusmaker.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renvodor.momentsvideostatusmaker.modalclass.AlbumFile;
import com.renvodor.momentsvideostatusmaker.modalclass.AlbumFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the device's pictures from MediaStore, newest first, grouped by the folder holding them.
 */
public class MediaAlbumLoader {

    public ArrayList<AlbumFolder> loadAlbums(Activity activity) {
        ArrayList<AlbumFolder> folders = new ArrayList<>();
        HashMap<String, AlbumFolder> byPath = new HashMap<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list rather than null.
        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            File parent = new File(cursor.getString(0)).getParentFile();
            // Keyed by the full parent path, not its name, so two folders with the same name in
            // different places stay separate.
            AlbumFolder folder = byPath.get(parent.getPath());
            if (folder == null) {
                folder = new AlbumFolder(parent.getName());
                byPath.put(parent.getPath(), folder);
                folders.add(folder);
            }
            folder.getAlbumFiles().add(new AlbumFile(cursor.getString(0)));
        }
        cursor.close();
        return folders;
    }
}
