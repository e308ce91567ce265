/*
 * Supplies an ArticleClient with its producer, DAO and HelloClient, each obtained through its
 * getInstance_ factory for the given context. Every getInstance_ call returns a new client.
 */
package com.mivolia.sbg.morningnews.rest;

import android.content.Context;

import com.mivolia.sbg.morningnews.dao.ArticleDao_;
import com.mivolia.sbg.morningnews.producer.ArticleEventProducer_;

public final class ArticleClient_
    extends ArticleClient
{

    private Context context_;

    private ArticleClient_(Context context) {
        context_ = context;
        init_();
    }

    public static ArticleClient_ getInstance_(Context context) {
        return new ArticleClient_(context);
    }

    private void init_() {
        mProducer = ArticleEventProducer_.getInstance_(context_);
        mArticleDao = ArticleDao_.getInstance_(context_);
        mHelloClient = HelloClient_.getInstance_(context_);
    }

    /**
     * Swaps the context and reruns init_, replacing all three collaborators with those obtained
     * for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
