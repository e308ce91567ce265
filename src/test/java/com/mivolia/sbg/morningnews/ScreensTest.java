package com.mivolia.sbg.morningnews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.mivolia.sbg.morningnews.dao.AlarmDao_;
import com.mivolia.sbg.morningnews.model.Alarm;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.wsi.android.framework.map.WSIMapView;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

public class ScreensTest extends AppTest {

    private ActivityController<MainActivity_> mController;

    @Before
    public void open() throws Exception {
        new Prefs_(mApp).weatherLocation().put("");
        setDeviceLocation(47.6, -122.3);
        mController = Robolectric.buildActivity(MainActivity_.class).setup();
        await(() -> text(R.id.weather_feels_like_value).equals("49°") && text(R.id.weather_location_textview).equals("Seattle, WA"));
    }

    @After
    public void close() {
        mController.pause().stop().destroy();
    }

    private View view(int id) {
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return mController.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private WSIMapView map() {
        return (WSIMapView) view(R.id.wsi_map_view);
    }

    private static String screen(View view) {
        String shown = view instanceof TextView ? ((TextView) view).getText() + " " : view instanceof WSIMapView
                ? "[map at " + ((WSIMapView) view).getCameraPosition().target.latitude + "] " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += screen(((ViewGroup) view).getChildAt(i));
        }
        return view.getVisibility() == View.VISIBLE ? shown : "";
    }

    @Test
    public void startsOnTheWeatherOfTheDevice() {
        System.out.println("Morning News shows: " + screen(mController.get().getWindow().getDecorView()).replace('\n', ' '));
        assertEquals("52° Cloudy 81%", text(R.id.weather_temperature_textview) + " " + text(R.id.weather_summary_textview) + " " + text(R.id.weather_humidity_value));
    }

    @Test
    public void seekBarShowsEachHourAcrossARotation() throws Exception {
        ((SeekBar) view(R.id.weather_hourly_seekbar)).setProgress(2);
        mController.recreate();
        await(() -> text(R.id.weather_time_textview).equals("2 PM") && text(R.id.weather_summary_textview).equals("Rain"));
        assertEquals(View.GONE, view(R.id.weather_feels_like_label).getVisibility());
    }

    @Test
    public void dailyArrowsScrollByPageAndHideAtEachEnd() {
        assertEquals(4, ((ViewGroup) view(R.id.daily_forecast_container)).getChildCount());
        while (view(R.id.daily_right_arrow).getVisibility() == View.VISIBLE) {
            view(R.id.daily_right_arrow).performClick();
        }
        assertTrue(view(R.id.daily_forecast_scrollview).getScrollX() > 0);
        while (view(R.id.daily_left_arrow).getVisibility() == View.VISIBLE) {
            view(R.id.daily_left_arrow).performClick();
        }
        assertEquals(0, view(R.id.daily_forecast_scrollview).getScrollX());
    }

    private void enterLocation(String place, int button) {
        view(R.id.weather_location_container).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(place);
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changesTheLocationToATypedPlaceOrTheDevice() throws Exception {
        enterLocation(" ", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter a city or zip code", ShadowToast.getTextOfLatestToast());
        enterLocation("98501", AlertDialog.BUTTON_POSITIVE);
        await(() -> text(R.id.weather_location_textview).equals("Olympia, WA") && text(R.id.weather_temperature_textview).equals("50°"));
        assertEquals(View.VISIBLE, view(R.id.weather_hourly_unavailable_textview).getVisibility());
        enterLocation("", AlertDialog.BUTTON_NEUTRAL);
        await(() -> text(R.id.weather_location_textview).equals("Seattle, WA"));
    }

    @Test
    public void mapOpensOnTheWeatherPlaceAndCentresOnTheDeviceAcrossARotation() {
        assertEquals("komo 47.61", map().getMapId() + " " + (float) map().getCameraPosition().target.latitude);
        view(R.id.wsi_location_button).performClick();
        mController.recreate();
        setDeviceLocation(47.04, -122.9);
        assertEquals(47.04, map().getCameraPosition().target.latitude, 0.01);
    }

    @Test
    public void mapMenuItemsChangeTheMap() {
        for (int item : new int[]{R.id.menu_map_toggle_legend, R.id.menu_map_type, R.id.menu_map_looping, R.id.menu_alerts, R.id.menu_layers}) {
            shadowOf(mController.get()).clickMenuItem(item);
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(mController.get()).clickMenuItem(R.id.menu_overlays);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(View.VISIBLE, view(R.id.wsi_legend_imageview).getVisibility());
        assertTrue(map().isSatellite() && map().isLooping() && map().isAlertsShown() && map().isOverlayShown("Highways"));
        assertEquals("Temperature", map().getLayer());
    }

    private View alarm(int position, int id) {
        return ((ListView) view(R.id.alarm_listview)).getChildAt(position).findViewById(id);
    }

    private static void answer(int hour, String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (label == null) {
            ((TimePickerDialog) dialog).updateTime(hour, 5);
        } else {
            ((EditText) shadowOf((AlertDialog) dialog).getView()).setText(label);
        }
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alarmsAreAddedEditedDeletedAndKept() {
        view(R.id.alarm_add_button).performClick();
        answer(7, null);
        view(R.id.alarm_add_button).performClick();
        answer(18, null);
        alarm(0, R.id.alarm_time_textview).performClick();
        answer(12, null);
        assertEquals("12:05 PM", ((TextView) alarm(0, R.id.alarm_time_textview)).getText() + " " + ((TextView) alarm(0, R.id.alarm_meridian_textview)).getText());
        alarm(1, R.id.alarm_label_textview).performClick();
        answer(0, "");
        assertEquals("Label", ((TextView) alarm(1, R.id.alarm_label_textview)).getHint());
        alarm(1, R.id.alarm_delete_button).performClick();
        alarm(0, R.id.alarm_toggle).performClick();
        alarm(0, R.id.alarm_vibrate_checkbox).performClick();
        alarm(0, R.id.alarm_detail_toggle).performClick();
        assertEquals(View.VISIBLE, alarm(0, R.id.alarm_detail_container).getVisibility());
        assertEquals(R.drawable.ic_contract, shadowOf(((ImageView) alarm(0, R.id.alarm_expand_contract_button)).getDrawable()).getCreatedFromResId());
        alarm(0, R.id.alarm_repeat_checkbox).performClick();
        for (int day = 1; day < 6; day += 2) {
            ((ViewGroup) alarm(0, R.id.alarm_repeat_container)).getChildAt(day).performClick();
        }
        assertEquals("Mon, Wed, Fri", ((TextView) alarm(0, R.id.alarm_repeat_summary_textview)).getText().toString());
        alarm(0, R.id.alarm_ringtone_button).performClick();
        Intent picker = shadowOf(mController.get()).getNextStartedActivityForResult().intent;
        shadowOf(mController.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/7")));
        alarm(0, R.id.alarm_label_textview).performClick();
        answer(0, "Work");
        close();
        mController = Robolectric.buildActivity(MainActivity_.class).setup();
        Alarm alarm = AlarmDao_.getInstance_(mApp).getAlarms().get(0);
        assertEquals("1 false true 42 content://media/7", AlarmDao_.getInstance_(mApp).getAlarms().size() + " " + alarm.mEnabled + " " + alarm.mVibrate
                + " " + alarm.mDays + " " + alarm.mRingtone);
        assertEquals("Work 12:05", ((TextView) alarm(0, R.id.alarm_label_textview)).getText() + " " + ((TextView) alarm(0, R.id.alarm_time_textview)).getText());
    }
}
