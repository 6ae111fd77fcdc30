package com.calverex.smart.android.device.bean;

import java.util.Set;

/** An enum data point's schema property: the values it takes. */
public class EnumSchemaBean {
    public String type;
    public Set<String> range;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Set<String> getRange() {
        return range;
    }

    public void setRange(Set<String> range) {
        this.range = range;
    }
}
