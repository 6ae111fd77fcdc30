package com.calverex.smart.interior.device.confusebean;

import com.alibaba.fastjson.JSONObject;

/** A scene (smart) change pushed on the device channel with protocol 401: its data carries type and ruleId. */
public class MQ_401_SmartEnableUpdate {
    private JSONObject smartData;

    public JSONObject getSmartData() {
        return smartData;
    }

    public void setSmartData(JSONObject smartData) {
        this.smartData = smartData;
    }
}
