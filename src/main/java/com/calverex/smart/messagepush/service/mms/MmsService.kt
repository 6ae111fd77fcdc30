/*
 * Listens for incoming SMS broadcasts and passes the text of each one to the registered
 * ResultListener, tagged with AppPackage.MMS and prefixed by the sender's name when PhoneUtils
 * finds one. startService registers the receiver and stopService unregisters it, with an
 * AtomicBoolean recording whether registration is in place. setResultListener can be called at any
 * time, and messages that arrive while no listener is set are dropped.
 */
package com.calverex.smart.messagepush.service.mms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.telephony.SmsMessage
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.impl.AppPackage
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.service.IService
import com.calverex.smart.messagepush.utils.PhoneUtils
import java.util.concurrent.atomic.AtomicBoolean

class MmsService: IService {
    private var resultListener: ResultListener? = null

    private val isBroadcastRegister: AtomicBoolean = AtomicBoolean(false)

    private var mmsReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // The format string from the broadcast extras tells SmsMessage whether to parse the raw
        // bytes as 3GPP or 3GPP2; each element of the pdus array must be a ByteArray, or the cast
        // throws.
        private fun getIncomingMessage(aObject: Any, bundle: Bundle): SmsMessage? {
            val format: String? = bundle.getString("format")
            return SmsMessage.createFromPdu(aObject as ByteArray, format)
        }

        // A long SMS can arrive as several PDUs in one broadcast, so their bodies are appended in
        // order into one string, and the sender comes from the first PDU that has a non-empty
        // address. Any exception is logged and nothing is forwarded.
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras ?: return
            val sb = StringBuilder()
            try {
                val smsExtra = bundle["pdus"]
                var sender: String? =null
                if (smsExtra !is Array<*>) {
                    return
                }
                val objs: Array<Any> = smsExtra as Array<Any>
                val min = objs.count()
                for (i in 0 until min){
                    val message = getIncomingMessage(objs[i], bundle)

                    if (message != null) {
                        if (TextUtils.isEmpty(sender)) {
                            sender = message.displayOriginatingAddress
                        }
                        if (!TextUtils.isEmpty(message.displayMessageBody)) {
                            sb.append(message.displayMessageBody)
                        }
                    }
                }
                // For the contact name Home and the bodies "Hi " and "there", the listener gets
                // "Home: Hi there"; with no name it gets only the body.
                val name: String? = PhoneUtils.getPhoneName(sender)
                val str = if (TextUtils.isEmpty(name)) {
                    sb.toString()
                } else {
                    "$name: $sb"
                }
                resultListener?.onResult(str, AppPackage.MMS, "")
            } catch (e: Exception) {
                L.e("MessagePush_TAG", e.message)
            }
        }
    }

    private fun registerSms(context: Context) {
        val intentFilter = IntentFilter("android.provider.Telephony.SMS_RECEIVED")
        // Uses the largest Int as the priority, so this receiver is ordered ahead of receivers
        // with a lower priority for this broadcast.
        intentFilter.priority = 2147483647
        // From API 26 the overload with flags is used and marks the receiver as exported; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(
                mmsReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(
                mmsReceiver,
                intentFilter
            )
        }
    }

    private fun unregisterSms(context: Context) {
        context.unregisterReceiver(mmsReceiver)
    }

    override fun setResultListener(resultListener: ResultListener?) {
        L.i("MessagePush_TAG", "MmsService setResultListener")
        this.resultListener = resultListener
    }

    override fun startService(context: Context) {
        L.i("MessagePush_TAG", "MmsService startService")
        // The flag prevents the same receiver from being registered twice when startService is
        // called more than once.
        if (!isBroadcastRegister.get()) {
            registerSms(context)
            isBroadcastRegister.set(true)
        }
    }

    /**
     * Unregisters only while registered, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    override fun stopService(context: Context) {
        if (isBroadcastRegister.get()) {
            unregisterSms(context)
            isBroadcastRegister.set(false)
        }
    }
}
