/*
 * Passes calls through to DeviceInfoEntityService to read, delete and update stored device records
 * per user, and wipes all setting data through DeviceSettingApi. Reads and deletes run on the
 * caller's thread. The two write paths run either synchronously or on an RxJava io-scheduler
 * chain. That chain delivers to the main thread and then drops the result, so async callers get no
 * completion signal.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.logger.xlog.XLogHelper
import com.braderix.yripc.greendao.dao.DeviceInfoEntityService
import com.braderix.yripc.greendao.entity.DeviceInfoEntity
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object DeviceInfoApi {
    private val TAG = DeviceInfoApi::class.java.simpleName

    fun getDeviceInfoList(user: String?): List<DeviceInfoEntity>? {
        return DeviceInfoEntityService.getDeviceInfoList(user)
    }

    fun getDeviceInfo(user: String?, deviceId: String?): DeviceInfoEntity? {
        return DeviceInfoEntityService.getDeviceInfo(user, deviceId)
    }

    fun deleteDeviceInfo(user: String?, deviceId: String?) {
        DeviceInfoEntityService.deleteDeviceInfo(user, deviceId)
    }

    fun deleteDevicesByPDeviceId(user: String?, pDeviceId: String?) {
        DeviceInfoEntityService.deleteDevicesByPDeviceId(user, pDeviceId)
    }

    fun updateDeviceInfo(
        isAsync: Boolean,
        user: String?,
        forceUpdate: Boolean,
        deviceId: String?,
        valueMap: MutableMap<String, Any?>?
    ) {
        // A blank user or device id makes the update a silent no-op, as does a null or empty map;
        // nothing is logged in either case.
        if (user == null || user.isEmpty() || deviceId == null || deviceId.isEmpty()) {
            return
        }
        if (valueMap == null || valueMap.isEmpty()) {
            return
        }
        if (isAsync) {
            // The service call sits inside flatMap so it executes on the io scheduler; the emitted
            // true and any error both reach an observer that does nothing with them.
            Observable.just(valueMap).flatMap({ deviceMap ->
                DeviceInfoEntityService.updateDeviceInfo(user, deviceId, forceUpdate, deviceMap)
                Observable.just(true)
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Observer<Boolean?> {
                override fun onNext(aBoolean: Boolean?) {}
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
            })
        } else {
            DeviceInfoEntityService.updateDeviceInfo(user, deviceId, forceUpdate, valueMap)
        }
    }

    fun deleteAllSettingInfo(isAsync: Boolean) {
        if (isAsync) {
            // The empty-string item only starts the chain; the deletion runs on io, and only a
            // failure leaves a trace in the log.
            Observable.just("").flatMap({
                DeviceSettingApi.deleteAllSettingInfo()
                Observable.just(true)
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean?> {
                    override fun onNext(aBoolean: Boolean?) {}
                    override fun onCompleted() {}
                    override fun onError(e: Throwable?) {
                        XLogHelper.error(TAG,"-->> deleteAllSettingInfo onError:${e?.message}")
                    }
                })
        } else {
            DeviceSettingApi.deleteAllSettingInfo()
        }
    }
}
