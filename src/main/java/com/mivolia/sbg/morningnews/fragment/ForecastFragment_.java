/*
 * Subclass of ForecastFragment that fills in the parent's collaborators, view fields, click
 * handlers and saved state, then hands control to the parent's logic. During onCreate it installs
 * its own OnViewChangedNotifier as the static current notifier. It then injects the preferences,
 * the location and weather clients and the bus, and restores isToday. Once the view exists,
 * onViewCreated fires that notifier, which calls onViewChanged to look up the views, attach the
 * arrow and location click listeners and then call initViews. The three bus handlers are
 * redeclared here with @Subscribe and delegate to the parent, and instances come from builder().
 */
package com.mivolia.sbg.morningnews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.view.DailyForecastScrollView;
import com.mivolia.sbg.morningnews.weather.CurrentConditionsEvent;
import com.mivolia.sbg.morningnews.weather.WeatherEvent;
import com.mivolia.sbg.morningnews.weather.WeatherLocationEvent;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForecastFragment_
    extends com.mivolia.sbg.morningnews.fragment.ForecastFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that ends up holding this fragment as its listener, because init_
     * registers the fragment while this notifier is the static current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one, so the
        // registration inside init_ lands on onViewChangedNotifier_. The old notifier is put back
        // afterwards so later registrations elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the parent's onCreate already sees mPrefs, the
        // clients, the bus and the restored isToday.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Until onCreateView has stored a view, lookups return null instead of throwing, which is
        // why each listener wiring below checks for null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view. The fragment_forecast layout is inflated only when
        // the parent returns null, and with attachToRoot false because the host attaches the
        // fragment's view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_forecast, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        mPrefs = new com.mivolia.sbg.morningnews.preferences.Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWeatherLocationClient = com.mivolia.sbg.morningnews.location.WeatherLocationClient_.getInstance_(getActivity());
        mWeatherClient = com.mivolia.sbg.morningnews.rest.WeatherClient_.getInstance_(getActivity());
        mBus = com.mivolia.sbg.morningnews.bean.MyBus_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the HasViews, so every lookup in onViewChanged goes through the
        // findViewById override against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ForecastFragment_.FragmentBuilder_ builder() {
        return new ForecastFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without an id leaves its field null. A different widget type under an id makes
        // its cast throw ClassCastException.
        mDailyForecastContainer = ((ViewGroup) hasViews.findViewById(R.id.daily_forecast_container));
        mWindTextView = ((TextView) hasViews.findViewById(R.id.weather_wind_value));
        mHumidityTextView = ((TextView) hasViews.findViewById(R.id.weather_humidity_value));
        mTempTextView = ((TextView) hasViews.findViewById(R.id.weather_temperature_textview));
        mSeekLabelContainer = ((ViewGroup) hasViews.findViewById(R.id.weather_seek_label_container));
        mSeekBar = ((SeekBar) hasViews.findViewById(R.id.weather_hourly_seekbar));
        mTimeTextView = ((TextView) hasViews.findViewById(R.id.weather_time_textview));
        mFeelsLikeTextView = ((TextView) hasViews.findViewById(R.id.weather_feels_like_value));
        mLocationTextView = ((TextView) hasViews.findViewById(R.id.weather_location_textview));
        mPrecipTextView = ((TextView) hasViews.findViewById(R.id.weather_precipitation_value));
        mDailyForecastScrollView = ((DailyForecastScrollView) hasViews.findViewById(R.id.daily_forecast_scrollview));
        mFeelsLikeLabel = ((TextView) hasViews.findViewById(R.id.weather_feels_like_label));
        mRightArrow = ((ImageView) hasViews.findViewById(R.id.daily_right_arrow));
        mIconImageView = ((ImageView) hasViews.findViewById(R.id.weather_icon_imageview));
        mHourlyUnavailableTextView = ((TextView) hasViews.findViewById(R.id.weather_hourly_unavailable_textview));
        mLeftArrow = ((ImageView) hasViews.findViewById(R.id.daily_left_arrow));
        mSkyConditionsTextView = ((TextView) hasViews.findViewById(R.id.weather_summary_textview));
        {
            View view = hasViews.findViewById(R.id.daily_right_arrow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForecastFragment_.this.onRightClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.weather_location_container);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForecastFragment_.this.onLocationClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.daily_left_arrow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForecastFragment_.this.onLeftClicked();
                    }

                }
                );
            }
        }
        // initViews runs last, so parent code sees every view field assigned and every click
        // listener attached.
        initViews();
    }

    @Override
    @Subscribe
    public void onCurrentConditionsUpdated(CurrentConditionsEvent e) {
        super.onCurrentConditionsUpdated(e);
    }

    @Override
    @Subscribe
    public void onWeatherLocationChanged(WeatherLocationEvent e) {
        super.onWeatherLocationChanged(e);
    }

    @Override
    @Subscribe
    public void onWeatherUpdated(WeatherEvent e) {
        super.onWeatherUpdated(e);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved under the key "isToday", which restoreSavedInstanceState_ reads back during init_.
        bundle.putBoolean("isToday", isToday);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A null bundle on first creation leaves the field's initial value. A bundle without
            // the key gives false.
            isToday = savedInstanceState.getBoolean("isToday");
        }
    }

    /**
     * Holds an argument Bundle that starts empty, and build returns the injecting subclass typed
     * as ForecastFragment.
     */
    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public ForecastFragment build() {
            ForecastFragment_ fragment_ = new ForecastFragment_();
            // Each fragment built from one builder receives the same args_ Bundle instance.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
