/*
 * Shows the forecast and map fragments above a list of alarms kept in AlarmDao. Every alarm change
 * is saved through AlarmDao first, and refreshAlarms then reloads the whole list from the table.
 * Changes come from the add button, from the ringtone picker result, and from rows that call back
 * here after a delete. The ringtone result is matched to its alarm because each row uses its alarm
 * id as the request code.
 */
package com.mivolia.sbg.morningnews;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean;
import com.mivolia.sbg.morningnews.dao.AlarmDao;
import com.mivolia.sbg.morningnews.fragment.*;
import com.mivolia.sbg.morningnews.model.Alarm;
import com.mivolia.sbg.morningnews.view.*;

import org.androidannotations.annotations.*;

@EActivity(R.layout.activity_main)
public class MainActivity extends SherlockFragmentActivity {

    @Bean
    AlarmDao mAlarmDao;
    @Bean
    AlarmTimePickerBean mAlarmTimePickerBean;
    @ViewById(R.id.alarm_listview)
    ListView mAlarmListView;
    private ArrayAdapter<Alarm> mAlarmAdapter;

    @AfterViews
    void initViews() {
        // Fragments are added only when the container is empty, so a restored activity does not
        // stack a second pair on top of the ones the fragment manager brought back.
        if (getSupportFragmentManager().findFragmentById(R.id.forecast_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.forecast_container, ForecastFragment_.builder().build())
                    .add(R.id.map_container, WSIWeatherFragment_.builder().build()).commit();
        }
        // Resource id 0 is passed because getView builds its own rows and never inflates through
        // the adapter.
        mAlarmAdapter = new ArrayAdapter<Alarm>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are rebound rather than rebuilt, and bind resets every widget so
                // nothing from the previous alarm is left on screen.
                AlarmListViewItem item = convertView != null ? (AlarmListViewItem) convertView : AlarmListViewItem_.build(MainActivity.this);
                item.bind(getItem(position));
                return item;
            }
        };
        mAlarmListView.setAdapter(mAlarmAdapter);
        refreshAlarms();
    }

    @Click(R.id.alarm_add_button)
    void onAddAlarmClicked() {
        // The picker opens at 7:00. The new alarm keeps its defaults: enabled, no ringtone and an
        // empty label. Its mId is 0 until save writes back the assigned row id.
        mAlarmTimePickerBean.pickTime(7, 0, (view, hourOfDay, minute) -> {
            Alarm alarm = new Alarm();
            alarm.mHour = hourOfDay;
            alarm.mMinute = minute;
            mAlarmDao.save(alarm);
            refreshAlarms();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the alarm whose id equals the request code takes the picked ringtone, and a non-OK
        // result changes nothing. A null URI is stored as null, which the row shows as the default
        // ringtone.
        for (Alarm alarm : mAlarmDao.getAlarms()) {
            if (resultCode == RESULT_OK && alarm.mId == requestCode) {
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                alarm.mRingtone = ringtone == null ? null : ringtone.toString();
                mAlarmDao.save(alarm);
                refreshAlarms();
            }
        }
    }

    /**
     * Clears and reloads instead of patching entries, so the list always mirrors the table.
     */
    public void refreshAlarms() {
        mAlarmAdapter.clear();
        mAlarmAdapter.addAll(mAlarmDao.getAlarms());
    }
}
