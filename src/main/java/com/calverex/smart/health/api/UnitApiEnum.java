/*
 * Names the two scale unit APIs, one to set and one to get the unit, and getItem returns the
 * constant whose apiName equals a given string, or null.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum   UnitApiEnum {
    UNIT_SET("thing.ai.health.scale.unit.set",""),
    UNIT_GET("thing.ai.health.scale.unit.get","")
    ;
    String apiName;
    String desc;
    private UnitApiEnum(String apiName,String desc){
        this.apiName=apiName;
        this.desc=desc;
    }

    public static UnitApiEnum getItem(String api){
        if (TextUtils.isEmpty(api)) return null;
        for (UnitApiEnum item:UnitApiEnum.values()) {
            if (item.apiName.equals(api)) return item;
        }
        return null;
    }
}
