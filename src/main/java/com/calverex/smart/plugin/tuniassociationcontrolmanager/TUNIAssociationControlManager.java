/*
 * Connects plugin channel calls to the device association-control SDK for double control (a main
 * device paired with slave devices) and multi control (groups built from device data points). Each
 * method reads fields from its params bean and calls the matching method on the
 * AssociationControlManager singleton. It then reports back through the supplied channel
 * callbacks, or through a return value for the two Sync variants. Asynchronous SDK results pass
 * through ConvertHelper.INSTANCE to become plugin response beans before resultCallback fires. SDK
 * failures go to errorCallback under TUNIPluginError.NETWORK_REQUEST_ERROR with the SDK's own code
 * and message attached. The class declares no fields, so calls share no state here and need no
 * particular order.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.device.control.sdk.AssociationControlManager;
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp;
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp;
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp;
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback;
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback;
import com.calverex.smart.device.multicontrol.bean.DevLinkBean;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean;
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean;
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean;
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean;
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
import com.calverex.smart.plugin.tuniassociationcontrolmanager.utils.ConvertHelper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.List;

/**
 * Every spec method here is a thin adapter that does no validation of its own. Params fields go to
 * the SDK unchecked, so an empty or null id reaches AssociationControlManager as it stands.
 */
public class TUNIAssociationControlManager extends ThingBaseUniPlugin implements ITUNIAssociationControlManagerSpec {

    /**
     * The plugin context is handed only to the base plugin class; nothing in this class reads it
     * back.
     */
    public TUNIAssociationControlManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * 判断设备是否存在双向控制
     *
     */
    @Override
    @WorkerThread
    public void checkSupportDoubleControl(@NonNull CheckSupportDoubleControlParams params, ITUNIChannelCallback<ThingPluginResult<CheckSupportDoubleControlResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The SDK answers this support check synchronously, so resultCallback is invoked before
        // the method returns and errorCallback is never used. This path has no way to report a
        // failure through the channel.
        boolean checkResult = AssociationControlManager.instance().checkSupportDoubleControl(params.deviceId);
        CheckSupportDoubleControlResponse checkSupportDoubleControlResponse = new CheckSupportDoubleControlResponse();
        checkSupportDoubleControlResponse.result = checkResult;
        TUNIResultUtil.success(resultCallback, checkSupportDoubleControlResponse);
    }

    /**
     * 判断设备是否存在双向控制（Sync）
     *
     */
    @Override
    @WorkerThread
    public ThingPluginResult checkSupportDoubleControlSync(@NonNull CheckSupportDoubleControlParams params) {
        boolean checkResult = AssociationControlManager.instance().checkSupportDoubleControl(params.deviceId);
        // The Sync variant puts the bare Boolean into data instead of a
        // CheckSupportDoubleControlResponse. Callers therefore see different shapes: a plain true
        // or false here, versus a response object with a result field on the async path. Keep both
        // shapes in mind when changing either one.
        ThingPluginResult<Boolean> result = new ThingPluginResult<>();
        result.data = checkResult;
        return result;
    }

    /**
     * 判断设备是否存在多控
     *
     */
    @Override
    @WorkerThread
    public void checkSupportMultiControl(@NonNull CheckSupportMultiControlParams params, ITUNIChannelCallback<ThingPluginResult<CheckSupportMultiControlResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // This follows the same pattern as checkSupportDoubleControl. The boolean comes back at
        // once, is wrapped in the response's result field, and success fires inline while
        // errorCallback stays unused.
        boolean isExist = AssociationControlManager.instance().checkSupportMultiControl(params.deviceId);
        CheckSupportMultiControlResponse response = new CheckSupportMultiControlResponse();
        response.result = isExist;
        TUNIResultUtil.success(resultCallback, response);
    }

    /**
     * 判断设备是否存在多控（Sync）
     *
     */
    @Override
    @WorkerThread
    public ThingPluginResult checkSupportMultiControlSync(@NonNull CheckSupportMultiControlParams params) {
        boolean isExist = AssociationControlManager.instance().checkSupportMultiControl(params.deviceId);
        // As in checkSupportDoubleControlSync, data holds the raw Boolean rather than the response
        // bean.
        ThingPluginResult<Boolean> result = new ThingPluginResult<>();
        result.data = isExist;
        return result;
    }

    /**
     * 获取多控功能定义数据
     */
    @Override
    @WorkerThread
    public void getAvailableMultiControlDp(@NonNull GetAvailableMultiControlDpParams params, ITUNIChannelCallback<ThingPluginResult<GetAvailableMultiControlDpResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Four params fields feed this lookup: the source device, the target device, the target
        // data point and the space. The anonymous callback captures both channel callbacks, and
        // the SDK branch that runs decides which one fires.
        AssociationControlManager.instance().getAvailableMultiControlDp(params.deviceId, params.targetDeviceId, params.targetDpId, params.spaceId, new IDeviceControlCallback<MenuSwitchDetailBean>() {
            @Override
            public void onSuccess(MenuSwitchDetailBean result) {
                GetAvailableMultiControlDpResponse response = new GetAvailableMultiControlDpResponse();
                // The SDK's MenuSwitchDetailBean is not sent as it stands. ConvertHelper maps it
                // to the plugin's info type, so any field that mapping skips never reaches the
                // caller.
                response.info = ConvertHelper.INSTANCE.convertAvailableMultiControlDp(result);
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                // Every SDK failure is reported under NETWORK_REQUEST_ERROR, whatever its cause.
                // The SDK's own errorCode and errorMessage, both declared nullable, are passed
                // along so the caller can tell cases apart.
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 查詢双控放主设备可用的从设备列表
     *
     */
    @Override
    @WorkerThread
    public void getDoubleControlAvailableSlaveDevices(@NonNull GetDoubleControlAvailableSlaveDevicesParams params, ITUNIChannelCallback<ThingPluginResult<GetDoubleControlAvailableSlaveDevicesResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // This asks for slave candidates of the main device given by deviceId within spaceId, and
        // the SDK returns them as DevLinkBean items.
        AssociationControlManager.instance().getDoubleControlAvailableSlaveDevices(params.deviceId, params.spaceId, new IDeviceControlCallback<List<DevLinkBean>>() {
            @Override
            public void onSuccess(List<DevLinkBean> result) {
                GetDoubleControlAvailableSlaveDevicesResponse response = new GetDoubleControlAvailableSlaveDevicesResponse();
                // The whole DevLinkBean list is converted in one call, and the result is assigned
                // directly to devices without copying.
                response.devices = ConvertHelper.INSTANCE.convertDoubleControlAvailableSlaveDevices(result);
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                // Failure is mapped the same way as the other lookups: NETWORK_REQUEST_ERROR plus
                // the SDK code and message.
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 根据设备id查询双控放从设备绑定关系
     *
     */
    @Override
    @WorkerThread
    public void getDoubleControlDPRelation(@NonNull GetDoubleControlDPRelationParams params, ITUNIChannelCallback<ThingPluginResult<GetDoubleControlDPRelationResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Both the main and the slave id are passed because the relation is fetched for that one
        // pair of devices within spaceId.
        AssociationControlManager.instance().getDoubleControlDPRelation(params.mainDeviceId, params.slaveDeviceId, params.spaceId, new IDeviceControlCallback<DeviceDoubleControlDPRelationResp>() {
            @Override
            public void onSuccess(DeviceDoubleControlDPRelationResp result) {
                GetDoubleControlDPRelationResponse response = new GetDoubleControlDPRelationResponse();
                // The converted relation goes into the response's relation field. Any reshaping of
                // the SDK's DeviceDoubleControlDPRelationResp happens inside ConvertHelper.
                response.relation = ConvertHelper.INSTANCE.convertDoubleControlDPRelation(result);
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 获取双控设备组
     *
     */
    @Override
    @WorkerThread
    public void getDoubleControlGroup(@NonNull GetDoubleControlGroupParams params, ITUNIChannelCallback<ThingPluginResult<GetDoubleControlGroupResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The double-control group is looked up by deviceId and spaceId, and the converted result
        // is stored in info.
        AssociationControlManager.instance().getDoubleControlGroup(params.deviceId, params.spaceId, new IDeviceControlCallback<DeviceDoubleControlGroupResp>() {
            @Override
            public void onSuccess(DeviceDoubleControlGroupResp result) {
                GetDoubleControlGroupResponse response = new GetDoubleControlGroupResponse();
                response.info = ConvertHelper.INSTANCE.convertDeviceDoubleControlGroupResp(result);
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 根据设备id获取数据点本地化属性
     */
    @Override
    @WorkerThread
    public void getLocalizedDpInfo(@NonNull GetLocalizedDpInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetLocalizedDpInfoResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The SDK returns localized data-point info for deviceId in spaceId as a list of
        // DeviceDpInfoBean. That list is converted as a whole into infos.
        AssociationControlManager.instance().getLocalizedDpInfo(params.deviceId, params.spaceId, new IDeviceControlCallback<List<DeviceDpInfoBean>>() {
            @Override
            public void onSuccess(List<DeviceDpInfoBean> result) {
                GetLocalizedDpInfoResponse response = new GetLocalizedDpInfoResponse();
                response.infos = ConvertHelper.INSTANCE.convertLocalizedDpInfo(result);
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     *
     * 查詢多控主设备可用的从设备列表
     *
     */
    @Override
    @WorkerThread
    public void getMultiControlDevices(@NonNull GetMultiControlDevicesParams params, ITUNIChannelCallback<ThingPluginResult<GetMultiControlDevicesResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().getMultiControlDevices(params.deviceId, params.spaceId, new IDeviceControlCallback<List<PanelLinkageDeviceBean>>() {
            @Override
            public void onSuccess(List<PanelLinkageDeviceBean> result) {
                GetMultiControlDevicesResponse response = new GetMultiControlDevicesResponse();
                // Unlike the double-control lookups, the converted list is copied into a new
                // ArrayList instead of being assigned. As a result, devices is a list owned by
                // this response and separate from the one ConvertHelper returned.
                response.devices = new ArrayList<>();
                response.devices.addAll(ConvertHelper.INSTANCE.convertMultiControlDevices(result));
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 根据设备id查询设备支持的多控数据点
     */
    @Override
    @WorkerThread
    public void getMultiControlDp(@NonNull GetMultiControlDpParams params, ITUNIChannelCallback<ThingPluginResult<GetMultiControlDpResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only deviceId is passed here; no spaceId takes part in this lookup, unlike most others
        // in this class.
        AssociationControlManager.instance().getMultiControlDp(params.deviceId, new IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>() {
            @Override
            public void onSuccess(List<DeviceMultiControlDpInfoResp> result) {
                GetMultiControlDpResponse response = new GetMultiControlDpResponse();
                // This uses the same copy-into-new-ArrayList step as getMultiControlDevices, so
                // infos is a fresh list owned by the response.
                response.infos = new ArrayList<>();
                response.infos.addAll(ConvertHelper.INSTANCE.convertMultiControlDp(result));
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 获取多控组数据
     *
     */
    @Override
    @WorkerThread
    public void getMultiControlGroup(@NonNull GetMultiControlGroupParams params, ITUNIChannelCallback<ThingPluginResult<GetMultiControlGroupResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The group is keyed by a device and one of its data points (dpId), not by a space.
        AssociationControlManager.instance().getMultiControlGroup(params.deviceId, params.dpId, new IDeviceControlCallback<PanelMultiGroupLinkBean>() {
            @Override
            public void onSuccess(PanelMultiGroupLinkBean result) {
                // Here ConvertHelper builds the complete GetMultiControlGroupResponse itself. The
                // other lookups instead create a new response and fill one field of it.
                GetMultiControlGroupResponse response = ConvertHelper.INSTANCE.convertMultiControlGroup(result);
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 从主设备解绑双控从设备
     *
     */
    @Override
    @WorkerThread
    public void removeDoubleControlSlaveDevice(@NonNull RemoveDoubleControlSlaveDeviceParams params, ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Unbinding takes only deviceId and spaceId, with no slave id. The SDK answers through
        // IDeviceControlNonCallback, whose success carries no value.
        AssociationControlManager.instance().removeDoubleControlSlaveDevice(params.deviceId, params.spaceId, new IDeviceControlNonCallback() {
            @Override
            public void onSuccess() {
                // Success is sent with no data body, so the caller learns only that the unbind
                // finished.
                TUNIResultUtil.success(resultCallback);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                // A failed unbind is reported like a failed lookup, with NETWORK_REQUEST_ERROR and
                // the SDK's code and message.
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);

            }
        });
    }

    /**
     * 更新双控设备，绑定从设备到主设备
     */
    @Override
    @WorkerThread
    public void updateDoubleControl(@NonNull UpdateDoubleControlParams params, ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // params.slaveDeviceIds goes straight to the SDK together with mainDeviceId and spaceId.
        // The outcome is either success with no body or the usual error mapping.
        AssociationControlManager.instance().updateDoubleControl(params.mainDeviceId, params.slaveDeviceIds, params.spaceId, new IDeviceControlNonCallback() {
            @Override
            public void onSuccess() {
                TUNIResultUtil.success(resultCallback);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 更新设备双控关系（需要同时绑定主设备id和从设备id）
     */
    @Override
    @WorkerThread
    public void updateDoubleControlDpRelation(@NonNull UpdateDoubleControlDpRelationParams params, ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // relations carries the data-point pairing to store between mainDeviceId and slaveDeviceId
        // within spaceId. It is passed to the SDK without conversion.
        AssociationControlManager.instance().updateDoubleControlDpRelation(params.mainDeviceId, params.slaveDeviceId, params.relations, params.spaceId, new IDeviceControlNonCallback() {
            @Override
            public void onSuccess() {
                // No relation data comes back on success, so a caller that needs the stored result
                // must fetch it again through getDoubleControlDPRelation.
                TUNIResultUtil.success(resultCallback);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 更新多控组
     */
    @Override
    @WorkerThread
    public void updateMultiControlGroup(@NonNull UpdateMultiControlGroupParams params, ITUNIChannelCallback<ThingPluginResult<UpdateMultiControlGroupResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // deviceDps is converted to the SDK's request form by ConvertHelper.convertDpReq on the
        // calling thread, before the SDK call starts. The group id, name and space are passed
        // unchanged.
        AssociationControlManager.instance().updateMultiControlGroup(params.multiControlGroupId,params.name, params.spaceId, ConvertHelper.INSTANCE.convertDpReq(params.deviceDps), new IDeviceControlCallback<GroupMultiExprBean>() {
            @Override
            public void onSuccess(GroupMultiExprBean result) {
                UpdateMultiControlGroupResponse response = new UpdateMultiControlGroupResponse();
                // The SDK returns a GroupMultiExprBean, which is mapped into the response's result
                // field.
                response.result = ConvertHelper.INSTANCE.convertUpdateMultiControlGroup(result);
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                // A failed group update reaches the caller as NETWORK_REQUEST_ERROR, just like
                // failed reads.
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * 根据多控组ID更改多控组是否启用
     */
    @Override
    @WorkerThread
    public void updateMultiControlGroupStatus(@NonNull UpdateMultiControlGroupStatusParams params, ITUNIChannelCallback<ThingPluginResult<UpdateMultiControlGroupStatusResponse>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Enabling or disabling a group needs only its multiControlGroupId and the enable flag;
        // neither a device nor a space id is involved.
        AssociationControlManager.instance().updateMultiControlGroupStatus(params.multiControlGroupId, params.enable, new IDeviceControlCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                UpdateMultiControlGroupStatusResponse response = new UpdateMultiControlGroupStatusResponse();
                // The SDK's Boolean is copied through untouched, with no ConvertHelper step,
                // unlike the other multi-control results.
                response.result = result;
                TUNIResultUtil.success(resultCallback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });

    }
}
