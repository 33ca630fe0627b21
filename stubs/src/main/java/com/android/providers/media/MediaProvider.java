// Stand-in for the host's media provider (authority "media", provided by Android itself, so not in
// the app manifest): answers MediaStore.Images queries with the picture files found under external
// storage (app-private Android/ and hidden folders skipped), sorted by date_added (file time).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> pictures = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), pictures);
        pictures.sort(Comparator.comparingLong(File::lastModified));
        if (sortOrder != null && sortOrder.toUpperCase().endsWith("DESC")) Collections.reverse(pictures);
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        for (int id = 0; id < pictures.size(); id++) {
            File file = pictures.get(id);
            Object[] values = {id + 1, file.getAbsolutePath(), file.getName(), file.lastModified() / 1000};
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : cursor.getColumnNames()) {
                int i = java.util.Arrays.asList(COLUMNS).indexOf(column);
                row.add(i < 0 ? null : values[i]);
            }
        }
        return cursor;
    }

    private static void collect(File dir, List<File> pictures) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.startsWith(".") || name.equals("android")) continue;
            if (file.isDirectory()) collect(file, pictures);
            else if (name.matches(".*\\.(jpe?g|png|webp|gif|bmp)")) pictures.add(file);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
