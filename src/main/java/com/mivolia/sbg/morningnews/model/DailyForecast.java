/*
 * One day of the forecast read from JSON; absent fields become "" or 0 instead of throwing.
 */
package com.mivolia.sbg.morningnews.model;

import org.json.JSONObject;

public class DailyForecast {

    public final String mDay, mSky;
    public final int mHigh, mLow;

    public DailyForecast(JSONObject json) {
        mDay = json.optString("day");
        mHigh = json.optInt("high");
        mLow = json.optInt("low");
        mSky = json.optString("sky");
    }
}
