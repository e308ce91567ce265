package com.mivolia.sbg.morningnews.rest;

import android.net.Uri;
import android.util.Log;

import com.mivolia.sbg.morningnews.dao.NavigationDao;
import com.mivolia.sbg.morningnews.producer.NavigationProducer;

import org.json.JSONException;

import java.io.IOException;

public class NavigationClient {

    String mProviderName;
    HelloClient mHelloClient;
    NavigationDao mNavigationDao;
    NavigationProducer mProducer;

    public void getSections() {
        try {
            mNavigationDao.saveSections(mHelloClient.get("sections?provider=" + Uri.encode(mProviderName)));
        } catch (IOException | JSONException e) {
            Log.w("NavigationClient", "Sections not loaded, showing the stored ones", e);
        }
        mProducer.onSectionsUpdated(mNavigationDao.getSections());
    }
}
