/*
 * Names the user APIs, mixing panel user calls such as brand and product add, update and delete
 * with health user calls for bpg, oxi and the cloud user info. getItem maps a name string back to
 * its constant.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum UserApiEnum {

    USER_ADD_BRAND("thing.m.panel.brand.user.add",""),
    USER_LIST_BRAND("thing.m.panel.brand.user.list",""),
    USER_UPDATE("thing.m.panel.user.update",""),
    USER_DELETE("thing.m.panel.user.delete",""),
    USER_ADD_PRODUCT("thing.m.panel.product.user.add",""),
    USER_LIST_BPG("thing.m.health.bpg.user.list",""),
    USER_DELETE_BPG("thing.m.health.bpg.user.delete",""),
    USER_ACCOUNT_GET("thing.m.panel.account.user.get",""),
    USER_LIST_OXI("thing.m.health.oxi.user.list",""),
    USER_ADD_OXI("thing.m.health.oxi.user.add",""),
    USER_INFO_GET("thing.m.health.cloud.user.info.get",""),
    USER_INFO_SAVE("thing.m.health.cloud.user.info.save",""),
    ;
    String apiName;
    String desc;
    UserApiEnum(String apiName,String desc){
        this.apiName=apiName;
        this.desc=desc;
    }

    /**
     * Case-sensitive exact match; null, empty or unknown names yield null.
     */
    public static UserApiEnum getItem(String api){
        if (TextUtils.isEmpty(api)) return null;
        for (UserApiEnum item:UserApiEnum.values()) {
            if (item.apiName.equals(api)) return item;
        }
        return null;
    }
}
