/*
 * Declares the double-control calls. All but the support check take a spaceId and answer
 * asynchronously, either through IDeviceControlCallback with a result or through
 * IDeviceControlNonCallback with success alone. Both callbacks report failure as the cloud's error
 * code and message.
 */
package com.calverex.smart.device.control.sdk.api;

import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp;
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp;
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback;
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback;
import com.calverex.smart.device.multicontrol.bean.DevLinkBean;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;

import java.util.List;
import java.util.Map;

/** Double control: a main device and the slave devices that switch with it, and the data points linked between them. */
public interface IDeviceDoubleControlManager {
    void getDoubleControlGroup(String devId, long spaceId, IDeviceControlCallback<DeviceDoubleControlGroupResp> callback);

    /**
     * The only synchronous call here: it answers at once with a boolean and takes no space id and
     * no callback.
     */
    boolean checkSupportDoubleControl(String devId);

    void getDoubleControlAvailableSlaveDevices(String mainDevId, long spaceId, IDeviceControlCallback<List<DevLinkBean>> callback);

    void updateDoubleControl(String mainDevId, List<String> slaveDeviceIds, long spaceId, IDeviceControlNonCallback callback);

    void getLocalizedDpInfo(String devId, long spaceId, IDeviceControlCallback<List<DeviceDpInfoBean>> callback);

    void getDoubleControlDPRelation(String mainDevId, String slaveDevId, long spaceId,
                                    IDeviceControlCallback<DeviceDoubleControlDPRelationResp> callback);

    /**
     * relations has the same Map<String, String> shape as the dpIdMap that
     * getDoubleControlDPRelation returns for the same main and slave pair.
     */
    void updateDoubleControlDpRelation(String mainDevId, String slaveDevId, Map<String, String> relations, long spaceId,
                                       IDeviceControlNonCallback callback);

    void removeDoubleControlSlaveDevice(String devId, long spaceId, IDeviceControlNonCallback callback);
}
