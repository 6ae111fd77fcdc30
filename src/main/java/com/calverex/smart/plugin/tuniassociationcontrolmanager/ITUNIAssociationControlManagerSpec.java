/*
 * Declares the contract that a plugin channel uses for association control between devices. It
 * covers two-way and multi-level control: support checks, reading groups, DP relations and
 * candidate devices or DPs, removing a slave device, updating relations, groups and group status,
 * and fetching localized DP text. Each operation takes one @NonNull bean from the bean package.
 * The asynchronous form reports through two separate ITUNIChannelCallback instances, one for
 * success and one for failure, rather than returning a value. Most operations pair their XParams
 * bean with an XResponse bean carried inside the success result.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.CheckSupportDoubleControlParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.CheckSupportDoubleControlResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.CheckSupportMultiControlParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.CheckSupportMultiControlResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetLocalizedDpInfoParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetLocalizedDpInfoResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDpParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDpResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.RemoveDoubleControlSlaveDeviceParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlDpRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusResponse;

public interface ITUNIAssociationControlManagerSpec{

    /**
     * 是否支持双向控制
     */
    void checkSupportDoubleControl(@NonNull CheckSupportDoubleControlParams params,
                                   ITUNIChannelCallback<ThingPluginResult<CheckSupportDoubleControlResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);
    /**
     * Sync: 是否支持双向控制
     */
    ThingPluginResult checkSupportDoubleControlSync(@NonNull CheckSupportDoubleControlParams params);

    /**
     * 是否支持多级控制
     */
    void checkSupportMultiControl(@NonNull CheckSupportMultiControlParams params,
                                  ITUNIChannelCallback<ThingPluginResult<CheckSupportMultiControlResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);
    /**
     * Sync: 是否支持多级控制
     */
    ThingPluginResult checkSupportMultiControlSync(@NonNull CheckSupportMultiControlParams params);

    /**
     * 获取双向控制组列表
     */
    void getDoubleControlGroup(@NonNull GetDoubleControlGroupParams params,
                               ITUNIChannelCallback<ThingPluginResult<GetDoubleControlGroupResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 获取多级控制组列表
     */
    void getMultiControlGroup(@NonNull GetMultiControlGroupParams params,
                              ITUNIChannelCallback<ThingPluginResult<GetMultiControlGroupResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 获取双向控制DP关系
     */
    void getDoubleControlDPRelation(@NonNull GetDoubleControlDPRelationParams params,
                                    ITUNIChannelCallback<ThingPluginResult<GetDoubleControlDPRelationResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 获取可用的从设备列表
     */
    void getDoubleControlAvailableSlaveDevices(@NonNull GetDoubleControlAvailableSlaveDevicesParams params,
                                               ITUNIChannelCallback<ThingPluginResult<GetDoubleControlAvailableSlaveDevicesResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 删除双向控制组的从设备
     */
    void removeDoubleControlSlaveDevice(@NonNull RemoveDoubleControlSlaveDeviceParams params,
                                        ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 获取多级控制组中的可用的DP
     */
    void getAvailableMultiControlDp(@NonNull GetAvailableMultiControlDpParams params,
                                    ITUNIChannelCallback<ThingPluginResult<GetAvailableMultiControlDpResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 获取可用于多级控制的设备
     */
    void getMultiControlDevices(@NonNull GetMultiControlDevicesParams params,
                                ITUNIChannelCallback<ThingPluginResult<GetMultiControlDevicesResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 更新双向控制组DP关系
     */
    void updateDoubleControlDpRelation(@NonNull UpdateDoubleControlDpRelationParams params,
                                       ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 修改双向控制
     */
    void updateDoubleControl(@NonNull UpdateDoubleControlParams params,
                             ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 新建或修改多级控制组
     */
    void updateMultiControlGroup(@NonNull UpdateMultiControlGroupParams params,
                                 ITUNIChannelCallback<ThingPluginResult<UpdateMultiControlGroupResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 获取多级控制组中已选择的DP
     */
    void getMultiControlDp(@NonNull GetMultiControlDpParams params,
                           ITUNIChannelCallback<ThingPluginResult<GetMultiControlDpResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 获取本地化文本
     */
    void getLocalizedDpInfo(@NonNull GetLocalizedDpInfoParams params,
                            ITUNIChannelCallback<ThingPluginResult<GetLocalizedDpInfoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * 更新多级控制组状态
     */
    void updateMultiControlGroupStatus(@NonNull UpdateMultiControlGroupStatusParams params,
                                       ITUNIChannelCallback<ThingPluginResult<UpdateMultiControlGroupStatusResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

}
