// Stand-in for the host's media provider (authority "media", provided by Android itself, so not in
// the app manifest): answers MediaStore.Images queries with the picture files found under external
// storage (app-private Android/ and hidden folders skipped), sorted by date_added (file time), and
// MediaStore.Audio.Media queries (ascending order by one column) with the audio files there, reading
// each file's title, album and duration with the machine's ffprobe (Debian's /usr/bin/ffprobe).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table is picked from the path alone, and selection and selectionArgs are ignored for
        // images and audio alike, unlike Android's MediaProvider, which filters rows by them.
        if (uri.getPath().endsWith("/audio/media")) return queryAudio(projection, sortOrder);
        List<File> pictures = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), pictures);
        pictures.sort(Comparator.comparingLong(File::lastModified));
        if (sortOrder != null && sortOrder.toUpperCase().endsWith("DESC")) Collections.reverse(pictures);
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        for (int id = 0; id < pictures.size(); id++) {
            File file = pictures.get(id);
            // _ID is the row's position in this listing (1, 2, ...), so it shifts when files come
            // or go, unlike the stable row ids Android's MediaProvider keeps.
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

    private static Cursor queryAudio(String[] projection, String sortOrder) {
        List<Map<String, Object>> rows = new ArrayList<>();
        collectAudio(Environment.getExternalStorageDirectory(), rows);
        if (sortOrder != null) {
            String column = sortOrder.split(" ")[0];
            rows.sort(Comparator.comparing(r -> String.valueOf(r.get(column))));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collectAudio(File dir, List<Map<String, Object>> rows) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) collectAudio(file, rows);
            else if (file.getName().matches("(?i).*\\.(mp3|m4a|aac|ogg|wav|flac)")) {
                Map<String, Object> row = probe(file);
                if (row != null) rows.add(row);
            }
        }
    }

    /** Title (the tag, else the file name), album (the tag, else the folder name), duration in ms; null if unreadable. */
    private static Map<String, Object> probe(File file) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Audio.Media.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put(MediaStore.Audio.Media.ALBUM, file.getParentFile().getName());
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:format_tags=title,album", "-of", "default=nw=1", file.getPath()).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) {
                    if (line.startsWith("duration=")) row.put(MediaStore.Audio.Media.DURATION, Math.round(Double.parseDouble(line.substring(9)) * 1000));
                    else if (line.startsWith("TAG:title=")) row.put(MediaStore.Audio.Media.TITLE, line.substring(10));
                    else if (line.startsWith("TAG:album=")) row.put(MediaStore.Audio.Media.ALBUM, line.substring(10));
                }
            }
            return process.waitFor() == 0 && row.containsKey(MediaStore.Audio.Media.DURATION) ? row : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // getType always gives null here, while Android's MediaProvider gives MIME types for its
        // media URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored here: insert gives null, and delete and update below report 0 rows,
        // whereas Android's MediaProvider changes its database.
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
