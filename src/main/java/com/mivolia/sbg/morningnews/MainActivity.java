package com.mivolia.sbg.morningnews;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean;
import com.mivolia.sbg.morningnews.dao.AlarmDao;
import com.mivolia.sbg.morningnews.fragment.ForecastFragment_;
import com.mivolia.sbg.morningnews.fragment.WSIWeatherFragment_;
import com.mivolia.sbg.morningnews.model.Alarm;
import com.mivolia.sbg.morningnews.view.AlarmListViewItem;
import com.mivolia.sbg.morningnews.view.AlarmListViewItem_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.Calendar;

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
        if (getSupportFragmentManager().findFragmentById(R.id.forecast_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.forecast_container, ForecastFragment_.builder().build())
                    .add(R.id.map_container, WSIWeatherFragment_.builder().build())
                    .commit();
        }
        mAlarmAdapter = new ArrayAdapter<Alarm>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                AlarmListViewItem item = convertView == null ? AlarmListViewItem_.build(MainActivity.this) : (AlarmListViewItem) convertView;
                item.bind(getItem(position));
                return item;
            }
        };
        mAlarmListView.setAdapter(mAlarmAdapter);
        refreshAlarms();
    }

    @Click(R.id.alarm_add_button)
    void onAddAlarmClicked() {
        Calendar now = Calendar.getInstance();
        mAlarmTimePickerBean.pickTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Alarm alarm = new Alarm();
                alarm.mHour = hourOfDay;
                alarm.mMinute = minute;
                mAlarmDao.save(alarm);
                refreshAlarms();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Alarm alarm : mAlarmDao.getAlarms()) {
            if (resultCode == RESULT_OK && alarm.mId == requestCode) {
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                alarm.mRingtone = ringtone == null ? null : ringtone.toString();
                mAlarmDao.save(alarm);
                refreshAlarms();
            }
        }
    }

    public void refreshAlarms() {
        mAlarmAdapter.clear();
        mAlarmAdapter.addAll(mAlarmDao.getAlarms());
    }
}
