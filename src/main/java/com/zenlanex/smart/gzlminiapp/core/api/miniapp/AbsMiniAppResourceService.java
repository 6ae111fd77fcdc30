package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * @description: 小程序资源管理接口
 */
public abstract class AbsMiniAppResourceService extends MicroService {
    /**
     * 获取版本映射root路径
     * eg: 路径类似
     *         /xxxsdk/miniapp/{app}/{version}/dev
     *         /xxxsdk/miniapp/{app}/{version}
     *
     * @param appId     小程序id
     * @param version   版本
     * @return          webview路径列表
     */
    @Nullable
    public abstract List<String> getMiniAppWebViewRoots(@NonNull String appId, @Nullable String version);


    /**
     * 获取小程序映射到本地文件路径
     *
     * @param appId         小程序id
     * @param version       版本
     * @param assetsFilePath
     * @return
     */
    @Nullable
    public abstract String getMiniAppLocalResourcePath(@NonNull String appId, @Nullable String version, String assetsFilePath);

}
