/*
 * Passes gateway reads, deletes and updates for a user to GatewayEntityService. Update input is
 * validated, and the write runs either now or inside a subscribed RxJava Observable.
 */
package com.braderix.yripc.greendao.processor

import com.braderix.yripc.greendao.dao.GatewayEntityService
import com.braderix.yripc.greendao.entity.GatewayEntity
import rx.Observable

object GatewayApi {

    fun deleteGateway(user: String?, deviceId: String?) {
        GatewayEntityService.deleteGateway(user, deviceId)
    }

    fun getGatewayList(user: String?): MutableList<GatewayEntity>? {
        // toMutableList hands the caller a new list, so edits to it do not change the service's
        // result.
        return GatewayEntityService.getGatewayList(user)?.toMutableList()
    }

    fun updateGateway(isAsync: Boolean, user: String?, forceUpdate: Boolean, deviceId: String?, valueMap: MutableMap<String, Any?>?) : Observable<Boolean>? {
        // A null or empty user, device id or map gives Observable false when async and null
        // otherwise, with no write.
        if(user.isNullOrEmpty() || deviceId.isNullOrEmpty() || valueMap.isNullOrEmpty() ) {
            return if (isAsync) {
                Observable.just(false)
            } else {
                null
            }
        }
        if(isAsync) {
            return Observable.just(valueMap).flatMap {
                GatewayEntityService.updateGateway(user, deviceId, forceUpdate, it)
                Observable.just(true)
            }
        } else {
            GatewayEntityService.updateGateway(user, deviceId, forceUpdate, valueMap)
            return null
        }
    }

}
