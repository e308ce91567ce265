package com.mivolia.sbg.morningnews.rest;

import android.net.Uri;
import android.util.Log;

import com.mivolia.sbg.morningnews.dao.ArticleDao;
import com.mivolia.sbg.morningnews.producer.ArticleEventProducer;

import org.json.JSONException;

import java.io.IOException;

public class ArticleClient {

    ArticleEventProducer mArticleService;
    ArticleDao mArticleDao;
    HelloClient mHelloClient;

    public void getArticles(String section) {
        try {
            mArticleDao.saveArticles(section, mHelloClient.get("articles?section=" + Uri.encode(section)));
        } catch (IOException | JSONException e) {
            Log.w("ArticleClient", "Articles of " + section + " not loaded, showing the stored ones", e);
        }
        mArticleService.onArticlesUpdated(section, mArticleDao.getArticles(section));
    }
}
