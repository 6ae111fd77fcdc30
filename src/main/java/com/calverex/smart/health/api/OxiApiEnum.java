/*
 * Names the oxi data cloud APIs, from report and latest detail to charts and export, and getItem
 * maps a name string back to its constant.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum OxiApiEnum {

    OXI_DATA_REPORT("thing.m.health.oxi.data.report",""),
    OXI_DATA_LATEST_DETAIL("thing.m.health.oxi.data.latestdetail",""),
    OXI_DATA_DELETE("thing.m.health.oxi.data.delete",""),
    OXI_DATA_LIST("thing.m.health.oxi.data.list",""),
    OXI_DATA_DETAIL("thing.m.health.oxi.data.detail",""),
    OXI_DATA_TREND_CHART("thing.m.health.oxi.data.getOxiTrendChart",""),
    OXI_DATA_HIS_CHART("thing.m.health.oxi.data.getOxiHisChart",""),
    OXI_DATA_EXPORT("thing.m.health.oxi.data.export","")
    ;
    String apiName;
    String desc;
    private OxiApiEnum(String apiName,String desc){
        this.apiName=apiName;
        this.desc=desc;
    }

    /**
     * Matching is case-sensitive, so "thing.m.health.oxi.data.getOxiTrendChart" must keep its
     * capitals to find OXI_DATA_TREND_CHART; no match, null or empty input returns null.
     */
    public static OxiApiEnum getItem(String api){
        if (TextUtils.isEmpty(api)) return null;
        for (OxiApiEnum item:OxiApiEnum.values()) {
            if (item.apiName.equals(api)) return item;
        }
        return null;
    }
}
