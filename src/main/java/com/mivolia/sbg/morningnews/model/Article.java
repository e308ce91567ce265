package com.mivolia.sbg.morningnews.model;

public class Article {

    public final long mId;
    public final String mTitle;
    public final String mSummary;

    public Article(long id, String title, String summary) {
        mId = id;
        mTitle = title;
        mSummary = summary;
    }
}
