package com.mivolia.sbg.morningnews.news;

import com.mivolia.sbg.morningnews.model.Section;

import java.util.List;

public class SectionsEvent {

    public final List<Section> mSections;

    public SectionsEvent(List<Section> sections) {
        mSections = sections;
    }
}
