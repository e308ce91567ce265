/*
 * Parses the forecast JSON. name, lat, lon and the daily array are required, and a missing one
 * throws JSONException so no response is built. hourly is optional: without it the list stays
 * empty and the forecast screen shows its unavailable message.
 */
package com.mivolia.sbg.morningnews.model;

import org.json.*;

import java.util.*;

public class WeatherResponse {

    public final String mLocation;
    public final float mLatitude, mLongitude;
    public final List<CurrentConditions> mHourly = new ArrayList<>();
    public final List<DailyForecast> mDaily = new ArrayList<>();

    public WeatherResponse(JSONObject json) throws JSONException {
        mLocation = json.getString("name");
        mLatitude = (float) json.getDouble("lat");
        mLongitude = (float) json.getDouble("lon");
        JSONArray hourly = json.optJSONArray("hourly");
        // The null check in the loop condition turns a missing hourly array into zero iterations.
        for (int i = 0; hourly != null && i < hourly.length(); i++) {
            mHourly.add(new CurrentConditions(hourly.getJSONObject(i)));
        }
        JSONArray daily = json.getJSONArray("daily");
        for (int i = 0; i < daily.length(); i++) {
            mDaily.add(new DailyForecast(daily.getJSONObject(i)));
        }
    }
}
