package com.zenlanex.smart.gzlminiapp.core.api.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;

/**
 *  misc utils
 */
public abstract class AbsMiniAppUtilService extends MicroService {

    /**
     * 获取root color 某一个属性对应的色值
     * @param gzlColor root 中的色值定义属性
     * @return gzlColor 对应的色值 例如 #ffffff
     */
    public abstract String getGZLColorHexString(String gzlColor);

    /**
     * 获取root color 某一个属性对应的色值
     * @param gzlColor root 中的色值定义属性
     * @param alphaPercent 不透明度百分比例如100%
     * @return gzlColor 对应的色值 例如 #ffffff
     */
    public abstract String getGZLColorHexString(String gzlColor, String alphaPercent);

    /**
     * 获取小程序控制状态
     * @param status 状态关键字
     * @return 控制状态
     */
    public abstract boolean getMiniAppControlStatus(int status);

    /**
     * 获取某一个appid api的域名名单 或者api白名单
     *
     * @param appId   小程序appid
     * @param pagePath 小程序页面path
     * @param type    名单类型
     * @return 返回对应的项目list， 空就是没有查询到
     */
    public abstract List<String> getMiniAppDomainOrApiWhiteList(@NonNull String appId, @Nullable String pagePath, int type);

    /**
     * Reports an event of the given type for an app page; properties holds the extra fields sent
     * with the event.
     */
    public abstract void trackMiniAppEventByType(@NonNull String appId, @Nullable String path, int type, Map<String, Object> properties);

}
