/*
 * Turns fetched weather into bus events and keeps the latest of each, which the three produce
 * methods return. Each produce method returns null until its first update arrives. A forecast
 * update yields two events, the forecast and its location name, while current conditions yield
 * one. register has to be called before the bus can reach this object.
 */
package com.mivolia.sbg.morningnews.producer;

import com.mivolia.sbg.morningnews.bean.MyBus;
import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.weather.*;

public class WeatherProducer {

    MyBus mBus;
    private WeatherEvent mWeatherEvent;
    private CurrentConditionsEvent mCurrentConditionsEvent;
    private WeatherLocationEvent mWeatherLocationEvent;

    void register() {
        mBus.register(this);
    }

    public CurrentConditionsEvent produceCurrentConditionsEvent() {
        return mCurrentConditionsEvent;
    }

    public WeatherLocationEvent produceWeatherLocationEvent() {
        return mWeatherLocationEvent;
    }

    public WeatherEvent produceWeatherEvent() {
        return mWeatherEvent;
    }

    public void onWeatherUpdated(WeatherResponse weatherResponse) {
        mWeatherEvent = new WeatherEvent(weatherResponse);
        mWeatherLocationEvent = new WeatherLocationEvent(weatherResponse.mLocation);
        // The forecast event is posted before the location name, and both are stored before either
        // is posted.
        mBus.post(mWeatherEvent);
        mBus.post(mWeatherLocationEvent);
    }

    public void onCurrentConditionsUpdated(CurrentConditions currentConditions) {
        mCurrentConditionsEvent = new CurrentConditionsEvent(currentConditions);
        mBus.post(mCurrentConditionsEvent);
    }
}
