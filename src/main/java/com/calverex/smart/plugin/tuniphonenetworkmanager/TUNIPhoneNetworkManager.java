/*
 * Plugin entry that answers network-type queries and forwards connection changes to the container
 * as events. onNetworkStatusChange builds the three monitors once through ensureListeners and
 * attaches a single listener. Its updates become "TUNIPhoneNetworkManager.networkStatusChange"
 * events on the event bus, and offNetworkStatusChange detaches it. getNetworkType reads the
 * monitors' latest signal values, so its signal strength stays 0 until onNetworkStatusChange has
 * built them; onContainerDestroy tears them down.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.NetworkTypeCB;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.StatusChangeCB;

import java.util.concurrent.atomic.AtomicBoolean;

public class TUNIPhoneNetworkManager extends ThingBaseUniPlugin implements ITUNIPhoneNetworkManagerSpec {
    private static final String TAG = "TUNIPhoneNetworkManager";

    /**
     * android网络监听
     */
    private final AtomicBoolean listenerCreated = new AtomicBoolean(false);
    @Nullable
    private NetworkStateMonitor mNetworkStateMonitor;
    @Nullable
    private WifiSignalMonitor wifiSignalMonitor;
    @Nullable
    private MobileSignalMonitor mobileSignalMonitor;
    /**
     * The one listener attached to mNetworkStateMonitor; null when none is attached, which is what
     * lets onNetworkStatusChange add it and offNetworkStatusChange remove it.
     */
    @Nullable
    private NetworkStateMonitor.Listener listener;

    public TUNIPhoneNetworkManager(TUNIContext uniContext) {
        super(uniContext);
    }

    private void destroyListeners() {
        // Skipped entirely while listenerCreated is false, that is, before the first
        // onNetworkStatusChange with a valid context.
        if (listenerCreated.get()) {
            // destroy unregisters the system callback if a listener is still attached and empties
            // its list.
            if (mNetworkStateMonitor != null) {
                mNetworkStateMonitor.destroy();
                mNetworkStateMonitor = null;
            }

            if (wifiSignalMonitor != null) {
                wifiSignalMonitor.destroy();
                wifiSignalMonitor = null;
            }

            if (mobileSignalMonitor != null) {
                mobileSignalMonitor.destroy();
                mobileSignalMonitor = null;
            }
        }
    }

    private void ensureListeners(@Nullable Context context) {
        // compareAndSet lets only the first call, even among concurrent ones, build the monitors;
        // later calls, with any context, reuse them.
        if (listenerCreated.compareAndSet(false, true)) {
            mNetworkStateMonitor = new NetworkStateMonitor(context);
            wifiSignalMonitor = new WifiSignalMonitor(context);
            mobileSignalMonitor = new MobileSignalMonitor(context);
        }
    }

    @Override
    public void getNetworkType(ITUNIChannelCallback<ThingPluginResult<NetworkTypeCB>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Requires an activity, although the classification itself uses getContext.
        if (getActivity() == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        try {

            NetworkStatusUtils.NetworkType networkType = NetworkStatusUtils.getNetworkType(getContext());

            NetworkTypeCB networkTypeCB = new NetworkTypeCB();
            networkTypeCB.networkType = networkType.getNetworkTypeValue();

            switch (networkType) {
                case NETWORK_2G:
                case NETWORK_3G:
                case NETWORK_4G:
                case NETWORK_5G:
                    // Last dBm from MobileSignalMonitor: 0 before its first update, and 0 when the
                    // monitors do not exist.
                    networkTypeCB.signalStrength = mobileSignalMonitor != null ? (double) mobileSignalMonitor.getCurrentSignalStrength() : 0.0;
                    break;
                case NETWORK_ETHERNET:
                    networkTypeCB.signalStrength = 0.0;
                    break;
                case NETWORK_WIFI:
                    if (wifiSignalMonitor != null) {
                        networkTypeCB.signalStrength = (double) wifiSignalMonitor.getRssi();
                    } else {
                        networkTypeCB.signalStrength = 0.0;
                    }
                    break;
                case NETWORK_NO:
                    networkTypeCB.signalStrength = 0.0;
                    break;
                case NETWORK_UNKNOWN:
                    networkTypeCB.signalStrength = 0.0;
                    break;
            }
            L.i(TAG, "getNetworkType: " + networkTypeCB.networkType);
            TUNIResultUtil.success(success, networkTypeCB);
        } catch (Exception e) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    /**
     * Called from the monitor's listener, which runs on the main thread for scheduled reports and
     * on the caller's thread for the replay in addListener.
     */
    @Override
    public void networkStatusChange(StatusChangeCB statusChangeCB) {
        TUNIEvent<StatusChangeCB> event = new TUNIEvent<>();
        event.eventName = "TUNIPhoneNetworkManager.networkStatusChange";
        event.data = statusChangeCB;

        // Without a context the event is dropped.
        if (getContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), event);  // 通过事件总线将事件传出
        }
    }

    @Override
    public void offNetworkStatusChange(ITUNIChannelCallback success, ITUNIChannelCallback failure) {
        // An error is sent and execution stops, so success is not called afterwards.
        if (getContext() == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        NetworkStateMonitor monitor = mNetworkStateMonitor;
        NetworkStateMonitor.Listener l = listener;

        // With no listener attached this does nothing and still reports success, so it can be
        // called repeatedly.
        if (l != null && monitor != null) {
            // Removing the only listener brings NetworkStateMonitor's count to 0, which
            // unregisters its system callback.
            monitor.removeListener(l);
            listener = null;
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        destroyListeners();
        // Also cancels any pending one-shot signal listener left by
        // NetworkStatusUtils.getMobileNetworkSignal.
        NetworkStatusUtils.removePhoneStateListener(getContext());
    }

    @Override
    public void onNetworkStatusChange(ITUNIChannelCallback success, ITUNIChannelCallback failure) {
        Context context = getContext();
        // Same as above: this returns, so with a null context no monitors are built and
        // success does not follow.
        if (context == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        ensureListeners(context);

        NetworkStateMonitor monitor = mNetworkStateMonitor;
        NetworkStateMonitor.Listener l = listener;
        // A second call finds listener set and only reports success, so one subscription yields
        // one event per change.
        if (l == null && monitor != null) {
            // The field is assigned before addListener runs, and addListener may replay the last
            // status at once, so an event can be sent before success is reported.
            monitor.addListener(listener = new NetworkStateMonitor.Listener() {
                @Override
                public void onNetworkTypeChanged(StatusChangeCB statusChangeCB) {
                    networkStatusChange(statusChangeCB);
                }
            });
        }

        TUNIResultUtil.success(success);
    }
}
