package com.mivolia.sbg.morningnews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import com.mivolia.sbg.morningnews.dao.AlarmDao_;
import com.mivolia.sbg.morningnews.model.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private ActivityController<MainActivity_> mController = Robolectric.buildActivity(MainActivity_.class).setup();

    private View item(int position, int id) {
        ShadowLooper.idleMainLooper();
        return ((ListView) mController.get().findViewById(R.id.alarm_listview)).getChildAt(position).findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) item(position, id)).getText().toString();
    }

    private Alarm stored(int position) {
        return AlarmDao_.getInstance_(RuntimeEnvironment.getApplication()).getAlarms().get(position);
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void label(int position, String label) {
        item(position, R.id.alarm_label_textview).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(label);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alarmsAreAddedEditedDeletedAndKept() {
        for (int hour : new int[]{7, 18}) {
            mController.get().findViewById(R.id.alarm_add_button).performClick();
            pickTime(hour, 5);
        }
        assertEquals("7:05 AM 6:05 PM", text(0, R.id.alarm_time_textview) + " " + text(0, R.id.alarm_meridian_textview) + " "
                + text(1, R.id.alarm_time_textview) + " " + text(1, R.id.alarm_meridian_textview));

        item(0, R.id.alarm_time_textview).performClick();
        pickTime(12, 30);
        assertEquals("12:30 PM", text(0, R.id.alarm_time_textview) + " " + text(0, R.id.alarm_meridian_textview));
        item(0, R.id.alarm_toggle).performClick();
        item(0, R.id.alarm_vibrate_checkbox).performClick();
        assertTrue(stored(0).mHour == 12 && !stored(0).mEnabled && stored(0).mVibrate);

        item(0, R.id.alarm_detail_toggle).performClick();
        assertEquals(View.VISIBLE, item(0, R.id.alarm_detail_container).getVisibility());
        assertEquals(R.drawable.ic_contract, shadowOf(((ImageView) item(0, R.id.alarm_expand_contract_button)).getDrawable()).getCreatedFromResId());
        item(0, R.id.alarm_detail_toggle).performClick();
        assertEquals(View.GONE, item(0, R.id.alarm_detail_container).getVisibility());

        item(0, R.id.alarm_repeat_checkbox).performClick();
        LinearLayout days = (LinearLayout) item(0, R.id.alarm_repeat_container);
        assertEquals(View.VISIBLE, days.getVisibility());
        days.getChildAt(1).performClick();
        days.getChildAt(3).performClick();
        days.getChildAt(5).performClick();
        assertEquals("Mon, Wed, Fri", text(0, R.id.alarm_repeat_summary_textview));
        assertEquals(0b101010, stored(0).mDays);
        for (int day = 0; day < 7; day++) {
            if (day % 2 == 0) {
                days.getChildAt(day).performClick();
            }
        }
        assertEquals("Every day", text(0, R.id.alarm_repeat_summary_textview));
        item(0, R.id.alarm_repeat_checkbox).performClick();
        assertEquals("", text(0, R.id.alarm_repeat_summary_textview));
        assertEquals(0, stored(0).mDays);

        item(0, R.id.alarm_ringtone_button).performClick();
        Intent picker = shadowOf(mController.get()).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(mController.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), stored(0).mRingtone);
        assertNotEquals("Default ringtone", text(0, R.id.alarm_ringtone_button));

        label(0, "Work");
        assertEquals("Work", text(0, R.id.alarm_label_textview));
        label(1, "");
        assertEquals("", stored(1).mLabel);
        assertEquals("Label", ((TextView) item(1, R.id.alarm_label_textview)).getHint().toString());

        item(1, R.id.alarm_delete_button).performClick();
        mController.pause().stop().destroy();
        mController = Robolectric.buildActivity(MainActivity_.class).setup();
        assertEquals(1, ((ListView) mController.get().findViewById(R.id.alarm_listview)).getCount());
        assertEquals("12:30 Work", text(0, R.id.alarm_time_textview) + " " + text(0, R.id.alarm_label_textview));
        assertTrue(stored(0).mVibrate);
        mController.pause().stop().destroy();
    }
}
