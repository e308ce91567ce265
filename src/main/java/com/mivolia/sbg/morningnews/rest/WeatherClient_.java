/*
 * Builds a WeatherClient wired to preferences, the weather service base URL and the shared
 * WeatherProducer_, and runs all four fetch methods off the calling thread. Each override queues
 * the matching superclass call on AndroidAnnotations' BackgroundExecutor and returns immediately,
 * so callers get no result or exception back. A Throwable raised by a fetch is handed to the
 * thread's default uncaught-exception handler. getInstance_ creates a fresh client on every call,
 * though the producer behind it is the single shared one.
 */
package com.mivolia.sbg.morningnews.rest;

import android.content.Context;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.producer.WeatherProducer_;

import org.androidannotations.api.BackgroundExecutor;

public final class WeatherClient_
    extends WeatherClient
{

    private Context context_;

    private WeatherClient_(Context context) {
        context_ = context;
        init_();
    }

    public static WeatherClient_ getInstance_(Context context) {
        return new WeatherClient_(context);
    }

    private void init_() {
        // A new Prefs_ is made on every init_, so rebind also rebinds preferences to the new
        // context.
        mPrefs = new Prefs_(context_);
        mServiceUrl = context_.getResources().getString(R.string.service_weather_base);
        mProducer = WeatherProducer_.getInstance_(context_);
    }

    /**
     * Reruns init_ with the new context; the producer obtained is still the same singleton.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void getWeather(final float lat, final float lon) {
        // The coordinates are final so the queued task can capture them; the superclass call runs
        // later on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WeatherClient_.super.getWeather(lat, lon);
                } catch (Throwable e) {
                    // The caller has already returned, so the error is reported as if it were
                    // uncaught on this worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getCurrentConditions(final float lat, final float lon) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WeatherClient_.super.getCurrentConditions(lat, lon);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getWeather(final String location) {
        // The location-string variants follow the same queue-and-return pattern as the coordinate
        // ones.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WeatherClient_.super.getWeather(location);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getCurrentConditions(final String location) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WeatherClient_.super.getCurrentConditions(location);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
