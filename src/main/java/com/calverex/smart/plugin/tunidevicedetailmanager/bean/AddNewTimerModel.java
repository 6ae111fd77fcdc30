package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The timer just added. */
public class AddNewTimerModel {
    public String timerId;
}
