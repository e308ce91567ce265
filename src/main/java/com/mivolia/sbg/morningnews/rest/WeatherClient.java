package com.mivolia.sbg.morningnews.rest;

import android.net.Uri;
import android.util.Log;

import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.producer.WeatherProducer;

import org.json.*;

import java.io.IOException;

public class WeatherClient {

    Prefs_ mPrefs;
    String mServiceUrl;
    WeatherProducer mProducer;

    public void getWeather(float lat, float lon) {
        loadWeather("lat=" + lat + "&lon=" + lon);
    }

    public void getCurrentConditions(float lat, float lon) {
        loadCurrentConditions("lat=" + lat + "&lon=" + lon);
    }

    public void getWeather(String location) {
        loadWeather("q=" + Uri.encode(location));
    }

    public void getCurrentConditions(String location) {
        loadCurrentConditions("q=" + Uri.encode(location));
    }

    private void loadWeather(String query) {
        try {
            WeatherResponse response = new WeatherResponse(new JSONObject(Http.get(mServiceUrl + "forecast?" + query)));
            mPrefs.edit().latitude().put(response.mLatitude).longitude().put(response.mLongitude).apply();
            mProducer.onWeatherUpdated(response);
        } catch (IOException | JSONException e) {
            Log.w("WeatherClient", "No forecast for " + query, e);
        }
    }

    private void loadCurrentConditions(String query) {
        try {
            JSONObject json = new JSONObject(Http.get(mServiceUrl + "conditions?" + query));
            mProducer.onCurrentConditionsUpdated(new CurrentConditions(json.getJSONObject("current")));
        } catch (IOException | JSONException e) {
            Log.w("WeatherClient", "No conditions for " + query, e);
        }
    }
}
