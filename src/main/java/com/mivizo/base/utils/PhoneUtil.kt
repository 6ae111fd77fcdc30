package com.mivizo.base.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.UUID

object PhoneUtil {

    /**
     * The name the user gave the device in the system settings; null when it has none.
     */
    fun getPhoneName(context: Context): String? =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)

    /**
     * An id for this phone, built from its Android id, brand, manufacturer and model, so every
     * call on the same device gives the same id.
     */
    fun createPhoneId(context: Context?): String {
        val androidId = context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }.orEmpty()
        val seed = "$androidId|${Build.BRAND}|${Build.MANUFACTURER}|${Build.MODEL}"
        return UUID.nameUUIDFromBytes(seed.toByteArray()).toString()
    }
}
