package com.mivolia.sbg.morningnews.model;

import org.json.JSONObject;

public class CurrentConditions {

    public final String mTime;
    public final int mTemperature;
    public final int mFeelsLike;
    public final String mSky;
    public final String mIcon;
    public final String mWind;
    public final String mHumidity;
    public final String mPrecipitation;

    public CurrentConditions(JSONObject json) {
        mTime = json.optString("time", "Now");
        mTemperature = json.optInt("temp");
        mFeelsLike = json.optInt("feels");
        mSky = json.optString("sky");
        mIcon = json.optString("icon");
        mWind = json.optString("wind");
        mHumidity = json.optString("humidity");
        mPrecipitation = json.optString("precip");
    }
}
