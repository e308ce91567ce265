package com.mivolia.sbg.morningnews.model;

public class Section {

    public final String mId;
    public final String mName;

    public Section(String id, String name) {
        mId = id;
        mName = name;
    }
}
