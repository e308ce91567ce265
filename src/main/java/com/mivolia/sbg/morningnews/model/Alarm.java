package com.mivolia.sbg.morningnews.model;

public class Alarm {

    public long mId;
    public int mHour;
    public int mMinute;
    public int mDays;
    public boolean mEnabled = true;
    public boolean mVibrate;
    public String mRingtone;
    public String mLabel = "";
}
