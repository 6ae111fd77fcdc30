/*
 * Declares the multi-control calls: a synchronous support check, then asynchronous queries and
 * updates answered through IDeviceControlCallback with a result or the cloud's error code and
 * message.
 */
package com.calverex.smart.device.control.sdk.api;

import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq;
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp;
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback;
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean;
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean;
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean;
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean;

import java.util.List;

/** Multi-control: groups of data points of a home's devices that switch together. */
public interface IDeviceMultiControlManager {
    boolean checkSupportMultiControl(String devId);

    void getMultiControlDp(String devId, IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>> callback);

    void getMultiControlDevices(String devId, long spaceId, IDeviceControlCallback<List<PanelLinkageDeviceBean>> callback);

    /**
     * Here a group is looked up by device and int dpId. The two update calls below instead name it
     * by its long mcGroupId.
     */
    void getMultiControlGroup(String devId, int dpId, IDeviceControlCallback<PanelMultiGroupLinkBean> callback);

    void getAvailableMultiControlDp(String devId, String targetDevId, int targetDpId, long spaceId,
                                    IDeviceControlCallback<MenuSwitchDetailBean> callback);

    /**
     * deviceDpParams lists the device and dp id pairs that make up the group, and the answer comes
     * back as a GroupMultiExprBean.
     */
    void updateMultiControlGroup(long mcGroupId, String name, long spaceId, List<DeviceDpParamsReq> deviceDpParams,
                                 IDeviceControlCallback<GroupMultiExprBean> callback);

    /**
     * Switches a group on or off by its mcGroupId alone, with no space id, and the callback
     * receives a Boolean.
     */
    void updateMultiControlGroupStatus(long mcGroupId, boolean enable, IDeviceControlCallback<Boolean> callback);
}
