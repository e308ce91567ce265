package com.mivolia.sbg.morningnews.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivolia.sbg.morningnews.model.Article;

import org.androidannotations.annotations.*;

import java.util.*;

@EBean
public class ArticleDao {

    @Bean
    DbHelper mDbHelper;

    public List<Article> getArticles(String section) {
        List<Article> articles = new ArrayList<>();
        Cursor cursor = mDbHelper.getReadableDatabase().query("article", null, "section = ?", new String[]{section}, null, null, null);
        while (cursor.moveToNext()) {
            articles.add(new Article(cursor.getLong(0), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return articles;
    }

    public void saveArticles(String section, List<Article> articles) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.delete("article", "section = ?", new String[]{section});
        for (Article article : articles) {
            ContentValues values = new ContentValues();
            values.put("_id", article.mId);
            values.put("section", section);
            values.put("title", article.mTitle);
            values.put("summary", article.mSummary);
            db.insert("article", null, values);
        }
    }
}
