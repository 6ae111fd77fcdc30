/*
 * Abstract service that reports versions: the container version, the JS SDK version (which may be
 * null), and a map from kit package name to version.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * 获取小程序的各个版本号
 */
public abstract class AbsMiniAppVersionService extends MicroService {

    public abstract String getMiniAppContainerVersion();

    public abstract @Nullable
    String getMiniAppJSSDKVersion();

    /**
     *
     * @return
     * key:TUNI的npm名字例如@smart/ty-miniapp-ui value：版本编号
     */
    public abstract Map<String, String> getMiniAppKitsVersion();
}
