/*
 * Carries a timer setting page's state between components by parcelling the whole object as one
 * fastjson string and parsing it back on the other side.
 */
package com.calverex.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

/** The timer the setting page works on: mode 0 a new timer, 1 an edit; its target and the DPs it may set. */
public class AlarmTimerWrapperBean implements Parcelable {
    /** Parcelled as its JSON. */
    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            // Reads back the one string writeToParcel wrote. Because the round trip goes through
            // JSON, a field survives only if fastjson both writes and reads it, which for these
            // private fields means a public getter and setter.
            return JSON.parseObject(in.readString(), AlarmTimerWrapperBean.class);
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };


    private int mode;
    private AlarmTimerBean alarmTimerBean;
    private String gwId;
    private String devId;
    private long groupId;
    /**
     * Parsed back as AlarmDpBean objects because the field's generic type is declared, so these
     * beans also cross the parcel as JSON through their own getters and setters.
     */
    private List<AlarmDpBean> alarmDpBeanList;

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public AlarmTimerBean getAlarmTimerBean() { return alarmTimerBean; }
    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) { this.alarmTimerBean = alarmTimerBean; }
    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public List<AlarmDpBean> getAlarmDpBeanList() { return alarmDpBeanList; }
    public void setAlarmDpBeanList(List<AlarmDpBean> alarmDpBeanList) { this.alarmDpBeanList = alarmDpBeanList; }

    /**
     * 0: the parcel holds no file descriptors, only the JSON string.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(JSON.toJSONString(this)); }
}
