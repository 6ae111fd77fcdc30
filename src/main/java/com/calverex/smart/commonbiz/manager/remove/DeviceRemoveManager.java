/*
 * Removes one device and reports the result, with an optional Bluetooth unbind step. The path
 * depends on the cached DeviceBean. A shared device is dropped through the share plugin's
 * removeReceivedDevShare. An owned device is dropped through IThingDevice.removeDevice, with its
 * callback wrapped by RemoveStateHelper using gid. If the cached Bluetooth capability value marks
 * either of two positions, removeDevice first reads the bond state. After removal it removes the
 * bond by MAC and reports through startUnboundDevice and endUnboundDevice instead of onSuccess.
 * removeGroup does nothing.
 */
package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.manager.DeviceTool;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 移除单设备控制器
 */
public class DeviceRemoveManager extends AbsRemoveManager {
    private final String TAG = "DeviceRemoveManager";

    /**
     * Position in the device's Bluetooth capability value read by hasBleLinkCapability. Position 6
     * below is read by hasBtBleCapability, and both go through
     * ThingBleUtil.parseBleDeviceCapability.
     */
    private final int BLE_LINK_CAPABILITY_INDEX = 3;
    private final int BLE_SUPPORT_BT_PAIR       = 6;

    /**
     * 设备解绑成功
     */
    private final String DEVICE_UNBOUND_SUCCESS_CODE    = "success";
    /**
     * MultiRemoveManager compares endUnboundDevice's code with the literal "success". Renaming
     * this code would make every good unbind count as failed there.
     */
    private final String DEVICE_UNBOUND_SUCCESS_MSG    = "Unbound success";


    /**
     * Sent when no BLE operator exists or the bond-state bean is null. The message reads the same
     * in both cases.
     */
    private final String DEVICE_UNBOUND_DEFAULT_FAIL_CODE    = "fail";
    private final String DEVICE_UNBOUND_DEFAULT_FAIL_MSG    = "Service is null";

    /**
     * 获取设备共享服务对象
     */
    public static IThingHomeDeviceShare getThingHomeDeviceShareClient ( ){
        // Returns null when the share plugin is not registered, so callers must null-check the
        // result.
        IThingDeviceSharePlugin service = PluginManager.service(IThingDeviceSharePlugin.class);
        if (service == null) {
            return null;
        }
        return service.getShareInstance();
    }



    private void remove( String id,  IResultCallback callback    ) {
        // A device missing from the cache counts as already removed, and the callback gets
        // onSuccess with no removal call.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(id);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        L.d(TAG,"deviceBean.isShare:"+deviceBean.getIsShare());

        //分享设备单独删除
        if (deviceBean.getIsShare()) {
            removeSharedDevice(id, callback);
        } else {
            // Only owned devices get the RemoveStateHelper wrap with gid and the bean. Shared
            // devices go straight to the share plugin.
            removeDaltaVel(id, RemoveStateHelper.wrap(gid,deviceBean, callback));
        }
    }

    private void removeDaltaVel( String id,  IResultCallback callback    ) {
        IThingDevice instance = DeviceCoreProxy.newDeviceInstance(id);
        if (instance == null) {
            // A null device handle is also reported as success, so a missing device never surfaces
            // as an error.
            callback.onSuccess();
            return;
        }
        instance.removeDevice(callback);
    }

    /**
     * 移除共享进的设备
     */
    private void removeSharedDevice(final String id,  final IResultCallback callback) {
        IThingDeviceSharePlugin service = PluginManager.service(IThingDeviceSharePlugin.class);
        if (service == null) {
            // Without the share plugin the removal is skipped, but success is still reported.
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        IThingHomeDeviceShare shareInstance = service.getShareInstance();
        shareInstance.removeReceivedDevShare(id, new IResultCallback() {
            @Override
            public void onError(  String errorCode,   String errorMessage) {
                L.e(TAG, "removeSharedDevice" +  " errorCode: " + errorCode + " errorMsg: " + errorMessage);
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                // The caller hears success before AbsDeviceService.onDeviceRemoved runs. This
                // class sends that service notice only on the shared-device path.
                if (callback != null) {
                    callback.onSuccess();
                }
                AbsDeviceService absDeviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
                if (absDeviceService != null) {
                    absDeviceService.onDeviceRemoved( id);
                }
            }
        });
    }

    @Override
    public boolean hasBleLinkCapability(String devId) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);

        if(deviceBean == null || deviceBean.getDeviceBizPropBean() == null){
            return false;
        }
        // Returns false when the device or its business properties are not cached. The same rule
        // applies in hasBtBleCapability.
        return ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), BLE_LINK_CAPABILITY_INDEX);

    }

    @Override
    public boolean hasBtBleCapability(String devId) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);

        if(deviceBean == null || deviceBean.getDeviceBizPropBean() == null){
            return false;
        }
        return ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), BLE_SUPPORT_BT_PAIR);
    }

    /**
     * 单个设备删除
     */
    @Override
    public void removeDevice( String id,   ISingleDeviceRemoveResultCallback callback    ) {
        // Each check reads the cache on its own. Either check being true is enough to enter the
        // bond path; for example, link true and pairing false still looks up the bond state.
        boolean hasBleLinkCapability = hasBleLinkCapability( id );
        boolean hasBtBleCapability = hasBtBleCapability( id );

        if( hasBleLinkCapability || hasBtBleCapability ) {
            // With no BLE manager, the flags are ignored and a plain removal runs, so only
            // onSuccess or onError reach the caller.
            if (DeviceTool.getBleManager() != null) {
                DeviceTool.getBleManager().getBluetoothState(
                        id,
                        new IThingResultCallback<BluetoothBondStateBean>() {
                            @Override
                            public void onError(  String errorCode,  String errorMsg) {
                                //需要解绑，但获取配对信息失败不做处理，直接删除当前设备
                                L.e(TAG, "getBluetoothState" +  " errorCode: " + errorCode + " errorMsg: " + errorMsg);
                                // The original callback is passed on, so startUnboundDevice and
                                // endUnboundDevice never fire on this path, only onSuccess or
                                // onError.
                                remove(id,callback);
                            }

                            @Override
                            public void onSuccess(BluetoothBondStateBean bean) {
                                BluetoothBondStateBean finalBean = bean;
                                // Wraps the caller's callback so the unbind step runs only after a
                                // successful removal. On this path a successful removal ends in
                                // endUnboundDevice, not onSuccess.
                                remove(id, new IResultCallback() {
                                    @Override
                                    public void onError(  String errorCode,   String errorMsg) {
                                        // A failed removal ends here with onError and no unbind
                                        // calls.
                                        L.e(TAG,  "errorCode: "+ errorCode +" errorMsg: "+ errorMsg);
                                        //删除设备失败直接返回
                                        callback.onError(errorCode, errorMsg);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        //设备删除成功，后继执行设备解绑
                                        callback.startUnboundDevice();
                                        if(DeviceTool.getBleOperator() != null && finalBean != null) {
                                            // finalBean is dereferenced here; a null bond-state
                                            // bean takes the failure branch below.
                                            DeviceTool.getBleOperator().removeBond(finalBean.mac, new IResultCallback() {
                                                @Override
                                                public void onError(  String errorCode,   String errorMsg) {
                                                    L.e(TAG, "removeBond" +  " errorCode: " + errorCode + " errorMsg: " + errorMsg);
                                                    //设备解绑失败回调，直接更新解绑结果
                                                    callback.endUnboundDevice(errorCode, errorMsg);
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    //解绑成功
                                                    callback.endUnboundDevice(DEVICE_UNBOUND_SUCCESS_CODE, DEVICE_UNBOUND_SUCCESS_MSG);
                                                }
                                            });
                                        } else {
                                            //设备解绑失败回调，直接更新解绑结果
                                            callback.endUnboundDevice(DEVICE_UNBOUND_DEFAULT_FAIL_CODE, DEVICE_UNBOUND_DEFAULT_FAIL_MSG);
                                        }
                                    }
                                });
                            }
                        }
                );
            } else {
                remove(id, callback);
            }
        } else {
            remove(id, callback);
        }
    }

    /**
     * Does nothing and never calls the callback, so a caller waiting on it would not continue.
     */
    @Override
    public void removeGroup( String id, IResultCallback callback) {
    }

}
