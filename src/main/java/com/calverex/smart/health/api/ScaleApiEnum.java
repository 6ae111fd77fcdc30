/*
 * Names the scale cloud APIs under thing.ai.health.scale: data report, allocation and deletion,
 * latest values, trends split into day, week and month, history, and visitor mode. getItem maps a
 * received name string back to its constant.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum  ScaleApiEnum {
    SCALE_DATA_REPORT("thing.ai.health.scale.data.report",""),
    SCALE_DATA_UNALLOCATED("thing.ai.health.scale.data.unallocated",""),
    SCALE_DATA_DELETE("thing.ai.health.scale.data.delete",""),
    SCALE_DATA_ALLOCATE("thing.ai.health.scale.data.allocate",""),
    SCALE_DATA_LATEST_CHANGE("thing.ai.health.scale.data.latest.change",""),
    SCALE_DATA_LATEST_DETAIL("thing.ai.health.scale.data.latest.detail",""),
    SCALE_DATA_TREND_DAY("thing.ai.health.scale.data.day.trend",""),
    SCALE_DATA_TREND_WEEK("thing.ai.health.scale.data.week.trend",""),
    SCALE_DATA_TREND_MONTH("thing.ai.health.scale.data.month.trend",""),
    SCALE_DATA_HISTORY("thing.ai.health.scale.data.history",""),

    /**
     * Visitor mode is switched by separate enable and disable calls and queried by a check call;
     * visitor data has its own report name.
     */
    SCALE_VISITOR_MODE_ENABLE("thing.ai.health.scale.visitor.mode.enable",""),
    SCALE_VISITOR_MODE_DISABLE("thing.ai.health.scale.visitor.mode.disable",""),
    SCALE_VISITOR_MODE_CHECK("thing.ai.health.scale.visitor.mode.check",""),
    SCALE_VISITOR_REPORT("thing.ai.health.scale.data.visitor.report","");

   String apiName;
    String desc;
    private ScaleApiEnum(String apiName,String desc){
        this.apiName=apiName;
        this.desc=desc;
    }

    /**
     * Null, empty or unlisted names return null.
     */
    public static ScaleApiEnum getItem(String api){
        if (TextUtils.isEmpty(api)) return null;
        for (ScaleApiEnum item:ScaleApiEnum.values()) {
            if (item.apiName.equals(api)) return item;
        }
        return null;
    }
}
