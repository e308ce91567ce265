package com.mivolia.sbg.morningnews.dao;

import android.content.Context;
import android.database.sqlite.*;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "morningnews.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alarm (_id INTEGER PRIMARY KEY, hour INTEGER, minute INTEGER, days INTEGER, enabled INTEGER, vibrate INTEGER, ringtone TEXT, label TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
