/*
 * Robolectric tests that drive MainActivity end to end against a Python stub of the weather
 * service running as a separate process. The stub starts on the port of the configured service URL
 * and is killed when the JVM exits. Each test sets a GPS fix, builds the activity and waits for
 * the first weather. screen flattens the visible view tree into one string of texts and map
 * latitudes, and await polls it for a substring. answer fills in and confirms the newest dialog.
 */
package com.mivolia.sbg.morningnews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.mivolia.sbg.morningnews.dao.AlarmDao_;
import com.mivolia.sbg.morningnews.model.Alarm;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.wsi.android.framework.map.WSIMapView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MorningNewsTest {

    /**
     * Static, so one stub process serves every test; it is started again when a test has killed
     * it.
     */
    private static Process sWeatherService;
    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity_> mController;

    @Before
    public void open() throws Exception {
        if (sWeatherService == null || !sWeatherService.isAlive()) {
            // The stub listens on the port taken from the service URL in resources, so the app and
            // the stub agree.
            String port = "" + Uri.parse(mApp.getString(R.string.service_weather_base)).getPort();
            sWeatherService = new ProcessBuilder("python3", "stubs/weather_service.py", port).start();
            // The shutdown hook kills the stub when the JVM exits, even after failed tests.
            Runtime.getRuntime().addShutdownHook(new Thread(sWeatherService::destroy));
            // Reading one byte blocks until the stub writes output, so no request is sent before
            // it has started.
            sWeatherService.getInputStream().read();
        }
        // Each test starts with a GPS fix, so loadWeather has a device location to ask for.
        setDeviceLocation(47.6);
        mController = Robolectric.buildActivity(MainActivity_.class).setup();
        // Waits for the whole first screen: location, current conditions, slider labels and the
        // first daily forecasts.
        await("Seattle, WA Now 52° Cloudy Feels like 49° S 8 mph 81% 20% Now 1 PM 2 PM Fri 54° / 44° Rain Sat 50° / 41° Cloudy Sun");
    }

    private void setDeviceLocation(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-122.5);
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private String screen() {
        return screen(mController.get().getWindow().getDecorView());
    }

    private String screen(View view) {
        // Runs pending UI tasks first, so posted updates are on screen before they are read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // Non-empty TextViews add their text and a map adds its centre latitude, each followed by
        // a space, so the pieces read as words.
        String shown = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + " " : view instanceof WSIMapView
                ? "[map " + (float) ((WSIMapView) view).getCameraPosition().target.latitude + "] " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += screen(((ViewGroup) view).getChildAt(i));
        }
        // A hidden view drops its whole subtree, so GONE text disappears from the string.
        // Newlines, as in the daily cells, become spaces.
        return view.getVisibility() == View.VISIBLE ? shown.replace('\n', ' ') : "";
    }

    private void await(String shown) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 seconds, because weather comes from the stub
        // process. The final assert repeats the check so a timeout fails the test.
        for (int i = 0; i < 200 && !screen().contains(shown); i++) {
            Thread.sleep(25);
        }
        assertTrue(screen().contains(shown));
    }

    private View view(int id) {
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return mController.get().findViewById(id);
    }

    private View alarm(int position, int id) {
        // ListView children are the rows on screen, so the position counts from the first visible
        // row.
        return ((ListView) view(R.id.alarm_listview)).getChildAt(position).findViewById(id);
    }

    /**
     * A negative hour clicks the neutral button ("Use my location") and any other value clicks OK.
     * A null text means a time picker set to hour:05; otherwise the dialog's EditText receives the
     * text.
     */
    private static void answer(int hour, String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text == null) {
            ((TimePickerDialog) dialog).updateTime(hour, 5);
        } else {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(hour < 0 ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the click's handlers, toasts and saves run before the next
        // step.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startsOnTheDeviceWeather() throws Exception {
        // Printing the whole screen makes a failing await easier to read.
        System.out.println("Morning News shows: " + screen());
        // Expects the last daily forecast, the map at the default latitude and the alarm controls.
        await("Sun 48° / 39° Cloudy [map 47.61] My location Add alarm");
    }

    @Test
    public void seekBarShowsEachHourAcrossARotation() throws Exception {
        ((SeekBar) view(R.id.weather_hourly_seekbar)).setProgress(2);
        // Slider position 2, the second hourly entry, must still be shown after the activity is
        // recreated.
        mController.recreate();
        await("Seattle, WA 2 PM 54° Rain Now 1 PM");
    }

    @Test
    public void dailyArrowsScrollByPage() {
        view(R.id.daily_right_arrow).performClick();
        // One right tap moves by a page, and one left tap returns exactly to 0.
        assertTrue(view(R.id.daily_forecast_scrollview).getScrollX() > 0);
        view(R.id.daily_left_arrow).performClick();
        assertEquals(0, view(R.id.daily_forecast_scrollview).getScrollX());
    }

    @Test
    public void changesTheLocationToAPlaceOrTheDeviceAndKeepsItWhenNoneIsFound() throws Exception {
        // In order: a blank place is refused with a toast, and a zip code loads that place and
        // stores its latitude. The empty entry uses the neutral button and returns to the device
        // location. The stub is then killed, and in the end the device-location weather must still
        // be shown.
        for (String place : new String[]{" ", "98501", "", "Atlantis", "Olympia"}) {
            view(R.id.weather_location_container).performClick();
            answer(place.isEmpty() ? -1 : 0, place);
            if (place.equals(" ")) {
                assertEquals("Enter a city or zip code", ShadowToast.getTextOfLatestToast());
            } else if (place.equals("98501")) {
                await("Olympia, WA Now 50° Sunny Feels like 46° SW 12 mph 90% 0% Hourly forecast unavailable Fri 51° / 43° Sunny");
                // The forecast's latitude is written to preferences for the map.
                assertEquals(47.04f, new Prefs_(mApp).latitude().get(), 0.001);
            } else if (place.isEmpty()) {
                await("Seattle, WA Now 52°");
            } else {
                sWeatherService.destroy();
                sWeatherService.waitFor();
            }
        }
        // Gives any late request time to finish before the final check that the earlier weather
        // remains.
        Thread.sleep(500);
        await("Seattle, WA Now 52°");
    }

    @Test
    public void mapCentresOnTheDeviceAndFollowsItsMenu() throws Exception {
        // Moves the simulated fix so the location button has a new place to centre on.
        setDeviceLocation(47.04);
        view(R.id.wsi_location_button).performClick();
        // Clicks each menu item once: legend on, each map feature toggled on, and one step through
        // the layers.
        for (int item : new int[]{R.id.menu_map_toggle_legend, R.id.menu_map_type, R.id.menu_map_looping, R.id.menu_alerts, R.id.menu_overlays, R.id.menu_layers}) {
            shadowOf(mController.get()).clickMenuItem(item);
        }
        WSIMapView map = (WSIMapView) view(R.id.wsi_map_view);
        assertTrue(map.isFeatureShown("Satellite") && map.isFeatureShown("Radar loop") && map.isFeatureShown("Alerts") && map.isFeatureShown("Overlays"));
        assertEquals(View.VISIBLE, view(R.id.wsi_legend_imageview).getVisibility());
        // One layer step from the map's starting layer must give "Clouds".
        assertEquals("Clouds", map.getLayer());
        // After recreation the map must keep the device-centred camera rather than fall back to
        // the stored coordinates.
        mController.recreate();
        await("[map 47.04]");
    }

    @Test
    public void alarmsAreAddedEditedDeletedAndKept() throws Exception {
        // Adds alarms at 7:05 and 18:05, then moves the first one to 12:05; the list must show
        // 12:05 PM and 6:05 PM.
        for (int hour : new int[]{7, 18}) {
            view(R.id.alarm_add_button).performClick();
            answer(hour, null);
        }
        alarm(0, R.id.alarm_time_textview).performClick();
        answer(12, null);
        await("Add alarm 12:05 PM 6:05 PM");
        // The first click deletes row 1 (6:05 PM). The rest act on row 0: disable it, turn vibrate
        // on, open details, enable repeat and open the ringtone picker.
        int[] clicks = {R.id.alarm_delete_button, R.id.alarm_toggle, R.id.alarm_vibrate_checkbox, R.id.alarm_detail_toggle, R.id.alarm_repeat_checkbox, R.id.alarm_ringtone_button};
        for (int click = 0; click < clicks.length; click++) {
            alarm(click == 0 ? 1 : 0, clicks[click]).performClick();
        }
        // Checks boxes 1, 3 and 5, which are Monday, Wednesday and Friday.
        for (int day = 1; day < 6; day += 2) {
            ((ViewGroup) alarm(0, R.id.alarm_repeat_container)).getChildAt(day).performClick();
        }
        Intent picker = shadowOf(mController.get()).getNextStartedActivityForResult().intent;
        // Returns the picker's result with the alarm id as request code, as MainActivity expects.
        shadowOf(mController.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/7")));
        alarm(0, R.id.alarm_label_textview).performClick();
        answer(0, "Work");
        // Tears the activity down and builds a new one, so the checks read only what the database
        // kept.
        mController.pause().stop().destroy();
        mController = Robolectric.buildActivity(MainActivity_.class).setup();
        Alarm alarm = AlarmDao_.getInstance_(mApp).getAlarms().get(0);
        // Expects the alarm disabled, vibrating and holding the picked URI.
        assertEquals("false true content://media/7", alarm.mEnabled + " " + alarm.mVibrate + " " + alarm.mRingtone);
        alarm(0, R.id.alarm_detail_toggle).performClick();
        // The repeat summary appears in the row, and the detail area shows vibrate, the label and
        // delete.
        await("Add alarm 12:05 PM Mon, Wed, Fri Repeat");
        await("Vibrate Work Delete");
    }
}
