/*
 * Stores alarms in one SQLite table and maps rows to Alarm objects and back. As a singleton bean,
 * every caller shares one helper and its database. save writes with replace: an alarm with an id
 * overwrites its row, and a new alarm (id 0) gets a fresh key written back into its mId.
 */
package com.mivolia.sbg.morningnews.dao;

import android.content.*;
import android.database.Cursor;
import android.database.sqlite.*;

import com.mivolia.sbg.morningnews.model.Alarm;

import org.androidannotations.annotations.EBean;

import java.util.*;

@EBean(scope = EBean.Scope.Singleton)
public class AlarmDao extends SQLiteOpenHelper {

    public AlarmDao(Context context) {
        super(context, "morningnews.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAlarms reads columns by index in this order, so a new column must be appended and the
        // reads changed with it.
        db.execSQL("CREATE TABLE alarm (_id INTEGER PRIMARY KEY, hour INTEGER, minute INTEGER, days INTEGER, enabled INTEGER, vibrate INTEGER, ringtone TEXT, label TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Alarm> getAlarms() {
        List<Alarm> alarms = new ArrayList<>();
        // A null column list selects every column in table order, which the index-based getters
        // below depend on.
        Cursor cursor = getReadableDatabase().query("alarm", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Alarm alarm = new Alarm();
            alarm.mId = cursor.getLong(0);
            alarm.mHour = cursor.getInt(1);
            alarm.mMinute = cursor.getInt(2);
            alarm.mDays = cursor.getInt(3);
            // Booleans are stored as integers, so any non-zero value reads as true.
            alarm.mEnabled = cursor.getInt(4) != 0;
            alarm.mVibrate = cursor.getInt(5) != 0;
            alarm.mRingtone = cursor.getString(6);
            alarm.mLabel = cursor.getString(7);
            alarms.add(alarm);
        }
        cursor.close();
        return alarms;
    }

    public void save(Alarm alarm) {
        ContentValues values = new ContentValues();
        values.put("hour", alarm.mHour);
        values.put("minute", alarm.mMinute);
        values.put("days", alarm.mDays);
        values.put("enabled", alarm.mEnabled);
        values.put("vibrate", alarm.mVibrate);
        values.put("ringtone", alarm.mRingtone);
        values.put("label", alarm.mLabel);
        // Leaving _id out for id 0 lets SQLite pick the next key. replace returns the row id, or
        // -1 on failure, and that value becomes mId.
        if (alarm.mId != 0) {
            values.put("_id", alarm.mId);
        }
        alarm.mId = getWritableDatabase().replace("alarm", null, values);
    }

    public void delete(Alarm alarm) {
        getWritableDatabase().delete("alarm", "_id = " + alarm.mId, null);
    }
}
