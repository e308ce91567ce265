package com.mivolia.sbg.morningnews.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivolia.sbg.morningnews.model.Section;

import org.androidannotations.annotations.*;

import java.util.*;

@EBean
public class NavigationDao {

    @Bean
    DbHelper mDbHelper;

    public List<Section> getSections() {
        List<Section> sections = new ArrayList<>();
        Cursor cursor = mDbHelper.getReadableDatabase().query("section", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            sections.add(new Section(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return sections;
    }

    public void saveSections(List<Section> sections) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.delete("section", null, null);
        for (Section section : sections) {
            ContentValues values = new ContentValues();
            values.put("_id", section.mId);
            values.put("name", section.mName);
            db.insert("section", null, values);
        }
    }
}
