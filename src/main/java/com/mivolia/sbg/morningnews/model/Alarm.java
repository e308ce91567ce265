/*
 * Mutable alarm record: mId 0 marks one not yet stored, and mDays holds one bit per weekday.
 */
package com.mivolia.sbg.morningnews.model;

public class Alarm {

    public long mId;
    public int mHour, mMinute, mDays;
    public boolean mEnabled = true, mVibrate;
    public String mRingtone, mLabel = "";
}
