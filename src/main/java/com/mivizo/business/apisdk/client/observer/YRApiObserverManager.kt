/*
 * Sends each API result code two ways: as a local broadcast, and to at most one registered
 * IApiGlobalObserver. Registering a new observer replaces the earlier one. After unregistering,
 * only the broadcast is sent.
 */
package com.mivizo.business.apisdk.client.observer

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivizo.business.apisdk.client.define.BROADCAST_ACTION_RESPONSE_ERROR_CODE
import com.mivizo.business.apisdk.client.define.KEY_ENV_RESPONSE_ERROR_CODE
import com.dylanc.longan.application

object YRApiObserverManager{
    private var mApiGlobalObserver: IApiGlobalObserver? = null


    fun notifyApiGlobalObserver(code : String?, data: Bundle?) {
        sendResponseCodeBroadCast(code)
        mApiGlobalObserver?.onActionResult(code, data)
    }

    fun registerGlobalObserver(observer : IApiGlobalObserver) {
        mApiGlobalObserver = observer
    }

    fun unregisterGlobalObserver() {
        mApiGlobalObserver = null
    }

    /**
     * A null or empty code sends no broadcast, but notifyApiGlobalObserver still passes it to the
     * observer. Any exception raised while sending is swallowed.
     */
    fun sendResponseCodeBroadCast(code: String?) {
        if(code.isNullOrEmpty()){
            return
        }
        val intent = Intent()
        intent.setAction(BROADCAST_ACTION_RESPONSE_ERROR_CODE)
        intent.putExtra(KEY_ENV_RESPONSE_ERROR_CODE, code)

        try {
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }
}
