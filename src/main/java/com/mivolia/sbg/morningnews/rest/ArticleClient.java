/*
 * Holds an article producer, an article DAO and a HelloClient, and declares no methods.
 */
package com.mivolia.sbg.morningnews.rest;

import com.mivolia.sbg.morningnews.dao.ArticleDao;
import com.mivolia.sbg.morningnews.producer.ArticleEventProducer;

public class ArticleClient {

    ArticleEventProducer mProducer;
    ArticleDao mArticleDao;
    HelloClient mHelloClient;
}
