package com.calverex.smart.android.push.bean;

import java.util.Map;

/** An alarm the cloud pushes about a device: its data ("bizType", "data", ...). */
public class PushAlarmBean {
    private String devId;
    private Map<String, Object> datas;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public Map<String, Object> getDatas() {
        return datas;
    }

    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }
}
