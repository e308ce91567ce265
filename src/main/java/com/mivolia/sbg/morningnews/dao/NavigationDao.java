package com.mivolia.sbg.morningnews.dao;

import com.mivolia.sbg.morningnews.model.Section;

import org.androidannotations.annotations.*;
import org.json.JSONArray;

import java.util.*;

@EBean
public class NavigationDao {

    @Bean
    DbHelper mDbHelper;

    public void saveSections(String json) {
        mDbHelper.saveFeed("sections", json);
    }

    public List<Section> getSections() {
        List<Section> sections = new ArrayList<>();
        JSONArray json = mDbHelper.getFeed("sections");
        for (int i = 0; i < json.length(); i++) {
            sections.add(new Section(json.optJSONObject(i).optString("id"), json.optJSONObject(i).optString("name")));
        }
        return sections;
    }
}
