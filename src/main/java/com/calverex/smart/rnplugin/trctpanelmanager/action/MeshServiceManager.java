package com.calverex.smart.rnplugin.trctpanelmanager.action;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.mesh.BlueMeshService;
import com.calverex.smart.mesh.IBlueMeshMoreManager;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A Bluetooth mesh sub-device's calls from its panel: unbinding it (through the mesh service when the app has
 * one, else as any device is removed), and asking it for data points (they come back as its reports).
 */
public final class MeshServiceManager {
    private MeshServiceManager() {
    }

    public static void unBindMeshSubDevice(String meshId, String devId, IResultCallback callback) {
        BlueMeshService service = MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        IBlueMeshMoreManager manager = service == null ? null : service.getBlueMeshMoreManager();
        if (manager != null) {
            manager.unBindMeshSubDevice(meshId, devId, callback);
        } else {
            ThingHomeSdk.newDeviceInstance(devId).removeDevice(callback);
        }
    }

    public static void queryMeshDeviceInfo(String meshId, String devId, List<?> dpIds, IResultCallback callback) {
        List<String> ids = new ArrayList<>();
        for (Object dpId : dpIds) {
            ids.add(dpId instanceof Double ? String.valueOf(((Double) dpId).intValue()) : String.valueOf(dpId));
        }
        ThingHomeSdk.newDeviceInstance(devId).getDpList(ids, callback);
    }
}
