package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * Host-side services for a mini app that is looked up by appId; each appId method throws
 * MiniAppNotFoundException when that appId is unknown.
 */
public abstract class AbsMiniAppExtInfoService extends MicroService {


    /**
     * 小程序调试切换
     */
    public abstract void changeDebugMode(@NonNull Context context, @NonNull String appId, boolean isDebug) throws MiniAppNotFoundException;


    /**
     * 打开权限列表
     * Map:
     * -key:  group  权限二级分组
     * -value: title 权限名称
     */
    public abstract Map<String, Object> getPermissionConfig();

    /**
     * 打开帮助中心
     *
     * @param context
     * @param appId
     */
    public abstract void openHelpCenter(@NonNull Context context, @NonNull String appId) throws MiniAppNotFoundException;

    /**
     * map:  获取授权设置
     * -key: string 权限标识
     * -value: boolean  是否开启
     *
     * @param context
     * @param appId
     */
    public abstract Map<String, Boolean> openSetting(@NonNull Context context, @NonNull String appId) throws MiniAppNotFoundException;
}
