/*
 * Builds the lists of camera beans that feed the multi-camera panel, from one of two sources. The
 * first is explicit device ids looked up through the IPC home proxy. The second is a home's
 * devices, sorted by display order and reduced to IPC devices. Sub-devices of the infrared or IPC
 * kind are dropped from the home list unless their parent's product marks them as listable.
 */
package com.calverex.smart.ipc.camera.multi.presenter.task;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiDataTask {

    /**
     * Keeps the order of the given ids and skips ids with no device bean; the list is empty when
     * the proxy or ids are null.
     */
    public static List<MultiCameraBean> getDeviceList(List<String> ids) {
        List<MultiCameraBean> cameraBeans = new ArrayList<>();
        IThingIPCHomeProxy homeProxy = ThingIPCSdk.getHomeProxy();
        if (null != homeProxy && ids != null) {
            for (String devId : ids) {
                DeviceBean deviceBean = homeProxy.getDataInstance().getDeviceBean(devId);
                if (null != deviceBean) {
                    MultiCameraBean cameraBean = new MultiCameraBean();
                    cameraBean.setDeviceBean(deviceBean);
                    cameraBeans.add(cameraBean);
                }
            }
        }
        return cameraBeans;
    }

    public static List<MultiCameraBean> getDeviceList(HomeBean homeBean) {
        List<MultiCameraBean> cameraBeans = new ArrayList<>();
        List<DeviceBean> list = null;
        if (homeBean != null) {
            list = homeBean.getDeviceList();
            if (list != null) {
                // Sorts the home bean's own device list in place, highest display order first;
                // e.g. orders 3, 1, 2 become 3, 2, 1.
                Collections.sort(list, new Comparator<DeviceBean>() {
                    @Override
                    public int compare(DeviceBean left, DeviceBean right) {
                        return right.getHomeDisplayOrder() - left.getHomeDisplayOrder();
                    }
                });
                for (DeviceBean deviceBean : list) {
                    // deviceFilter returns true for devices that must be hidden.
                    if (!deviceFilter(deviceBean)) {
                        // Only devices the camera SDK reports as IPC are kept; with no camera
                        // instance, the result is empty.
                        if (ThingIPCSdk.getCameraInstance() != null  && ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.devId)) {
                            MultiCameraBean cameraBean = new MultiCameraBean();
                            cameraBean.setDeviceBean(deviceBean);
                            cameraBeans.add(cameraBean);
                        }
                    }
                }
            }
        }
        return cameraBeans;
    }

    /**
     * Hides infrared sub-devices and IPC sub-devices unless the parent allows them in the list;
     * every other device is kept.
     */
    private static boolean deviceFilter(DeviceBean dev) {
        if (dev.isInfraredSubDev()) {
            return !isSubDevAttrSupportShow(dev);
        }
        if (isIPCSubDevice(dev)) {
            return !isSubDevAttrSupportShow(dev);
        }
        return false;
    }

    /**
     * An IPC device counts as a sub-device when it has a non-empty parent id.
     */
    private static boolean isIPCSubDevice(DeviceBean dev) {
        return ThingIPCSdk.getCameraInstance() != null && ThingIPCSdk.getCameraInstance().isIPCDevice(dev.getDevId()) && !TextUtils.isEmpty(dev.getParentId());
    }

    /**
     * True only when the device is a sub-device, its parent bean and that parent's product bean
     * exist, and the product's display flag is set.
     */
    private static boolean isSubDevAttrSupportShow(DeviceBean deviceBean) {
        boolean isSubDevice = CameraConstant.isSubDevice(deviceBean);
        if (isSubDevice) {
            DeviceBean parentDev = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(deviceBean.getParentDevId());
            if (parentDev != null) {
                ProductBean productBean = parentDev.getProductBean();
                if (productBean != null) {
                    return productBean.isInfraredSubDevDisplayInList();
                }
            }
        }
        return false;
    }
}
