package com.mivolia.sbg.morningnews.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mivolia.sbg.morningnews.MainActivity;
import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean;
import com.mivolia.sbg.morningnews.dao.AlarmDao;
import com.mivolia.sbg.morningnews.model.Alarm;

import java.text.DateFormatSymbols;

public class AlarmListViewItem extends LinearLayout
        implements TimePickerDialog.OnTimeSetListener, CompoundButton.OnCheckedChangeListener {

    private static final int EVERY_DAY = 0x7f;

    AlarmDao mAlarmDao;
    AlarmTimePickerBean mAlarmTimePickerBean;
    TextView mTimeTextView;
    TextView mMeridianTextView;
    TextView mRepeatSummaryTextView;
    TextView mLabelTextView;
    Button mRingtoneButton;
    CompoundButton mAlarmToggle;
    CheckBox mVibrateCheckbox;
    CheckBox mRepeatCheckBox;
    ViewGroup mRepeatContainer;
    View mDetailToggle;
    View mDetailContainer;
    ImageView mExpandContractView;

    private Alarm mAlarm;
    private boolean mBinding;

    public AlarmListViewItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mDetailToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean expand = mDetailContainer.getVisibility() != VISIBLE;
                mDetailContainer.setVisibility(expand ? VISIBLE : GONE);
                mExpandContractView.setImageResource(expand ? R.drawable.ic_contract : R.drawable.ic_expand);
            }
        });
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int day = 1; day <= 7; day++) {
            CheckBox dayCheckBox = new CheckBox(getContext());
            dayCheckBox.setText(weekdays[day]);
            dayCheckBox.setOnCheckedChangeListener(this);
            mRepeatContainer.addView(dayCheckBox);
        }
    }

    public void bind(Alarm alarm) {
        mAlarm = alarm;
        mBinding = true;
        mTimeTextView.setText(String.format("%d:%02d", (alarm.mHour + 11) % 12 + 1, alarm.mMinute));
        mMeridianTextView.setText(alarm.mHour < 12 ? "AM" : "PM");
        mAlarmToggle.setChecked(alarm.mEnabled);
        mVibrateCheckbox.setChecked(alarm.mVibrate);
        mLabelTextView.setText(alarm.mLabel);
        mRingtoneButton.setText(alarm.mRingtone == null ? "Default ringtone"
                : RingtoneManager.getRingtone(getContext(), Uri.parse(alarm.mRingtone)).getTitle(getContext()));
        int days = alarm.mDays;
        mRepeatCheckBox.setChecked(days != 0);
        for (int i = 0; i < 7; i++) {
            ((CompoundButton) mRepeatContainer.getChildAt(i)).setChecked((days & 1 << i) != 0);
        }
        updateRepeatSummary();
        mBinding = false;
    }

    void onTimeClicked() {
        mAlarmTimePickerBean.pickTime(mAlarm.mHour, mAlarm.mMinute, this);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mAlarm.mHour = hourOfDay;
        mAlarm.mMinute = minute;
        save();
        bind(mAlarm);
    }

    void onEnabledChanged(CompoundButton button, boolean checked) {
        mAlarm.mEnabled = checked;
        save();
    }

    void onVibrateChanged(CompoundButton button, boolean checked) {
        mAlarm.mVibrate = checked;
        save();
    }

    void onRepeatChanged(CompoundButton button, boolean checked) {
        mRepeatContainer.setVisibility(checked ? VISIBLE : GONE);
        for (int i = 0; !checked && i < 7; i++) {
            ((CompoundButton) mRepeatContainer.getChildAt(i)).setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton dayCheckBox, boolean checked) {
        int day = 1 << mRepeatContainer.indexOfChild(dayCheckBox);
        mAlarm.mDays = checked ? mAlarm.mDays | day : mAlarm.mDays & ~day;
        save();
        updateRepeatSummary();
    }

    void onRingtoneClicked() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        ((Activity) getContext()).startActivityForResult(intent, (int) mAlarm.mId);
    }

    void onLabelClicked() {
        final EditText input = new EditText(getContext());
        input.setText(mAlarm.mLabel);
        new AlertDialog.Builder(getContext()).setTitle("Label").setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlarm.mLabel = input.getText().toString();
                        save();
                        mLabelTextView.setText(mAlarm.mLabel);
                    }
                })
                .show();
    }

    void onDeleteClicked() {
        mAlarmDao.delete(mAlarm);
        ((MainActivity) getContext()).refreshAlarms();
    }

    private void save() {
        if (!mBinding) {
            mAlarmDao.save(mAlarm);
        }
    }

    private void updateRepeatSummary() {
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if ((mAlarm.mDays & 1 << i) != 0) {
                summary.append(summary.length() == 0 ? "" : ", ").append(((CompoundButton) mRepeatContainer.getChildAt(i)).getText());
            }
        }
        mRepeatSummaryTextView.setText(mAlarm.mDays == EVERY_DAY ? "Every day" : summary);
    }
}
