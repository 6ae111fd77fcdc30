package com.calverex.sensor.dataCenter.ble.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** A reading a temperature and humidity sensor sends over its data channel, keyed by data point id (temperature 1, humidity 2). */
public class BleSdkDataInfoBean {
    @JSONField(name = "1")
    private Integer temValue;
    @JSONField(name = "2")
    private Integer humValue;

    public Integer getTemValue() {
        return temValue;
    }

    public void setTemValue(Integer temValue) {
        this.temValue = temValue;
    }

    public Integer getHumValue() {
        return humValue;
    }

    public void setHumValue(Integer humValue) {
        this.humValue = humValue;
    }
}
