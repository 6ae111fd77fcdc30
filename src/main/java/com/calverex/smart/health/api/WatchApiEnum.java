/*
 * Names the band cloud APIs: trend, heart rate, bo, temperature and bp lists, data tab, home,
 * sleep, recent training and sport lists. getItem turns a received name string back into its
 * constant.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum WatchApiEnum {

    WATCH_TREND_GET("thing.m.health.cloud.band.trend.get",""),
    WATCH_RATE_LIST("thing.m.health.cloud.band.heart.rate.list",""),
    WATCH_BO_LIST("thing.m.health.cloud.band.bo.list",""),
    WATCH_TEMPERATURE_LIST("thing.m.health.cloud.band.temperature.list",""),
    WATCH_BP_LIST("thing.m.health.cloud.band.bp.list",""),
    WATCH_DATA_TAB("thing.m.health.cloud.band.data.tab",""),
    WATCH_HOME_GET("thing.m.health.cloud.band.home.get",""),
    WATCH_SLEEP_GET("thing.m.health.cloud.band.sleep.get",""),
    WATCH_TRAIN_LIST_RECENT("thing.m.health.cloud.band.train.list.recent",""),
    WATCH_SPORT_LIST("thing.m.health.cloud.band.sport.list",""),
    /**
     * The trailing comma before this semicolon is legal, so new constants can be appended above
     * it.
     */
    ;
   String apiName;
    String desc;
    WatchApiEnum(String apiName,String desc){
        this.apiName=apiName;
        this.desc=desc;
    }

    /**
     * Returns null for null, empty or unlisted names.
     */
    public static WatchApiEnum getItem(String api){
        if (TextUtils.isEmpty(api)) return null;
        for (WatchApiEnum item:WatchApiEnum.values()) {
            if (item.apiName.equals(api)) return item;
        }
        return null;
    }
}
