package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import java.util.List;

/** An enum data point's schema property: the values it takes (range). */
public class EnumSchemaExBean {
    private String type;
    private List<String> range;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
