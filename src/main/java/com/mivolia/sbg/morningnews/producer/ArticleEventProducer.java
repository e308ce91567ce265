package com.mivolia.sbg.morningnews.producer;

import com.mivolia.sbg.morningnews.bean.MyBus;
import com.mivolia.sbg.morningnews.model.Article;
import com.mivolia.sbg.morningnews.news.ArticlesEvent;
import com.squareup.otto.Produce;

import org.androidannotations.annotations.*;

import java.util.List;

@EBean(scope = EBean.Scope.Singleton)
public class ArticleEventProducer {

    @Bean
    MyBus mBus;
    private ArticlesEvent mArticlesEvent;

    @AfterInject
    void register() {
        mBus.register(this);
    }

    @Produce
    public ArticlesEvent produceArticlesEvent() {
        return mArticlesEvent;
    }

    @UiThread
    public void onArticlesUpdated(String section, List<Article> articles) {
        mArticlesEvent = new ArticlesEvent(section, articles);
        mBus.post(mArticlesEvent);
    }
}
