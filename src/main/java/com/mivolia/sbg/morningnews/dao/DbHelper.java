package com.mivolia.sbg.morningnews.dao;

import android.content.*;
import android.database.Cursor;
import android.database.sqlite.*;

import org.androidannotations.annotations.EBean;
import org.json.*;

@EBean(scope = EBean.Scope.Singleton)
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "morningnews.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alarm (_id INTEGER PRIMARY KEY, hour INTEGER, minute INTEGER, days INTEGER, enabled INTEGER, vibrate INTEGER, ringtone TEXT, label TEXT)");
        db.execSQL("CREATE TABLE feed (path TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void saveFeed(String path, String json) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("json", json);
        getWritableDatabase().replace("feed", null, values);
    }

    JSONArray getFeed(String path) {
        Cursor cursor = getReadableDatabase().query("feed", new String[]{"json"}, "path = ?", new String[]{path}, null, null, null);
        try {
            return new JSONArray(cursor.moveToFirst() ? cursor.getString(0) : "[]");
        } catch (JSONException e) {
            return new JSONArray();
        } finally {
            cursor.close();
        }
    }
}
