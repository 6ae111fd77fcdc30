/*
 * Logs the device's active network state whenever connectivity changes. A single lazily created
 * instance, reached through getInstance, is set up by init. init stores the system
 * ConnectivityManager and registers a receiver for connectivity-change broadcasts, and each
 * broadcast logs the result of getActiveNetworkInfo. init must run before getActiveNetworkInfo,
 * because the manager is assigned only there.
 */
package com.tencent.ai.tvs.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.ai.tvs.base.log.DMLog;

/**
 * 网络诊断
 */
public final class NetworkDiagnosis {
    public static class InstanceHolder {
        public static final NetworkDiagnosis INSTANCE = new NetworkDiagnosis();

        public static NetworkDiagnosis getInstance() { return INSTANCE; }
    }

    public static NetworkDiagnosis getInstance() {
        return InstanceHolder.getInstance();
    }

    public ConnectivityManager connectivityManager;

    /**
     * Guards init so the receiver is registered at most once; later calls still log "init" but
     * then return early.
     */
    public boolean initialized = false;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DMLog.logInfo("NetworkDiagnosis", "mReceiver: Log network info due to network change");
            DMLog.logNetworkInfo("NetworkDiagnosis", getActiveNetworkInfo());
        }
    };

    /**
     * 获取活动的网络信息
     *
     * @return 当前活动的网络信息
     */
    public NetworkInfo getActiveNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 初始化网络诊断，只需调用一次
     *
     * @param context 用于获取网络信息的 Context
     */
    public void init(Context context) {
        DMLog.logInfo("NetworkDiagnosis", "init");
        if (initialized) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
        initialized = true;
    }

    private NetworkDiagnosis() {}
}
