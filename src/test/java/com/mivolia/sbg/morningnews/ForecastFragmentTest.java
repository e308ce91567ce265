package com.mivolia.sbg.morningnews;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.mivolia.sbg.morningnews.preferences.Prefs_;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ForecastFragmentTest {

    private final Prefs_ mPrefs = new Prefs_(RuntimeEnvironment.getApplication());
    private ActivityController<MainActivity_> mController;

    @Before
    public void openSeattle() throws Exception {
        TestSupport.startBackend();
        mPrefs.weatherLocation().put("Seattle");
        mController = Robolectric.buildActivity(MainActivity_.class).setup();
        TestSupport.await(() -> text(R.id.weather_location_textview).equals("Seattle, WA") && text(R.id.weather_temperature_textview).equals("52°"));
    }

    @After
    public void close() {
        mController.pause().stop().destroy();
    }

    private View view(int id) {
        return mController.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void showsCurrentConditions() {
        assertEquals("Now Cloudy 49° S 8 mph 81% 20%", String.join(" ", text(R.id.weather_time_textview), text(R.id.weather_summary_textview),
                text(R.id.weather_feels_like_value), text(R.id.weather_wind_value), text(R.id.weather_humidity_value), text(R.id.weather_precipitation_value)));
        assertEquals(View.VISIBLE, view(R.id.weather_feels_like_label).getVisibility());
    }

    @Test
    public void seekBarShowsEachHourAndKeepsItAcrossRotation() throws Exception {
        assertEquals(3, ((ViewGroup) view(R.id.weather_seek_label_container)).getChildCount());
        ((SeekBar) view(R.id.weather_hourly_seekbar)).setProgress(2);
        assertEquals("2 PM 54° Rain", text(R.id.weather_time_textview) + " " + text(R.id.weather_temperature_textview) + " " + text(R.id.weather_summary_textview));
        assertEquals(View.GONE, view(R.id.weather_feels_like_label).getVisibility());
        mController.recreate();
        TestSupport.await(() -> text(R.id.weather_time_textview).equals("2 PM"));
        assertEquals(View.GONE, view(R.id.weather_feels_like_value).getVisibility());
        ((SeekBar) view(R.id.weather_hourly_seekbar)).setProgress(0);
        assertEquals("52°", text(R.id.weather_temperature_textview));
        assertEquals(View.VISIBLE, view(R.id.weather_feels_like_value).getVisibility());
    }

    @Test
    public void dailyForecastScrollsByPage() {
        ViewGroup days = (ViewGroup) view(R.id.daily_forecast_container);
        assertEquals(4, days.getChildCount());
        assertEquals("Mon\n51° / 40°\nSunny", ((TextView) days.getChildAt(3)).getText().toString());
        View left = view(R.id.daily_left_arrow);
        View right = view(R.id.daily_right_arrow);
        assertEquals(View.INVISIBLE, left.getVisibility());
        for (int page = 0; right.getVisibility() == View.VISIBLE && page < 9; page++) {
            right.performClick();
            assertEquals(View.VISIBLE, left.getVisibility());
        }
        assertTrue(view(R.id.daily_forecast_scrollview).getScrollX() > 0);
        left.performClick();
        left.performClick();
        assertEquals(0, view(R.id.daily_forecast_scrollview).getScrollX());
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void changesLocationToATypedPlaceOrTheDevice() throws Exception {
        view(R.id.weather_location_container).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Enter a city or zip code", ShadowToast.getTextOfLatestToast());
        assertEquals("Seattle", mPrefs.weatherLocation().get());

        view(R.id.weather_location_container).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("98501");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> text(R.id.weather_location_textview).equals("Olympia, WA") && text(R.id.weather_temperature_textview).equals("50°"));
        assertEquals(View.VISIBLE, view(R.id.weather_hourly_unavailable_textview).getVisibility());
        assertEquals(View.GONE, view(R.id.weather_hourly_seekbar).getVisibility());
        assertEquals("98501", mPrefs.weatherLocation().get());

        TestSupport.setDeviceLocation(47.2, -122.4);
        view(R.id.weather_location_container).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestSupport.await(() -> text(R.id.weather_location_textview).equals("Tacoma, WA"));
        assertEquals(View.VISIBLE, view(R.id.weather_hourly_seekbar).getVisibility());
        assertEquals("", mPrefs.weatherLocation().get());
    }
}
