package com.calverex.smart.rnplugin.trctpanelmanager;

/** A panel presenter whose alarm pages can show only the alarms a filter lets through. */
public interface IGotoAlarm {
    void gotoBleAlarmActivityWithFilter(String dpData, String category, int repeat, boolean enableFilter, int titleColor);

    void gotoDpAlarmActivityWithFilter(String dpData, String category, int repeat, boolean enableFilter, int titleColor);
}
