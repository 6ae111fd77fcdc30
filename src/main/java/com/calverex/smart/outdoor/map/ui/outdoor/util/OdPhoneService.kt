/*
 * Watches the device call state and reports calls that begin with ringing to one registered
 * ResultListener. startService looks up the TelephonyManager and attaches phoneStateListener once,
 * guarded by an atomic flag; stopService detaches it and clears that flag. Each call-state change
 * goes through callbackResult. That method latches on RINGING and, while latched, forwards every
 * state as a numeric string together with a contact name or number. It unlatches on OFFHOOK or
 * IDLE.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.atomic.AtomicBoolean

object OdPhoneService : IService {

    private const val TAG = "OdPhoneService"
    private val isRegisterListenerSuccess = AtomicBoolean(false)

    private var resultListener: ResultListener? = null

    override fun setResultListener(resultListener: ResultListener?) {
        this.resultListener = resultListener
    }

    override fun startService(context: Context) {
        L.i(TAG, "PhoneService startService")
        // compareAndSet lets only the first of repeated or concurrent calls register; if
        // registration throws, the catch resets the flag so a later call can retry.
        if (isRegisterListenerSuccess.compareAndSet(false, true)) {
            try {
                telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                L.i(TAG, "PhoneService listen")
                telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            }catch (e: Exception) {
                L.e(TAG, "PhoneService listen fail e: ${e.message}")
                e.printStackTrace()
                isRegisterListenerSuccess.set(false)
            }
        }
    }

    /**
     * The flag is cleared here, so after a stop a later startService call registers the listener
     * again.
     */
    override fun stopService(context: Context) {
        // If startService never obtained a TelephonyManager, this call does nothing, but the flag
        // is still cleared.
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        isRegisterListenerSuccess.set(false)
    }

    private var telephonyManager: TelephonyManager? = null
    /**
     * Set by a ringing state so the answer or hang-up that follows is also reported; a call that
     * starts off-hook, with no ringing first, is never reported.
     */
    private var isRingIng: Boolean = false

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            callbackResult(state, phoneNumber)
        }
    }

    private fun callbackResult(state: Int, phoneNumber: String?) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {
            isRingIng = true
        }

        L.i(
            TAG,
            "isRingIng： $isRingIng, " +
                    "permissionCheck: ${PhoneUtils.isPermissionCheckContract()} , " +
                    "phoneNumber: $phoneNumber"
        )

        if (isRingIng) {
            val phoneContract = PhoneUtils.getPhoneName(phoneNumber)

            L.i(TAG, "phoneContract： ${phoneContract?.length}")

            // A null name or number is sent as an empty string, so the listener always receives
            // non-null text.
            resultListener?.onResult(state.toString(), phoneContract ?: "")

            // The flag is cleared only after reporting, so RINGING, then OFFHOOK, then IDLE
            // reports 1 and 2 but not the final 0.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK
                || state == TelephonyManager.CALL_STATE_IDLE
            ) {
                isRingIng = false
            }
        }
    }
}
