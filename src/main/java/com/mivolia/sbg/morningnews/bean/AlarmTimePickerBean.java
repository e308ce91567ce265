/*
 * Opens a 12-hour TimePickerDialog on the root context at the given time and passes the chosen
 * time to the caller's listener.
 */
package com.mivolia.sbg.morningnews.bean;

import android.app.TimePickerDialog;
import android.content.Context;

import org.androidannotations.annotations.*;

@EBean
public class AlarmTimePickerBean {

    @RootContext
    Context mContext;

    public void pickTime(int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
        new TimePickerDialog(mContext, listener, hour, minute, false).show();
    }
}
