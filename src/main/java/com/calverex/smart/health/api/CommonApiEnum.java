/*
 * Names the shared health cloud APIs for detail lists, counts, data queries and deletion, and
 * getItem maps a name string back to its constant.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum CommonApiEnum {

    COMMON_DETAIL_LIST("thing.m.health.cloud.common.detail.list",""),
    COMMON_COUNT_LIST("thing.m.health.cloud.common.count.list",""),
    COMMON_COUNT_REPORT("thing.m.health.cloud.common.count.report",""),
    COMMON_DATA_QUERY("thing.m.health.cloud.data.query",""),
    COMMON_DATA_DAY_HAS("thing.m.health.cloud.data.day.has",""),
    COMMON_DATA_DELETE("thing.m.health.cloud.center.delete.data","")
    ;
    String apiName;
    String desc;
    CommonApiEnum(String apiName,String desc){
        this.apiName=apiName;
        this.desc=desc;
    }

    /**
     * Exact, case-sensitive match over values(); null, empty or unknown names return null.
     */
    public static CommonApiEnum getItem(String api){
        if (TextUtils.isEmpty(api)) return null;
        for (CommonApiEnum item:CommonApiEnum.values()) {
            if (item.apiName.equals(api)) return item;
        }
        return null;
    }
}
