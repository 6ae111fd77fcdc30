/*
 * Names the bpg data cloud APIs, one constant per API name string, and maps a received name back
 * to its constant through getItem.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum BPGApiEnum {
    BPG_DATA_UNALLOCATED_LIST("thing.m.health.bpg.data.unallocated.list",""),
    BPG_DATA_ALLOCATED("thing.m.health.bpg.data.allocated",""),
    BPG_DATA_UNALLOCATED_DELETE("thing.m.health.bpg.data.unallocated.delete",""),
    BPG_DATA_TREND("thing.m.health.bpg.data.trend",""),
    BPG_DATA_DAYS("thing.m.health.bpg.data.days",""),
    BPG_DATA_ADD("thing.m.health.bpg.data.add",""),
    BPG_DATA_DETAIL("thing.m.health.bpg.data.detail",""),
    BPG_DATA_DELETE("thing.m.health.bpg.data.delete",""),
    BPG_DATA_REMARK("thing.m.health.bpg.data.remark",""),
    BPG_DATA_HISTORY("thing.m.health.bpg.data.history",""),
    BPG_DATA_REPORT("thing.m.health.bpg.data.report",""),
    BPG_DATA_LATEST("thing.m.health.bpg.data.latest",""),
    ;
    String apiName;
    String desc;
     BPGApiEnum(String apiName, String desc){
        this.apiName=apiName;
        this.desc=desc;
    }

    /**
     * Scans values() in declaration order with case-sensitive equals and returns the first match,
     * e.g. "thing.m.health.bpg.data.add" gives BPG_DATA_ADD. Null, empty or unlisted names give
     * null, so callers must check the result.
     */
    public static BPGApiEnum getItem(String api){
        if (TextUtils.isEmpty(api)) return null;
        for (BPGApiEnum item:BPGApiEnum.values()) {
            if (item.apiName.equals(api)) return item;
        }
        return null;
    }


}
