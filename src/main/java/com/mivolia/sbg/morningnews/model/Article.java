package com.mivolia.sbg.morningnews.model;

public class Article {

    public final String mTitle;
    public final String mSummary;

    public Article(String title, String summary) {
        mTitle = title;
        mSummary = summary;
    }
}
