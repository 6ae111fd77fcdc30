package com.calverex.smart.camera.utils

import android.content.Context
import android.content.SharedPreferences
import com.calverex.smart.android.camera.sdk.api.ICameraSp

/**
 * The camera kit's key-value store: one SharedPreferences file per name (a device id, a product id,
 * a module's tag; a null name, as a model of an unknown device passes, is Android's "null" file); with
 * no context the app's is used. The companion keeps the kit's app-wide flags.
 */
class SharedPreferencesUtil(context: Context?, name: String?) {
    private val sp: SharedPreferences =
        (context ?: AppUtils.getContext()).getSharedPreferences(name, Context.MODE_PRIVATE)

    init {
        last = this
    }

    fun getIntValue(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun putIntValue(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getBooleanValue(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun putBooleanValue(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getStringValue(key: String, defValue: String?): String? = sp.getString(key, defValue)

    fun putStringValue(key: String, value: String?) = sp.edit().putString(key, value).apply()

    companion object {
        private const val COMMON = "camera_common"

        @Volatile
        private var last: SharedPreferencesUtil? = null

        /** The store named last (the one a caller just made), as the SDK's key-value store. */
        @JvmStatic
        fun getSp(): ICameraSp {
            val util = last ?: SharedPreferencesUtil(null, COMMON)
            return object : ICameraSp {
                override fun getInt(key: String, defValue: Int): Int = util.getIntValue(key, defValue)

                override fun putInt(key: String, value: Int) = util.putIntValue(key, value)
            }
        }

        private fun common(): SharedPreferences = AppUtils.getContext().getSharedPreferences(COMMON, Context.MODE_PRIVATE)

        @JvmStatic
        operator fun set(key: String, value: Boolean) = common().edit().putBoolean(key, value).apply()

        @JvmStatic
        operator fun get(key: String): Boolean = common().getBoolean(key, false)

        /** Whether the camera's times are shown in the device's time zone rather than the phone's. */
        @JvmStatic
        fun isUseDevTimeZone(): Boolean = get("use_dev_time_zone")
    }
}
