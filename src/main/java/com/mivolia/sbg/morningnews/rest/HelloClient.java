package com.mivolia.sbg.morningnews.rest;

import com.mivolia.sbg.morningnews.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;
import org.json.*;

import java.io.IOException;

@EBean(scope = EBean.Scope.Singleton)
public class HelloClient {

    @StringRes(R.string.service_hello_base)
    String mHelloUrl;
    private String mFeedUrl;
    private String mToken;

    public synchronized String get(String path) throws IOException, JSONException {
        if (mToken == null) {
            JSONObject hello = new JSONObject(Http.get(mHelloUrl));
            mFeedUrl = hello.getString("feed");
            mToken = hello.getString("token");
        }
        return Http.get(mFeedUrl + path + "&token=" + mToken);
    }
}
