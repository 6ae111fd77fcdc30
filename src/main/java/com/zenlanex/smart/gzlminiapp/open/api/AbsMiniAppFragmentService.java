/*
 * Abstract service that returns Fragments hosting a mini app. They are looked up by appId,
 * optionally with a Bundle or an ignoreUpdate flag, or by URL. onEnter and onLeave are hooks that
 * take the same appId.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/**
 * 获取小程序的fragmemt
 */
public abstract class AbsMiniAppFragmentService extends MicroService {

    /**
     * 获取小程序的fragment
     */
    public abstract @Nullable
    Fragment getMiniAppFragment(@NonNull String appId);

    @Nullable
    public abstract Fragment getMiniAppFragment(@NonNull String appId, @Nullable Bundle bundle);

    /**
     * 创建小程序
     * @param ignoreUpdate  获取上次启动使用的缓存小程序时候直接传true
     */
    @Nullable
    public abstract Fragment getMiniAppFragment(@NonNull String appId, Boolean ignoreUpdate);

    @NonNull
    public abstract Fragment getMiniAppFragmentByUrl(@NonNull String url, @Nullable Bundle bundle);

    public abstract void onEnter(@NonNull String appId);

    public abstract void onLeave(@NonNull String appId);
}
