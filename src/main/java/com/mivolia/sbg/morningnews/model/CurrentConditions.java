/*
 * Reads one conditions object from the weather JSON. Missing fields become empty strings or 0
 * instead of throwing, so a sparse entry still builds.
 */
package com.mivolia.sbg.morningnews.model;

import org.json.JSONObject;

public class CurrentConditions {

    public final String mTime, mSky, mIcon, mWind, mHumidity, mPrecipitation;
    public final int mTemperature, mFeelsLike;

    public CurrentConditions(JSONObject json) {
        // An entry without a time field is labelled "Now".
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
