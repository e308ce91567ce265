package com.mivolia.sbg.morningnews.rest;

import android.net.Uri;
import android.util.Log;

import com.mivolia.sbg.morningnews.dao.NavigationDao;
import com.mivolia.sbg.morningnews.model.Section;
import com.mivolia.sbg.morningnews.producer.NavigationProducer;

import org.json.*;

import java.io.IOException;
import java.util.*;

public class NavigationClient {

    String mProviderName;
    HelloClient mHelloClient;
    NavigationDao mNavigationDao;
    NavigationProducer mProducer;

    public void getSections() {
        try {
            JSONArray json = new JSONArray(mHelloClient.get("sections?provider=" + Uri.encode(mProviderName)));
            List<Section> sections = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject section = json.getJSONObject(i);
                sections.add(new Section(section.getString("id"), section.getString("name")));
            }
            mNavigationDao.saveSections(sections);
        } catch (IOException | JSONException e) {
            Log.w("NavigationClient", "Sections not loaded, showing stored ones", e);
        }
        mProducer.onSectionsUpdated(mNavigationDao.getSections());
    }
}
