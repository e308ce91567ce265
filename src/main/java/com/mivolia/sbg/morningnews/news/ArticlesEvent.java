package com.mivolia.sbg.morningnews.news;

import com.mivolia.sbg.morningnews.model.Article;

import java.util.List;

public class ArticlesEvent {

    public final String mSection;
    public final List<Article> mArticles;

    public ArticlesEvent(String section, List<Article> articles) {
        mSection = section;
        mArticles = articles;
    }
}
