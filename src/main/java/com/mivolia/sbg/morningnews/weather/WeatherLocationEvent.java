/*
 * Bus event carrying the place name of the latest forecast.
 */
package com.mivolia.sbg.morningnews.weather;

public class WeatherLocationEvent {

    public final String mLocation;

    public WeatherLocationEvent(String location) {
        mLocation = location;
    }
}
