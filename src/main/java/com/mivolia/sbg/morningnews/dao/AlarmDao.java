package com.mivolia.sbg.morningnews.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivolia.sbg.morningnews.model.Alarm;

import org.androidannotations.annotations.*;

import java.util.*;

@EBean
public class AlarmDao {

    @Bean
    DbHelper mDbHelper;

    public List<Alarm> getAlarms() {
        List<Alarm> alarms = new ArrayList<>();
        Cursor cursor = mDbHelper.getReadableDatabase().query("alarm", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Alarm alarm = new Alarm();
            alarm.mId = cursor.getLong(0);
            alarm.mHour = cursor.getInt(1);
            alarm.mMinute = cursor.getInt(2);
            alarm.mDays = cursor.getInt(3);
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
        if (alarm.mId == 0) {
            alarm.mId = mDbHelper.getWritableDatabase().insert("alarm", null, values);
        } else {
            mDbHelper.getWritableDatabase().update("alarm", values, "_id = " + alarm.mId, null);
        }
    }

    public void delete(Alarm alarm) {
        mDbHelper.getWritableDatabase().delete("alarm", "_id = " + alarm.mId, null);
    }
}
