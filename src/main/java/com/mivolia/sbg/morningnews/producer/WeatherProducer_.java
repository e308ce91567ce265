/*
 * Provides one process-wide WeatherProducer wired to the shared bus, and moves weather and
 * current-conditions updates onto the Android main thread before the superclass handles them.
 * getInstance_ builds the instance on first use from the application context, assigns mBus from
 * MyBus_ and then calls register(). The three @Produce methods expose the superclass's latest
 * events to Otto subscribers.
 */
package com.mivolia.sbg.morningnews.producer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.model.CurrentConditions;
import com.mivolia.sbg.morningnews.model.WeatherResponse;
import com.mivolia.sbg.morningnews.weather.CurrentConditionsEvent;
import com.mivolia.sbg.morningnews.weather.WeatherEvent;
import com.mivolia.sbg.morningnews.weather.WeatherLocationEvent;
import com.squareup.otto.Produce;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeatherProducer_
    extends WeatherProducer
{

    /**
     * Shared by every caller of getInstance_; stays null until the first call builds it.
     */
    private static WeatherProducer_ instance_;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * the update methods.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private WeatherProducer_(Context context) {
        context_ = context;
    }

    public static WeatherProducer_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current notifier while constructing, so nothing registered during init
            // attaches to another builder's notifier; the old one is restored right after.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so this long-lived
            // instance does not hold an activity.
            instance_ = new WeatherProducer_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // mBus is assigned first so that register() runs with the bus already set.
        mBus = MyBus_.getInstance_(context_);
        register();
    }

    @Produce
    public CurrentConditionsEvent produceCurrentConditionsEvent() {
        return super.produceCurrentConditionsEvent();
    }

    @Produce
    public WeatherLocationEvent produceWeatherLocationEvent() {
        return super.produceWeatherLocationEvent();
    }

    @Produce
    public WeatherEvent produceWeatherEvent() {
        return super.produceWeatherEvent();
    }

    @Override
    public void onWeatherUpdated(final WeatherResponse weatherResponse) {
        // Returns at once; the superclass handler runs later on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WeatherProducer_.super.onWeatherUpdated(weatherResponse);
            }
        });
    }

    @Override
    public void onCurrentConditionsUpdated(final CurrentConditions currentConditions) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WeatherProducer_.super.onCurrentConditionsUpdated(currentConditions);
            }
        });
    }

}
