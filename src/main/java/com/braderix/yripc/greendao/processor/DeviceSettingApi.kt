/*
 * Passes device-setting reads, deletes and updates for a user straight to
 * SettingInfoEntityService. Updates are validated first, then written either now or inside an
 * RxJava Observable, as chosen by isAsync.
 */
package com.braderix.yripc.greendao.processor

import com.braderix.yripc.greendao.dao.SettingInfoEntityService
import com.braderix.yripc.greendao.entity.SettingInfoEntity
import rx.Observable

object DeviceSettingApi {

    fun deleteAllSettingInfo() {
        SettingInfoEntityService.deleteAllSettingInfo()
    }

    fun deleteSettingInfo(user: String?, deviceId: String?) {
        SettingInfoEntityService.deleteSettingInfo(user, deviceId)
    }

    fun getSettingInfoList(user: String?): MutableList<SettingInfoEntity>? {
        return SettingInfoEntityService.getSettingInfoList(user)?.toMutableList()
    }

    fun updateDeviceSettingInfo(isAsync: Boolean, user: String?, forceUpdate: Boolean, deviceId: String?, valueMap: Map<String, Any?>?) : Observable<Boolean>? {
        // Bad input never reaches storage: async callers get an Observable that emits false, and
        // sync callers get null.
        if(user.isNullOrEmpty() || deviceId.isNullOrEmpty() || valueMap.isNullOrEmpty() ) {
            return if (isAsync) {
                Observable.just(false)
            } else {
                null
            }
        }

        if(isAsync) {
            // The write runs only once the Observable is subscribed, and then it emits true; sync
            // callers get null even after a write.
            return Observable.just(valueMap).flatMap {
                SettingInfoEntityService.updateSettingInfo(user, deviceId, forceUpdate, it)
                Observable.just(true)
            }
        } else {
            SettingInfoEntityService.updateSettingInfo(user, deviceId, forceUpdate, valueMap)
            return null
        }
    }

}
