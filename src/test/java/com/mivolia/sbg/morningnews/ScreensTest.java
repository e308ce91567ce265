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
        await(() -> text(R.id.weather_temperature_textview).equals("52°") && text(R.id.weather_location_textview).equals("Seattle, WA"));
    }

    @After
    public void close() {
        mController.pause().stop().destroy();
    }

    private View view(int id) {
        ShadowLooper.idleMainLooper();
        return mController.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private WSIMapView map() {
        return (WSIMapView) view(R.id.wsi_map_view);
    }

    private static String screen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String shown = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + " | "
                : view instanceof WSIMapView ? "[map at " + ((WSIMapView) view).getCameraPosition().target.latitude + "] | " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += screen(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    @Test
    public void startsOnTheCurrentConditionsOfTheDevice() {
        System.out.println("Morning News shows: " + screen(mController.get().getWindow().getDecorView()).replace('\n', ' '));
        assertEquals("Now Cloudy 49° S 8 mph 81% 20%", String.join(" ", text(R.id.weather_time_textview), text(R.id.weather_summary_textview),
                text(R.id.weather_feels_like_value), text(R.id.weather_wind_value), text(R.id.weather_humidity_value), text(R.id.weather_precipitation_value)));
    }

    @Test
    public void seekBarShowsEachHourAcrossARotation() throws Exception {
        assertEquals(3, ((ViewGroup) view(R.id.weather_seek_label_container)).getChildCount());
        ((SeekBar) view(R.id.weather_hourly_seekbar)).setProgress(2);
        assertEquals("2 PM 54° Rain", text(R.id.weather_time_textview) + " " + text(R.id.weather_temperature_textview) + " " + text(R.id.weather_summary_textview));
        assertEquals(View.GONE, view(R.id.weather_feels_like_label).getVisibility());
        mController.recreate();
        await(() -> text(R.id.weather_time_textview).equals("2 PM"));
        assertEquals(View.GONE, view(R.id.weather_feels_like_value).getVisibility());
        ((SeekBar) view(R.id.weather_hourly_seekbar)).setProgress(0);
        assertEquals(View.VISIBLE, view(R.id.weather_feels_like_value).getVisibility());
    }

    @Test
    public void dailyArrowsScrollByPageAndHideAtEachEnd() {
        assertEquals("Mon\n51° / 40°\nSunny", ((TextView) ((ViewGroup) view(R.id.daily_forecast_container)).getChildAt(3)).getText().toString());
        assertEquals(View.INVISIBLE, view(R.id.daily_left_arrow).getVisibility());
        for (int page = 0; view(R.id.daily_right_arrow).getVisibility() == View.VISIBLE && page < 9; page++) {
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
        assertEquals("", new Prefs_(mApp).weatherLocation().get());
        enterLocation("98501", AlertDialog.BUTTON_POSITIVE);
        await(() -> text(R.id.weather_location_textview).equals("Olympia, WA") && text(R.id.weather_temperature_textview).equals("50°"));
        assertEquals(View.VISIBLE, view(R.id.weather_hourly_unavailable_textview).getVisibility());
        assertEquals(View.GONE, view(R.id.weather_hourly_seekbar).getVisibility());
        assertEquals("98501", new Prefs_(mApp).weatherLocation().get());
        enterLocation("", AlertDialog.BUTTON_NEUTRAL);
        await(() -> text(R.id.weather_location_textview).equals("Seattle, WA"));
        assertEquals("", new Prefs_(mApp).weatherLocation().get());
    }

    @Test
    public void mapOpensOnTheWeatherPlaceAndCentresOnTheDeviceAcrossARotation() {
        assertEquals("1081 komo 47.61", map().getMemberId() + " " + map().getMapId() + " " + (float) map().getCameraPosition().target.latitude);
        view(R.id.wsi_location_button).performClick();
        setDeviceLocation(47.04, -122.9);
        assertEquals(47.04, map().getCameraPosition().target.latitude, 0.01);
        view(R.id.wsi_location_button).performClick();
        mController.recreate();
        assertEquals(47.04, map().getCameraPosition().target.latitude, 0.01);
        setDeviceLocation(47.5, -122.5);
        assertEquals(47.5, map().getCameraPosition().target.latitude, 0.01);
    }

    @Test
    public void mapMenuItemsChangeTheMap() {
        ShadowActivity activity = shadowOf(mController.get());
        for (int item : new int[]{R.id.menu_map_toggle_legend, R.id.menu_map_type, R.id.menu_map_looping, R.id.menu_alerts, R.id.menu_map_looping}) {
            activity.clickMenuItem(item);
        }
        assertEquals(View.VISIBLE, view(R.id.wsi_legend_imageview).getVisibility());
        assertTrue(map().isSatellite() && !map().isLooping() && map().isAlertsShown());
        activity.clickMenuItem(R.id.menu_layers);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        activity.clickMenuItem(R.id.menu_overlays);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Temperature true false", map().getLayer() + " " + map().isOverlayShown("Highways") + " " + map().isOverlayShown("Counties"));
    }

    private View alarm(int position, int id) {
        return ((ListView) view(R.id.alarm_listview)).getChildAt(position).findViewById(id);
    }

    private String alarmText(int position, int id) {
        return ((TextView) alarm(position, id)).getText().toString();
    }

    private Alarm stored(int position) {
        return AlarmDao_.getInstance_(mApp).getAlarms().get(position);
    }

    private static void answer(int hour, String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof TimePickerDialog) {
            ((TimePickerDialog) dialog).updateTime(hour, 5);
        } else {
            ((EditText) shadowOf((AlertDialog) dialog).getView()).setText(label);
        }
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void alarmsAreAddedEditedDeletedAndKept() {
        view(R.id.alarm_add_button).performClick();
        answer(7, null);
        view(R.id.alarm_add_button).performClick();
        answer(18, null);
        assertEquals("7:05 AM 6:05 PM", alarmText(0, R.id.alarm_time_textview) + " " + alarmText(0, R.id.alarm_meridian_textview) + " "
                + alarmText(1, R.id.alarm_time_textview) + " " + alarmText(1, R.id.alarm_meridian_textview));
        alarm(0, R.id.alarm_time_textview).performClick();
        answer(12, null);
        assertEquals("12:05 PM", alarmText(0, R.id.alarm_time_textview) + " " + alarmText(0, R.id.alarm_meridian_textview));
        alarm(0, R.id.alarm_toggle).performClick();
        alarm(0, R.id.alarm_vibrate_checkbox).performClick();
        assertTrue(stored(0).mHour == 12 && !stored(0).mEnabled && stored(0).mVibrate);

        alarm(0, R.id.alarm_detail_toggle).performClick();
        assertEquals(View.VISIBLE, alarm(0, R.id.alarm_detail_container).getVisibility());
        assertEquals(R.drawable.ic_contract, shadowOf(((ImageView) alarm(0, R.id.alarm_expand_contract_button)).getDrawable()).getCreatedFromResId());
        alarm(0, R.id.alarm_detail_toggle).performClick();
        assertEquals(View.GONE, alarm(0, R.id.alarm_detail_container).getVisibility());

        alarm(0, R.id.alarm_repeat_checkbox).performClick();
        ViewGroup days = (ViewGroup) alarm(0, R.id.alarm_repeat_container);
        for (int day = 1; day < 6; day += 2) {
            days.getChildAt(day).performClick();
        }
        assertEquals("Mon, Wed, Fri " + 0b101010, alarmText(0, R.id.alarm_repeat_summary_textview) + " " + stored(0).mDays);
        for (int day = 0; day < 7; day += 2) {
            days.getChildAt(day).performClick();
        }
        assertEquals("Every day", alarmText(0, R.id.alarm_repeat_summary_textview));
        alarm(0, R.id.alarm_repeat_checkbox).performClick();
        assertEquals(" 0", alarmText(0, R.id.alarm_repeat_summary_textview) + " " + stored(0).mDays);

        alarm(0, R.id.alarm_ringtone_button).performClick();
        Intent picker = shadowOf(mController.get()).getNextStartedActivityForResult().intent;
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(mController.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER + " " + tone, picker.getAction() + " " + stored(0).mRingtone);
        assertNotEquals("Default ringtone", alarmText(0, R.id.alarm_ringtone_button));

        alarm(0, R.id.alarm_label_textview).performClick();
        answer(0, "Work");
        alarm(1, R.id.alarm_label_textview).performClick();
        answer(0, "");
        assertEquals("Work Label", alarmText(0, R.id.alarm_label_textview) + " " + ((TextView) alarm(1, R.id.alarm_label_textview)).getHint());
        assertEquals("", stored(1).mLabel);

        alarm(1, R.id.alarm_delete_button).performClick();
        close();
        mController = Robolectric.buildActivity(MainActivity_.class).setup();
        assertEquals(1, ((ListView) view(R.id.alarm_listview)).getCount());
        assertEquals("12:05 Work", alarmText(0, R.id.alarm_time_textview) + " " + alarmText(0, R.id.alarm_label_textview));
    }
}
