package com.calverex.smart.panel.base.utils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.activator.core.kit.ThingActivatorInstance;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.trctpanelmanager.inject.api.ITRCTPanelManagerInject;
import com.calverex.smart.trctpanelmanager.inject.api.TRCTPanelManagerInjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's caches as the panel reads them: a device or group by its id (null for one the app does
 * not know), the room a device is in.
 */
public final class InnerDeviceCoreProxy {

    private InnerDeviceCoreProxy() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
    }

    /** The room of the home gid that holds the device; null when none does. */
    public static SubSpaceBean getSubSpaceByDevice(long gid, String devId) {
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(gid);
        if (home == null || home.getRooms() == null || devId == null) {
            return null;
        }
        for (RoomBean room : home.getRooms()) {
            if (room.deviceList == null) continue;
            for (DeviceBean device : room.deviceList) {
                if (device != null && devId.equals(device.getDevId())) {
                    return new SubSpaceBean(room.getRoomId(), room.getName());
                }
            }
        }
        return null;
    }

    /** The panel manager's home and room calls (null when nothing provides them). */
    public static ITRCTPanelManagerInject proxy() {
        return TRCTPanelManagerInjectManager.getInstance().managerInject();
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    public static IThingBleManager getBleManager() {
        return ThingHomeSdk.getBleManager();
    }

    public static IThingMqttChannel getMqttChannelInstance() {
        return ThingHomeSdk.getMqttChannelInstance();
    }

    /** The pairing runs a panel starts (a gateway's sub-devices ...): the SDK's one activator hand-out. */
    public static ThingActivatorInstance getActivatorInstance() {
        return ThingActivatorInstance.INSTANCE;
    }

    public static boolean hasHomeBean(long gid) {
        return ThingHomeSdk.getDataInstance().getHomeBean(gid) != null;
    }

    public static List<DeviceBean> getDeviceListByGid(long gid) {
        return ThingHomeSdk.getDataInstance().getHomeDeviceList(gid);
    }

    /** The devices of the home gid that are shared with the user. */
    public static List<DeviceBean> getShareDeviceListByGid(long gid) {
        List<DeviceBean> shared = new ArrayList<>();
        for (DeviceBean device : getDeviceListByGid(gid)) {
            if (device != null && device.getIsShare()) shared.add(device);
        }
        return shared;
    }

    public static BlueMesh newBlueMeshDeviceInstance(String meshId) {
        return new BlueMesh(meshId);
    }

    /** A Bluetooth mesh's devices as the SDK keeps them (those of the mesh's home whose meshId is the mesh). */
    public static final class BlueMesh {
        private final String meshId;

        BlueMesh(String meshId) {
            this.meshId = meshId;
        }

        /** The mesh's device of the node id (hex, e.g. "0a"); null for none. */
        public DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
            DeviceBean mesh = getDeviceBean(meshId);
            if (mesh == null || nodeId == null) return null;
            for (DeviceBean device : getDeviceListByGid(mesh.getHomeId())) {
                if (device != null && meshId.equals(device.getMeshId()) && nodeId.equalsIgnoreCase(device.getNodeId())) {
                    return device;
                }
            }
            return null;
        }
    }
}
