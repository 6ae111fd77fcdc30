/*
 * Supplies the Android-backed parts of PlatformService: it keeps the given context and its
 * connectivity service, resolves host names through the system resolver and reports connectivity.
 * The list fetch, echo test and host normalization are left to subclasses.
 */
package com.tencent.tvs.common.iplist.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tvs.common.iplist.support.AppLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 基础平台工具实现
 */
public abstract class BasePlatformService implements PlatformService {

    public final Context appContext;
    public final ConnectivityManager connectivityManager;

    public BasePlatformService(Context context) {
        appContext = context;
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 获取Android上下文实例
     *
     * @return Android上下文实例
     */
    @Override
    public Context context() {
        return appContext;
    }

    @Override
    public String resolveHost(String host) {
        try {
            // Returns the text form of the address getByName yields; an unresolvable name gives
            // null instead of an exception.
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    @Override
    public boolean isNetworkDisconnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network (null info) counts as disconnected, the same as a network that is
        // present but not connected.
        boolean disconnected = info == null || !info.isConnected();
        AppLogger.i("BasePlatformService", "isNetworkDisconnected: Network disconnected = " + disconnected);
        return disconnected;
    }
}
