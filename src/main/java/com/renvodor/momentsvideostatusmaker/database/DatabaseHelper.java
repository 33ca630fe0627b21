/*
 * Stores effects in a local SQLite table, cook_list, keyed by a unique effectName. insertEffect
 * writes a SearchEffect's fields as columns. getAllEffects reads every row back into new
 * SearchEffect objects by column position. deleteEffect removes an effect by name, and
 * isEffectSaved checks whether a name is present. The positional reads depend on the column order
 * created in onCreate.
 */
package com.renvodor.momentsvideostatusmaker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The database file is "moments_restorent" at schema version 1. Raising the version runs
        // onUpgrade, which discards all stored rows.
        super(context, "moments_restorent", null, 1);
    }

    public boolean insertEffect(SearchEffect effect) {
        boolean ok;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("effectName", effect.getEffectName());
        contentValues.put("effectCategory", effect.getEffectCategory());
        contentValues.put("effectThumb", effect.getEffectThumb());
        contentValues.put("effectVideoThumb", effect.getEffectVideoThumb());
        contentValues.put("effectFileZip", effect.getEffectFileZip());
        // fav is always stored as "0" here, and getAllEffects does not read it back.
        contentValues.put("fav", "0");
        contentValues.put("textAlow", effect.getTextAlow());
        contentValues.put("textPlace", effect.getTextPlace());
        // insert returns -1 on failure, including when effectName already exists, since that
        // column is UNIQUE. id is left out, so SQLite assigns it.
        if(db.insert("cook_list", null, contentValues) == -1){
            ok = false;
        }else {
            ok = true;
        }
        db.close();
        return ok;
    }

    public void deleteEffect(SearchEffect effect) {
        SQLiteDatabase db = this.getWritableDatabase();
        // effectName is UNIQUE, so at most one row is removed. String.valueOf turns a null name
        // into the text "null".
        db.delete("cook_list", "effectName = ?", new String[]{String.valueOf(effect.getEffectName())});
        db.close();
    }

    public List<SearchEffect> getAllEffects() {
        List<SearchEffect> effects = new ArrayList<>();
        Cursor cursor = this.getWritableDatabase().rawQuery("SELECT  * FROM cook_list", null);
        if (cursor.moveToFirst()) {
            do {
                SearchEffect effect = new SearchEffect();
                // Indices follow the onCreate column order. 0 is id and 7 is fav, and both are
                // skipped, so textPlace is read from 8.
                effect.setEffectName(cursor.getString(1));
                effect.setEffectCategory(cursor.getString(2));
                effect.setEffectThumb(cursor.getString(3));
                effect.setEffectVideoThumb(cursor.getString(4));
                effect.setEffectFileZip(cursor.getString(5));
                effect.setTextAlow(cursor.getString(6));
                effect.setTextPlace(cursor.getString(8));
                effects.add(effect);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return effects;
    }

    public boolean isEffectSaved(Context context, String itemName) {
        boolean isExists = false;
        SQLiteDatabase database = this.getWritableDatabase();
        // Any exception from the query is swallowed and leaves the result false.
        try {
            Cursor cursor = database.rawQuery("SELECT effectName FROM cook_list WHERE effectName= ?", new String[]{itemName});

            if (cursor.getCount() > 0){
                isExists = true;
            }
            cursor.close();
        }catch (Exception ignored){}

        return isExists;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cook_list(id INTEGER PRIMARY KEY,effectName TEXT UNIQUE,effectCategory TEXT,effectThumb TEXT,effectVideoThumb TEXT,effectFileZip TEXT,textAlow TEXT,fav TEXT,textPlace TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cook_list");
        onCreate(db);
    }
}
