/*
 * Names the jump rope cloud APIs, including ROPE_CALCULATE, whose name sits under the health cloud
 * path rather than jump.rope.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum RopeApiEnum {

    ROPE_JUMP_DATA_QUERY("thing.m.jump.rope.count.data.query",""),
    ROPE_CALCULATE("thing.m.health.cloud.calculate",""),
    ROPE_JUMP_CHALLENGE_REPORT("thing.m.jump.rope.challenge.data.report",""),
    ROPE_JUMP_HONOR_DATA_QUERY("thing.m.jump.rope.honor.data.query",""),
    ;
    String apiName;
    String desc;
    private RopeApiEnum(String apiName,String desc){
        this.apiName=apiName;
        this.desc=desc;
    }

    /**
     * Returns the constant whose apiName equals the argument exactly, or null for null, empty or
     * unknown names.
     */
    public static RopeApiEnum getItem(String api){
        if (TextUtils.isEmpty(api)) return null;
        for (RopeApiEnum item:RopeApiEnum.values()) {
            if (item.apiName.equals(api)) return item;
        }
        return null;
    }
}
