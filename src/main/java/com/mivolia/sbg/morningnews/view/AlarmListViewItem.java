/*
 * One alarm row: time, on/off switch, and an expandable detail area with vibrate, repeat days,
 * ringtone, label and delete. bind copies an Alarm into the widgets with mBinding set, so
 * listeners fired by those setters do not write to the database. User changes go straight through
 * save to AlarmDao. Repeat days form a 7-bit mask in which bit i matches the ith day box built in
 * onFinishInflate, which must run before bind. The ringtone pick returns to MainActivity, which
 * saves it and rebinds the rows.
 */
package com.mivolia.sbg.morningnews.view;

import android.app.*;
import android.content.*;
import android.media.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.mivolia.sbg.morningnews.*;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean;
import com.mivolia.sbg.morningnews.dao.AlarmDao;
import com.mivolia.sbg.morningnews.model.Alarm;

import java.text.DateFormatSymbols;

public class AlarmListViewItem extends LinearLayout
        implements TimePickerDialog.OnTimeSetListener, CompoundButton.OnCheckedChangeListener {

    AlarmDao mAlarmDao;
    AlarmTimePickerBean mAlarmTimePickerBean;
    TextView mTimeTextView, mMeridianTextView, mRepeatSummaryTextView, mLabelTextView;
    Button mRingtoneButton;
    CompoundButton mAlarmToggle;
    CheckBox mVibrateCheckbox, mRepeatCheckBox;
    ViewGroup mRepeatContainer;
    View mDetailToggle, mDetailContainer;
    ImageView mExpandContractView;
    /**
     * The alarm shown by this row; edits change this object in place and then save it.
     */
    private Alarm mAlarm;
    /**
     * True only inside bind.
     */
    private boolean mBinding;

    public AlarmListViewItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mDetailToggle.setOnClickListener(view -> {
            // Toggles the details; the arrow points up while they are open.
            boolean expand = mDetailContainer.getVisibility() != VISIBLE;
            mDetailContainer.setVisibility(expand ? VISIBLE : GONE);
            mExpandContractView.setImageResource(expand ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        });
        // getShortWeekdays is indexed 1 to 7 from Sunday, with entry 0 unused. So child i of the
        // container is weekday i + 1 and bit i of mDays: Sunday is bit 0 and Monday bit 1.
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
        // (h + 11) % 12 + 1 turns a 24-hour hour into a 12-hour one: 0 becomes 12, 12 stays 12 and
        // 13 becomes 1.
        mTimeTextView.setText(String.format("%d:%02d", (alarm.mHour + 11) % 12 + 1, alarm.mMinute));
        mMeridianTextView.setText(alarm.mHour < 12 ? "AM" : "PM");
        mAlarmToggle.setChecked(alarm.mEnabled);
        mVibrateCheckbox.setChecked(alarm.mVibrate);
        mLabelTextView.setText(alarm.mLabel);
        Ringtone ringtone = alarm.mRingtone == null ? null : RingtoneManager.getRingtone(getContext(), Uri.parse(alarm.mRingtone));
        // No stored URI shows "Default ringtone", and a stored URI the ringtone manager cannot
        // resolve shows "Unknown ringtone".
        mRingtoneButton.setText(ringtone != null ? ringtone.getTitle(getContext()) : alarm.mRingtone == null ? "Default ringtone" : "Unknown ringtone");
        mRepeatCheckBox.setChecked(alarm.mDays != 0);
        // Sets each day box from its bit. For example, mDays 42 (binary 101010) checks boxes 1, 3
        // and 5, which are Monday, Wednesday and Friday.
        for (int i = 0; i < 7; i++) {
            ((CompoundButton) mRepeatContainer.getChildAt(i)).setChecked((alarm.mDays & 1 << i) != 0);
        }
        updateRepeatSummary();
        // Cleared only at the end, so every setter above runs with saving turned off.
        mBinding = false;
    }

    void onTimeClicked() {
        // Opens the picker at the alarm's own time, with this row as the listener.
        mAlarmTimePickerBean.pickTime(mAlarm.mHour, mAlarm.mMinute, this);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mAlarm.mHour = hourOfDay;
        mAlarm.mMinute = minute;
        // Rebinds after saving so the time and AM/PM text show the new hour.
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
        // Unchecking repeat clears every day box; each box's listener then clears its bit and
        // saves, so mDays ends at 0. Checking only reveals the boxes.
        for (int i = 0; !checked && i < 7; i++) {
            ((CompoundButton) mRepeatContainer.getChildAt(i)).setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton dayCheckBox, boolean checked) {
        // The box's position in the container picks the bit: box 3 toggles 1 << 3 = 8.
        int day = 1 << mRepeatContainer.indexOfChild(dayCheckBox);
        // OR sets the bit and AND NOT clears it, so the other days keep theirs.
        mAlarm.mDays = checked ? mAlarm.mDays | day : mAlarm.mDays & ~day;
        save();
        updateRepeatSummary();
    }

    void onRingtoneClicked() {
        // The alarm id, narrowed to int, is the request code MainActivity matches to find the
        // alarm.
        Intent picker = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER).putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        ((Activity) getContext()).startActivityForResult(picker, (int) mAlarm.mId);
    }

    void onLabelClicked() {
        EditText input = new EditText(getContext());
        input.setText(mAlarm.mLabel);
        // Only OK stores the label; dismissing the dialog keeps the old one.
        new AlertDialog.Builder(getContext()).setTitle("Label").setView(input).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            mAlarm.mLabel = input.getText().toString();
            save();
            mLabelTextView.setText(mAlarm.mLabel);
        }).show();
    }

    void onDeleteClicked() {
        // The row's context must be MainActivity for this cast. After the reload this row may be
        // rebound to another alarm.
        mAlarmDao.delete(mAlarm);
        ((MainActivity) getContext()).refreshAlarms();
    }

    private void save() {
        // Skipping saves while binding keeps a rebind from writing the values it is loading back
        // to the table.
        if (!mBinding) {
            mAlarmDao.save(mAlarm);
        }
    }

    /**
     * Joins the labels of the set days in weekday order with ", ": bits 1, 3 and 5 give "Mon, Wed,
     * Fri" in an English locale.
     */
    private void updateRepeatSummary() {
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if ((mAlarm.mDays & 1 << i) != 0) {
                summary.append(summary.length() == 0 ? "" : ", ").append(((CompoundButton) mRepeatContainer.getChildAt(i)).getText());
            }
        }
        mRepeatSummaryTextView.setText(summary);
    }
}
