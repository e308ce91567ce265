/*
 * Bus event carrying a full parsed forecast from WeatherProducer to ForecastFragment.
 */
package com.mivolia.sbg.morningnews.weather;

import com.mivolia.sbg.morningnews.model.WeatherResponse;

public class WeatherEvent {

    public final WeatherResponse mResponse;

    public WeatherEvent(WeatherResponse response) {
        mResponse = response;
    }
}
