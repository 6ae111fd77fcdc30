/*
 * Watches the device call state and reports calls that started by ringing to one result listener.
 * startService registers a single PhoneStateListener, and an atomic flag stops a second
 * registration; stopService unregisters it and clears that flag. Each state change goes through
 * callbackResult, whose isRingIng flag lets states through only from ringing until the call is
 * answered or ends.
 */
package com.calverex.smart.messagepush.service.phone

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.impl.AppPackage
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.service.IService
import com.calverex.smart.messagepush.utils.PhoneUtils
import java.util.concurrent.atomic.AtomicBoolean

object PhoneService : IService {

    private var resultListener: ResultListener? = null

    private var isRingIng = false

    private val isRegisterListenerSuccess = AtomicBoolean(false)

    private var telephonyManager: TelephonyManager? = null

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            callbackResult(state, phoneNumber)
        }
    }

    private fun callbackResult(state: Int, phoneNumber: String?) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // A call that never rang, such as an outgoing call that goes straight to off-hook,
            // leaves the flag false and is dropped below.
            isRingIng = true
        }
        L.i("MessagePush_TAG", "isRingIng： $isRingIng, permissionCheck: ${PhoneUtils.isPermissionCheckContract()} , phoneNumber: $phoneNumber")
        if (!isRingIng) {
            return
        }
        val phoneContract = PhoneUtils.getPhoneName(phoneNumber)
        L.i("MessagePush_TAG", "phoneContract： ${phoneContract?.length.toString()}")
        // The state is sent as its integer text, and a missing contact name becomes an empty
        // string.
        resultListener?.onResult(state.toString(), AppPackage.PHONE, phoneContract ?: "")
        // The answer or hang-up is reported above before the flag resets, so a ringing call yields
        // its ringing events plus one closing event.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_IDLE) {
            isRingIng = false
        }
    }

    override fun setResultListener(resultListener: ResultListener?) {
        this.resultListener = resultListener
    }

    override fun startService(context: Context) {
        L.i("MessagePush_TAG", "PhoneService startService")
        // Only the first call made while unregistered goes on; the others return at once.
        if (!isRegisterListenerSuccess.compareAndSet(false, true)) {
            return
        }
        try {
            telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            L.i("MessagePush_TAG", "PhoneService listen")
            telephonyManager?.listen(
                phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE
            )
        } catch (e: Exception) {
            L.e("MessagePush_TAG", "PhoneService listen fail e: ${e.message}")
            e.printStackTrace()
            // Registration failed, so the flag is reopened and a later startService can retry.
            isRegisterListenerSuccess.set(false)
        }
    }

    override fun stopService(context: Context) {
        // The registration flag is cleared, so a later startService listens again.
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        isRegisterListenerSuccess.set(false)
    }

}
