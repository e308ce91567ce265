package com.mivolia.sbg.morningnews.rest;

import android.net.Uri;
import android.util.Log;

import com.mivolia.sbg.morningnews.dao.ArticleDao;
import com.mivolia.sbg.morningnews.model.Article;
import com.mivolia.sbg.morningnews.producer.ArticleEventProducer;

import org.json.*;

import java.io.IOException;
import java.util.*;

public class ArticleClient {

    ArticleEventProducer mArticleService;
    ArticleDao mArticleDao;
    HelloClient mHelloClient;

    public void getArticles(String section) {
        try {
            JSONArray json = new JSONArray(mHelloClient.get("articles?section=" + Uri.encode(section)));
            List<Article> articles = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject article = json.getJSONObject(i);
                articles.add(new Article(article.getLong("id"), article.getString("title"), article.getString("summary")));
            }
            mArticleDao.saveArticles(section, articles);
        } catch (IOException | JSONException e) {
            Log.w("ArticleClient", "Articles of " + section + " not loaded, showing stored ones", e);
        }
        mArticleService.onArticlesUpdated(section, mArticleDao.getArticles(section));
    }
}
