/*
 * Removes a device from the user's account by one of three routes chosen from its attribute map,
 * then reports success or a message string to a callback. Older PC420, PC530 and EC810_CAM
 * versions go through the server delete request first and are then unbound on the device side.
 * Other owned devices, and shared or offline ones, go through DeviceCmdApi commands. Local cleanup
 * runs through YRIPCHelper.removeDevice once the server or the command reports success.
 */
package com.braderix.yripc.greendao.processor

import android.text.TextUtils
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.listener.OnActionResultListener
import com.braderix.yripc.bean.BaseResponse
import com.dorbevo.sdk.bean.IpcType
import com.braderix.yripc.cache.DeviceConnectionCache
import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.helper.YRP2PHelper
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager
import com.braderix.yripc.repository.ApiRequest
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object DeviceRemoveApi {

    /**
     * Server-first removal. Codes 1000 and 1103 are both accepted: the device is removed locally
     * and the callback gets true. Only 1000 sets isRemoveDeviceSuccess, so with 1103 no unbind or
     * hub command is sent and the cached connection is kept.
     */
    private fun removeCamera(
        deviceId: String,
        uid: String,
        account: String,
        isOnline: Boolean,
        isMyDevice: Boolean,
        isSubDevice: Boolean,
        pDeviceId: String,
        callback: ((Boolean, String) -> Unit),
    ) {
        ApiRequest.deleteDevice(deviceId)
            .flatMap { baseResponse: BaseResponse<Any?>? ->
                if (baseResponse != null && (baseResponse.code == 1000 || baseResponse.code == 1103)) {
                    // This runs inside flatMap, so the local removal happens on the io scheduler
                    // before onNext reaches the main thread.
                    YRIPCHelper.removeDevice(deviceId,false)
                }
                Observable.just<BaseResponse<Any?>?>(baseResponse)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Observer<BaseResponse<Any?>?> {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    callback.invoke(false, "-->> deleteDevice  onError "+e?.message)
                }

                override fun onNext(baseResponse: BaseResponse<Any?>?) {
                    if (baseResponse != null && (baseResponse.code == 1000 || baseResponse.code == 1103)) {
                        val isRemoveDeviceSuccess = baseResponse.code == 1000
                        if (isSubDevice) {
                            unbindSubDevice(
                                deviceId,
                                pDeviceId,
                                uid,
                                isOnline,
                                isMyDevice,
                                isRemoveDeviceSuccess
                            )
                        } else {
                            unbindDevice(deviceId, uid, isOnline, isMyDevice, isRemoveDeviceSuccess,
                                OnActionResultListener {
                                    if (isRemoveDeviceSuccess) {
                                        // 移除成功时，清除掉缓存的SF
                                        DeviceConnectionCache.getInstance().removeConnection(deviceId)
                                    }
                                })
                        }
                        // Success is reported as soon as the unbind has been started, without
                        // waiting for its listener.
                        callback.invoke(true,"")
                    }else{
                        callback.invoke(false, "-->> deleteDevice response ${baseResponse}")
                    }
                }
            })
    }

    /**
     * The device-side unbind is sent only when the server returned 1000, the device is online and
     * owned, and both ids are non-empty. Otherwise, with a non-empty id, the listener gets 0 at
     * once; with an empty id it is never called.
     */
    internal fun unbindDevice(
        deviceId: String,
        uid: String,
        isOnline: Boolean,
        isMyDevice: Boolean,
        isRemoveDeviceSuccess: Boolean,
        listener: OnActionResultListener
    ) {
        if (isRemoveDeviceSuccess && isOnline && isMyDevice &&
            !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(
                uid
            )
        ) {
            DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
                .unbindDevice(deviceId, uid, listener)
        } else if (!TextUtils.isEmpty(deviceId))  {
            listener.onResult(0)
        }
    }


    /**
     * For a hub child, when all conditions hold, camUnbind is sent and the hub removal follows in
     * its listener whatever code comes back. If only the server delete succeeded, for example with
     * the camera offline, the hub removal is sent directly. Otherwise nothing is sent.
     */
    internal fun unbindSubDevice(
        deviceId: String,
        pDeviceId: String,
        uid: String,
        isOnline: Boolean,
        isMyDevice: Boolean,
        isRemoveDeviceSuccess: Boolean,
    ) {
        if (isRemoveDeviceSuccess && isOnline && isMyDevice &&
            !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(
                deviceId
            ) && !TextUtils.isEmpty(uid)
        ) {
            YRLog.log(TAG,"-->> unbindSubDevice deviceId"+deviceId)
            DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
                .camUnbind(deviceId, uid,
                    OnActionResultListener { code ->
                        YRLog.log(TAG,"-->> {r deviceId=${deviceId} onResult code=${code}")
                        DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
                            .hubRemoveSubDev(deviceId, pDeviceId)
                    })
        } else if (isRemoveDeviceSuccess) {
            DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
                .hubRemoveSubDev(deviceId, pDeviceId)
        }
    }


    /**
     * 删除camera
     */
    fun deleteDevice(
        deviceId: String,
        uid: String,
        account: String,
        deviceMap: Map<String, Any?>,
        callback: (Boolean,String)->Unit,
    ){
        // Both flags compare against 1, so any other bind type, such as 0 or 2, makes isMyDevice
        // false and selects the offline-or-shared route.
        val isOnline = YRDeviceAttrHelper.getOnline(deviceMap) == 1
        val isMyDevice = YRDeviceAttrHelper.getBindType(deviceMap) == 1
        val type =  YRDeviceAttrHelper.getType(deviceMap)
        val isSubDevice = YRP2PHelper.isSubDevice(
            YRDeviceAttrHelper.getPuuid(deviceMap),
            YRDeviceAttrHelper.getType(deviceMap)
        )
        // This version gate is checked before ownership. A PC420 whose version compares below
        // 1.1.25, such as 1.1.24, takes the server-first route, as do a PC530 below 1.1.4 and an
        // EC810_CAM below 1.0.62.
        if(
            (IpcType.getIpcType(type) == IpcType.PC420 && YRP2PHelper.compareVersion(YRDeviceAttrHelper.getVersion(deviceMap), "1.1.25") < 0)
                || (IpcType.getIpcType(type) == IpcType.PC530 && YRP2PHelper.compareVersion(YRDeviceAttrHelper.getVersion(deviceMap), "1.1.4") < 0)
                || (IpcType.getIpcType(type) == IpcType.EC810_CAM && YRP2PHelper.compareVersion(YRDeviceAttrHelper.getVersion(deviceMap), "1.0.62") < 0)
        ) {
            removeCamera(deviceId, uid, account, isOnline, isMyDevice, isSubDevice, YRDeviceAttrHelper.getPuuid(deviceMap), callback)
        } else if (isMyDevice) {
            // Owned devices past the gate are removed by command with their online flag, and the
            // result code is handled by dealRemoveDeviceResult.
            DeviceCmdApi.removeDevice(
                deviceId,
                uid,
                account,
                YRDeviceAttrHelper.getUuid(deviceMap),
                isOnline
            ) { code ->
                dealRemoveDeviceResult(code,deviceId,callback)
            }
        } else {
            // Devices whose bind type is not 1 take this route, which also passes the sub-device
            // flag and the parent id.
            DeviceCmdApi.removeDeviceForOffLineOrShared(
                deviceId,
                uid,
                account,
                isSubDevice,
                YRDeviceAttrHelper.getPuuid(deviceMap)
            ) { code ->
                dealRemoveDeviceResult(code,deviceId,callback)
            }
        }

    }


    /**
     * Server-only removal with no device command. On 1000 or 1103 the callback gets true first,
     * then the device is removed locally with true as its flag, both on the main thread.
     */
    fun deleteWebrtcDevice(
        deviceId: String,
        callback: ((Boolean, String?) -> Unit),
    ){
        ApiRequest.deleteDevice(deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Observer<BaseResponse<Any?>?> {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    callback.invoke(false, "-->> deleteWebrtcDevice  onError "+e?.message)
                }

                override fun onNext(baseResponse: BaseResponse<Any?>?) {
                    if (baseResponse != null && (baseResponse.code == 1000 || baseResponse.code == 1103)) {
                        callback.invoke(true,"")
                        YRIPCHelper.removeDevice(deviceId,true)
                    }else{
                        callback.invoke(false, "-->> deleteWebrtcDevice response ${baseResponse}")
                    }
                }
            })
    }

    /**
     * Only code 0 counts as success, and the local removal happens before the callback gets true.
     * Any other code, such as 5, yields false with that code in the message.
     */
    private fun dealRemoveDeviceResult(code: Int,deviceId: String,callback: (Boolean, String) -> Unit){
        if(code == 0){
            YRIPCHelper.removeDevice(deviceId,true)
            callback(true,"")
        }else{
            callback(false, "-->> removeDevice cmd code $code")
        }
    }
}
