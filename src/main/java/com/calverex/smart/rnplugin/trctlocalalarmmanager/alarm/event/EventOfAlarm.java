package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;

/** The local alarms' bus channel: an alarm that rings. */
public interface EventOfAlarm {

    ThingLiveData<AlarmBean> alarmRing();
}
