/*
 * Broadcast receiver that ignores the context and hands each received intent to its listeners in
 * list order.
 */
package com.dorbevo.common.hardware.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbevo.common.hardware.wifi.listener.WifiScanReceiverListener;
import com.dorbevo.common.utils.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiScanReceiver extends BroadcastReceiver {

    /**
     * Public and mutable, so callers register listeners by adding to it directly.
     */
    public List<WifiScanReceiverListener> listeners = new ArrayList<>();

    public final void dispatchToListeners(Intent intent) {
        if (CollectionUtil.isEmpty(listeners)) return;
        for (WifiScanReceiverListener listener : listeners) {
            // Null entries are skipped rather than failing the whole dispatch.
            if (listener != null) listener.onReceive(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        dispatchToListeners(intent);
    }
}
