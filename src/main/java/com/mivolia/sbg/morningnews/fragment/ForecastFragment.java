/*
 * Shows current weather, an hourly slider and a row of daily forecasts. loadWeather asks
 * WeatherClient for the saved place, or for the device's last GPS fix when no place is saved.
 * Results arrive through the three handlers, which take the event types WeatherProducer posts on
 * the bus; the fragment is registered with that bus only between onResume and onPause. Each
 * handler stores its data and replays onProgressChanged, the one place that fills the detail
 * views: position 0 shows current conditions and position n the nth hourly entry.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.actionbarsherlock.app.SherlockFragment;
import com.mivolia.sbg.morningnews.bean.MyBus;
import com.mivolia.sbg.morningnews.location.WeatherLocationClient;
import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.rest.WeatherClient;
import com.mivolia.sbg.morningnews.view.DailyForecastScrollView;
import com.mivolia.sbg.morningnews.weather.*;

public class ForecastFragment extends SherlockFragment implements SeekBar.OnSeekBarChangeListener {

    Prefs_ mPrefs;
    WeatherLocationClient mWeatherLocationClient;
    WeatherClient mWeatherClient;
    MyBus mBus;
    /**
     * True while the slider is at position 0; the feels-like row is visible only then.
     */
    boolean isToday = true;
    ViewGroup mDailyForecastContainer, mSeekLabelContainer;
    DailyForecastScrollView mDailyForecastScrollView;
    SeekBar mSeekBar;
    ImageView mIconImageView, mLeftArrow, mRightArrow;
    TextView mLocationTextView, mTimeTextView, mTempTextView, mSkyConditionsTextView, mFeelsLikeLabel, mFeelsLikeTextView,
            mWindTextView, mHumidityTextView, mPrecipTextView, mHourlyUnavailableTextView;
    /**
     * Latest data from each event. Both are null until their first event, and onProgressChanged
     * returns early while the one it needs is missing.
     */
    private CurrentConditions mConditions;
    private WeatherResponse mWeather;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading only on a fresh create means a recreated fragment does not fetch again.
        if (savedInstanceState == null) {
            loadWeather();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so handlers touch the views only while the fragment
        // is resumed.
        mBus.register(this);
    }

    @Override
    public void onPause() {
        mBus.unregister(this);
        super.onPause();
    }

    void initViews() {
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    void onLeftClicked() {
        // Scrolls by one visible width, so each arrow moves a whole page; HorizontalScrollView
        // stops at either end.
        mDailyForecastScrollView.scrollBy(-mDailyForecastScrollView.getWidth(), 0);
    }

    void onRightClicked() {
        mDailyForecastScrollView.scrollBy(mDailyForecastScrollView.getWidth(), 0);
    }

    void onLocationClicked() {
        EditText input = new EditText(getActivity());
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            // The neutral button yields an empty place, which loadWeather reads as "use the device
            // location". A blank entry on OK shows a toast and saves nothing; for example, " "
            // trims to "".
            String place = which == DialogInterface.BUTTON_POSITIVE ? input.getText().toString().trim() : "";
            if (which == DialogInterface.BUTTON_POSITIVE && place.isEmpty()) {
                Toast.makeText(getActivity(), "Enter a city or zip code", Toast.LENGTH_SHORT).show();
                return;
            }
            mPrefs.weatherLocation().put(place);
            loadWeather();
        };
        new AlertDialog.Builder(getActivity()).setTitle("City or zip code").setView(input)
                .setPositiveButton(android.R.string.ok, listener).setNeutralButton("Use my location", listener).show();
    }

    private void loadWeather() {
        String place = mPrefs.weatherLocation().get();
        // The GPS fix is read only when no place is saved. With neither a place nor a fix, nothing
        // is requested and the screen keeps its data.
        Location location = place.isEmpty() ? mWeatherLocationClient.getLastLocation() : null;
        if (!place.isEmpty()) {
            // Forecast and current conditions are two separate requests, and each reaches the
            // screen through its own event.
            mWeatherClient.getWeather(place);
            mWeatherClient.getCurrentConditions(place);
        } else if (location != null) {
            mWeatherClient.getWeather((float) location.getLatitude(), (float) location.getLongitude());
            mWeatherClient.getCurrentConditions((float) location.getLatitude(), (float) location.getLongitude());
        }
    }

    public void onCurrentConditionsUpdated(CurrentConditionsEvent e) {
        mConditions = e.mConditions;
        // Replays the slider's position: at 0 this redraws the new conditions, and at any other
        // position the hourly view stays as it was.
        onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);
    }

    public void onWeatherLocationChanged(WeatherLocationEvent e) {
        mLocationTextView.setText(e.mLocation);
    }

    public void onWeatherUpdated(WeatherEvent e) {
        mWeather = e.mResponse;
        // hours entries give hours + 1 slider positions, 0 for now and one per hour. For example,
        // two entries give max 2 and the labels "Now", first time, second time.
        int hours = mWeather.mHourly.size();
        // Without hourly entries, the slider and its labels are hidden and the unavailable text
        // shows instead.
        mSeekBar.setVisibility(hours > 0 ? View.VISIBLE : View.GONE);
        mSeekLabelContainer.setVisibility(mSeekBar.getVisibility());
        mHourlyUnavailableTextView.setVisibility(hours > 0 ? View.GONE : View.VISIBLE);
        // Max equals hours, so position n maps to mHourly.get(n - 1).
        mSeekBar.setMax(hours);
        mSeekLabelContainer.removeAllViews();
        for (int hour = 0; hour <= hours; hour++) {
            // Zero width with weight 1 spreads the labels evenly along the slider.
            mSeekLabelContainer.addView(newLabel(hour == 0 ? "Now" : mWeather.mHourly.get(hour - 1).mTime), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mDailyForecastContainer.removeAllViews();
        for (DailyForecast day : mWeather.mDaily) {
            // Each day gets a fixed 100dp-wide cell converted to pixels, for example 200 px at
            // density 2.
            mDailyForecastContainer.addView(newLabel(day.mDay + "\n" + day.mHigh + "° / " + day.mLow + "°\n" + day.mSky), (int) (100 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Replays the current position so the details match the slider, which may not be at 0
        // after a restore.
        onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        isToday = progress == 0;
        // Position 0 uses current conditions, and position n uses hourly entry n - 1 while n is
        // within the list. For example, progress 2 with three entries shows mHourly.get(1).
        CurrentConditions conditions = isToday ? mConditions : mWeather != null && progress <= mWeather.mHourly.size() ? mWeather.mHourly.get(progress - 1) : null;
        // Keeps the previous display when the needed data has not arrived.
        if (conditions == null) {
            return;
        }
        mTimeTextView.setText(conditions.mTime);
        mTempTextView.setText(conditions.mTemperature + "°");
        mSkyConditionsTextView.setText(conditions.mSky);
        // The icon name picks a drawable named weather_<icon>; getIdentifier returns 0 for a name
        // with no drawable.
        mIconImageView.setImageResource(getResources().getIdentifier("weather_" + conditions.mIcon, "drawable", getActivity().getPackageName()));
        mFeelsLikeTextView.setText(conditions.mFeelsLike + "°");
        mWindTextView.setText(conditions.mWind);
        mHumidityTextView.setText(conditions.mHumidity);
        mPrecipTextView.setText(conditions.mPrecipitation);
        // Feels-like is shown only for current conditions, not for hourly entries.
        mFeelsLikeLabel.setVisibility(isToday ? View.VISIBLE : View.GONE);
        mFeelsLikeTextView.setVisibility(isToday ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Plain TextView used both for slider labels and for daily forecast cells.
     */
    private View newLabel(String text) {
        TextView label = new TextView(getActivity());
        label.setText(text);
        return label;
    }
}
