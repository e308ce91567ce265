package com.mivolia.sbg.morningnews.dao;

import com.mivolia.sbg.morningnews.model.Article;

import org.androidannotations.annotations.*;
import org.json.JSONArray;

import java.util.*;

@EBean
public class ArticleDao {

    @Bean
    DbHelper mDbHelper;

    public void saveArticles(String section, String json) {
        mDbHelper.saveFeed("articles/" + section, json);
    }

    public List<Article> getArticles(String section) {
        List<Article> articles = new ArrayList<>();
        JSONArray json = mDbHelper.getFeed("articles/" + section);
        for (int i = 0; i < json.length(); i++) {
            articles.add(new Article(json.optJSONObject(i).optString("title"), json.optJSONObject(i).optString("summary")));
        }
        return articles;
    }
}
