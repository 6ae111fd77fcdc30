/*
 * Declares the multi-control operations. Each reports asynchronously through a
 * Business.ResultListener typed with the bean it fills, and none returns a value. Most take gid,
 * but getPidListOfSupportBLE1 and getDeviceSupportMultiControlDps take none, and onDestroy takes
 * no arguments.
 */
package com.calverex.smart.device.multicontrol;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean;
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean;
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean;
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean;

import java.util.ArrayList;

/** The SDK's multi-control calls to the cloud: a home's devices and data points that switch together in groups. */
public interface IDeviceMultiControlManager {
    void getPidListOfSupportBLE1(Business.ResultListener<ArrayList<String>> listener);

    void getSupportMultiControlGroupDeviceList(long gid, Business.ResultListener<ArrayList<PanelLinkageDeviceBean>> listener);

    void getDeviceSupportMultiControlDps(String deviceId, Business.ResultListener<ControlDeviceDpBean> listener);

    void getDeviceDpI18N(String deviceId, long gid, Business.ResultListener<ArrayList<DeviceDpInfoBean>> listener);

    void getBoundMultiControlGroupInfo(String deviceId, String sourceDevId, String sourceDpId, String sourceDpType, long gid,
                                       Business.ResultListener<MenuSwitchDetailBean> listener);

    /**
     * Overloaded by the three-argument form below. Without dpId the answer is a
     * DeviceSyncControlBean; with an int dpId it is a PanelMultiGroupLinkBean. Passing the data
     * point therefore picks both the query and the result type.
     */
    void queryMultiControlGroupInfo(String deviceId, long gid, Business.ResultListener<DeviceSyncControlBean> listener);

    void updateMultiControlGroup(String groupExpr, long gid, Business.ResultListener<GroupMultiExprBean> listener);

    void updateDeviceSyncControlGroup(long gid, String deviceIds, long fromMcId, long toMcId, Business.ResultListener<Boolean> listener);

    /**
     * Enable and disable take the group's multiControlId rather than a device id, and report their
     * outcome as a String.
     */
    void disableMultiControlGroup(long multiControlId, long gid, Business.ResultListener<String> listener);

    void enableMultiControlGroup(long multiControlId, long gid, Business.ResultListener<String> listener);

    void queryMultiControlGroupInfo(String deviceId, int dpId, long gid, Business.ResultListener<PanelMultiGroupLinkBean> listener);

    void onDestroy();
}
