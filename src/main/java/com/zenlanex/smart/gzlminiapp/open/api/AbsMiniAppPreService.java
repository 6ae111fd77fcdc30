/*
 * Abstract service that starts mini app pre-downloads from several kinds of input. These are panel
 * strategies given as name/value pairs, entry codes, URLs, a list of appIds, or a single appId.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * 小程序预下载
 */
public abstract class AbsMiniAppPreService extends MicroService {

    public abstract void preDownloadMiniAppPanels(@NonNull List<Pair<String, Object>> allMiniAppPanelStrategy);

    public abstract void preDownloadMiniAppsByEntryCode(@NonNull List<String> codes);

    public abstract void preDownloadMiniAppsByUrl(@NonNull List<String> urls);

    /**
     * 当前app需要预下载的小程序的列表
     *
     */
    public abstract void preDownloadMiniApps(@NonNull List<String> miniApps);

    /**
     * 单个小程序预下载
     *
     */
    public abstract void preDownloadMiniApp(@NonNull String appId);


    /**
     * Overload of the single-appId form that also takes an environment version and a test URL,
     * both of which may be null.
     */
    public abstract void preDownloadMiniApp(@NonNull String appId, @Nullable String envVersion, @Nullable String testUrl);
}
