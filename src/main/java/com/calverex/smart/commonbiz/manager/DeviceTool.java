/*
 * Passes device events from the device plugin to listeners registered on this tool, and builds
 * per-device parse beans and managers. When the global-listener config is on, a single
 * IDevListener is registered with the plugin's event center. Its dp, status and info callbacks go
 * on only for device ids recorded in deviceDevListener, and the tool's own OnDeviceStatusListener
 * methods then forward them to each registered listener. generateManager records the id of each
 * device it builds a manager for, and it recreates the global listener if onDestroy removed it.
 * updateClientParseBean substitutes cached mesh dps for mesh devices that are reachable only
 * locally.
 */
package com.calverex.smart.commonbiz.manager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.bean.ClientParseBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.commonbiz.utils.TangramSDKConfig;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceTool implements IClientTool<DeviceBean, OnDeviceStatusListener>, OnDeviceStatusListener {
    public static final String TAG = "DeviceTool";

    /**
     * Ids of devices that got a manager from generateManager; global events for any other id are
     * logged and dropped. Emptied by onDestroy.
     */
    private Set<String> deviceDevListener = new HashSet<>();
    /**
     * Non-null only after initGloabDevListener ran and before onDestroy; generateManager checks it
     * to decide whether to register again.
     */
    private IDevListener iDevListener = null;

    private List<OnDeviceStatusListener> mOnDeviceStatusListenerList = new CopyOnWriteArrayList<>();
    private IThingDevicePlugin iThingDevicePlugin=null;
    /**
     * Read once in the constructor; when false no global listener is created and generateManager
     * records no ids.
     */
    private Boolean isOpenGlobalListener ;
    private static IThingBlePlugin mThingBlePlugin;

    /**
     * Looks the plugin up afresh on each call and stores it in the static field; returns null when
     * no BLE plugin service is available.
     */
    public static IThingBleManager getBleManager() {
        mThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        return mThingBlePlugin == null ? null : mThingBlePlugin.getThingBleManager();
    }

    public static IThingBleOperator getBleOperator() {
        mThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        return mThingBlePlugin == null ? null : mThingBlePlugin.getThingBleOperator();
    }

    private Map<String, Object> getMeshDeviceCacheDps(String meshId, String nodeId) {
        IThingBlueMeshPlugin iThingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        // Returns null when the mesh plugin is absent, which leaves the bean's own dps in use in
        // updateClientParseBean.
        return iThingBlueMeshPlugin == null ? null : iThingBlueMeshPlugin.getMeshStatusInstance().getMeshDeviceCacheDps(meshId, nodeId);
    }

    public DeviceTool() {
        iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        isOpenGlobalListener = TangramSDKConfig.isOpenGlobalListener();
        // Runs after both fields above are set, since it reads the config flag and the plugin.
        initGloabDevListener();
    }

    private void initGloabDevListener() {
        if (!isOpenGlobalListener) {
            L.d(TAG, "initGloabDevListener no config OpenGlobal Listener");
            return;
        }
        iDevListener = new IDevListener() {
            @Override
            public void onDpUpdate(String s, String s1) {
                notifyDpUpdate(s, s1);
            }

            @Override
            public void onRemoved(String s) {

            }

            @Override
            public void onStatusChanged(String s, boolean b) {
                notifyStatusChanged(s, b);
            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {

            }

            @Override
            public void onDevInfoUpdate(String s) {
                notifyDevInfoUpdate(s);
            }
        };

        // With no device plugin the listener object is still created, so iDevListener stays set
        // and generateManager does not try registration again.
        if (iThingDevicePlugin != null)
            iThingDevicePlugin.getEventCenter().registerGlobalDevListener(iDevListener);
    }

    private void notifyDevInfoUpdate(String s) {
        boolean hasDevListener = deviceDevListener.contains(s);
        L.d(TAG, "notifyDevInfoUpdate  " + s+",hasdevListener:"+hasDevListener);
        if (hasDevListener)
            onDevInfoUpdate(s);
    }

    private void notifyDpUpdate(String s, String s1) {
        boolean hasDevListener = deviceDevListener.contains(s);
        L.d(TAG, "notifyDpUpdate  " + s+",hasdevListener:"+hasDevListener);
        if (hasDevListener)
            onDpUpdate(s, s1);
    }



    private void notifyStatusChanged(String s, boolean b) {
        boolean hasDevListener = deviceDevListener.contains(s);
        L.d(TAG, "notifyStatusChanged  " + s+",hasdevListener:"+hasDevListener);
        if (hasDevListener)
            onStatusChanged(s, b);
    }


    @Override
    public void onStatusChanged(String devId, boolean online) {
        for (OnDeviceStatusListener listener : mOnDeviceStatusListenerList) {
            listener.onStatusChanged(devId, online);
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        for (OnDeviceStatusListener listener : mOnDeviceStatusListenerList) {
            listener.onDevInfoUpdate(devId);
        }
    }

    public void onDestroy() {
        // Acts only when a listener exists; clearing the ids and nulling the listener lets the
        // next generateManager start over.
        if (iThingDevicePlugin != null && iDevListener != null) {
            iThingDevicePlugin.getEventCenter().unRegisterGlobalDevListener(iDevListener);
            deviceDevListener.clear();
            iDevListener = null;
        }
    }

    public void removeDevListener(String devId) {
        // Same condition as onDestroy, so with the global listener off or destroyed the id set is
        // left as it is.
        if (iThingDevicePlugin != null&& iDevListener != null) {
            deviceDevListener.remove(devId);
        }

    }

    @Override
    public void onDpUpdate(String devId, String dps) {
        for (OnDeviceStatusListener listener : mOnDeviceStatusListenerList) {
            listener.onDpUpdate(devId, dps);
        }
    }


    @Override
    public ClientParseBean generateDeviceParseBean(DeviceBean deviceBean) {
        return new ClientParseBean(deviceBean.getProductBean(), deviceBean.getDps(), deviceBean.getDpName());
    }

    @Override
    public String generateKey(DeviceBean deviceBean) {
        return deviceBean.getDevId();
    }

    @Override
    public OperateAndStatusManager generateManager(DeviceBean deviceBean) {
        // Recording the id is what lets global events for this device reach the registered
        // listeners.
        if (isOpenGlobalListener) {
            if (iDevListener == null) {
                initGloabDevListener();
            }
            deviceDevListener.add(deviceBean.getDevId());
        }
        // Keyed by the device id, the same value generateKey returns, and given this tool as its
        // listener source.
        return new OperateAndStatusWifiDevManager(deviceBean.getDevId(), this);
    }

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener onDeviceStatusListener) {
        // Null and already-registered listeners are ignored, so each listener receives an event
        // once.
        if (onDeviceStatusListener != null && !mOnDeviceStatusListenerList.contains(onDeviceStatusListener)) {
            mOnDeviceStatusListenerList.add(onDeviceStatusListener);
        }
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener onDeviceStatusListener) {
        if (onDeviceStatusListener != null && mOnDeviceStatusListenerList.contains(onDeviceStatusListener)) {
            mOnDeviceStatusListenerList.remove(onDeviceStatusListener);
        }
    }

    @Override
    public void updateClientParseBean(IClientParseBean iClientParseBean, DeviceBean deviceBean) {
        // Applies only to BLE mesh devices that are not SIG-mesh Wi-Fi, are offline in the cloud
        // and online locally. Their dps are replaced from the mesh status cache when it has an
        // entry, and this changes the bean itself before the parse bean is updated.
        if (deviceBean.isBleMesh() && !deviceBean.isSigMeshWifi() && !deviceBean.isCloudOnline() && deviceBean.getIsLocalOnline()) {
            Map<String, Object> stringObjectMap = getMeshDeviceCacheDps(deviceBean.getMeshId(), deviceBean.getNodeId());
            if (stringObjectMap != null) {
                deviceBean.setDps(stringObjectMap);
            }
        }
        iClientParseBean.update(deviceBean.getProductBean(), deviceBean.getDps(), deviceBean.getDpName());
    }
}
