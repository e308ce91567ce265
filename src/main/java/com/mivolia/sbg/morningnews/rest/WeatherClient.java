/*
 * Fetches weather from the service URL with a blocking read and hands parsed results to
 * WeatherProducer. Each public method builds a query from coordinates or a place name and asks for
 * either the forecast or current conditions. A forecast also stores its coordinates in the
 * preferences the map starts from. Network and parse failures are only logged.
 */
package com.mivolia.sbg.morningnews.rest;

import android.net.Uri;
import android.util.Log;

import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.producer.WeatherProducer;

import org.json.*;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class WeatherClient {

    Prefs_ mPrefs;
    String mServiceUrl;
    WeatherProducer mProducer;

    public void getWeather(float lat, float lon) {
        load("lat=" + lat + "&lon=" + lon, true);
    }

    public void getCurrentConditions(float lat, float lon) {
        load("lat=" + lat + "&lon=" + lon, false);
    }

    public void getWeather(String location) {
        // Uri.encode escapes the place, for example "New York" becomes "New%20York".
        load("q=" + Uri.encode(location), true);
    }

    public void getCurrentConditions(String location) {
        load("q=" + Uri.encode(location), false);
    }

    private void load(String query, boolean forecast) {
        try (Scanner answer = new Scanner(new URL(mServiceUrl + "?" + query).openStream(), "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole body
            // as one token.
            JSONObject json = new JSONObject(answer.useDelimiter("\\A").next());
            if (forecast) {
                WeatherResponse response = new WeatherResponse(json);
                // The stored coordinates let the map centre on this forecast's place when it opens
                // without a saved camera.
                mPrefs.edit().latitude().put(response.mLatitude).longitude().put(response.mLongitude).apply();
                mProducer.onWeatherUpdated(response);
            } else {
                // Current conditions sit under the "current" key of the response.
                mProducer.onCurrentConditionsUpdated(new CurrentConditions(json.getJSONObject("current")));
            }
        } catch (IOException | JSONException e) {
            // A failed request posts nothing, so subscribers keep their previous data.
            Log.w("WeatherClient", "No weather for " + query, e);
        }
    }
}
