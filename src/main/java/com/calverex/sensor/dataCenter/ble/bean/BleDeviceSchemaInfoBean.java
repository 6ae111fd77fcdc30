package com.calverex.sensor.dataCenter.ble.bean;

/** One data point of a device's schema: its code and its value property (the scale of a number). */
public class BleDeviceSchemaInfoBean {
    private String code;
    private Property property;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public static class Property {
        private Integer scale;

        public Integer getScale() {
            return scale;
        }

        public void setScale(Integer scale) {
            this.scale = scale;
        }
    }
}
