package com.mivolia.sbg.morningnews.model;

import org.json.JSONObject;

public class DailyForecast {

    public final String mDay;
    public final int mHigh;
    public final int mLow;
    public final String mSky;

    public DailyForecast(JSONObject json) {
        mDay = json.optString("day");
        mHigh = json.optInt("high");
        mLow = json.optInt("low");
        mSky = json.optString("sky");
    }
}
