/*
 * Decides whether the rate-us dialog is due, using an enable flag, a saved start timestamp and an
 * interval kept in YRDataMMKVHelper. The first check with no timestamp saves the current time and
 * answers false. Later checks answer true once the interval has passed, and markRemindLater
 * restarts it from now.
 */
package com.braderix.yrxhome.helper

import com.mivizo.logger.YRLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object YRRateUsDialogCheck {
    val instance: YRRateUsDialogCheck get() = this
    private val TAG = javaClass.simpleName

    /**
     * The default is 24·60·60·1000·3 = 259,200,000 ms, and each hasIntervalPassed call replaces it
     * with the stored interval.
     */
    private var rateUsIntervalMillis: Long = 24L * 60 * 60 * 1000 * 3

    /**
     * 按英文格式格式化时间戳
     */
    fun logTime(timestamp: Long, message: String) {
        val formatter1 = SimpleDateFormat("d MMM yyyy 'at' h:mm aa", Locale.ENGLISH)
        val date1 = Date(timestamp)
        formatter1.format(date1)
    }

    fun hasIntervalPassed(installTime: Long): Boolean {
        logTime(installTime, "1. Check Time")
        rateUsIntervalMillis = YRDataMMKVHelper.getGooglePlayIntervalTime2()
        val intervalTime = rateUsIntervalMillis + installTime
        logTime(intervalTime, "2. After Adding 7 Days Time")
        // The comparison is strict: with a start of 1,000,000,000,000 and the default interval,
        // this is true only after 1,000,259,200,000.
        return intervalTime < System.currentTimeMillis()
    }

    fun isShowRateUsDialog() : Boolean {
        // When the flag is off, this returns before any timestamp is saved.
        if (!YRDataMMKVHelper.getLastRateUsTimeStampCondition2())
            return false

        return YRDataMMKVHelper.getRateUsTimeStamp2()?.takeIf { it.isNotEmpty() }?.run {
            try {
                // A non-numeric string gives null and false but is kept, so checks stay false
                // until a new timestamp is saved.
                val installTime = toLongOrNull()
                installTime?.let {
                    logTime(installTime, "Install Time")
                    hasIntervalPassed(installTime)
                }?: false
            } catch (exception: Exception) {
                YRLog.e(TAG, "isShowRateUsDialog catch error ${exception.message} ")
                false
            }
        }?: run {
            saveInstallTime() //此处保存的是安装时间的记录，这个时间还是存在mmkv中
            false
        }
    }

    fun shouldShowRateDialog(): Boolean = isShowRateUsDialog()

    /** "Remind me later": the interval starts again from now. */
    fun markRemindLater() = saveInstallTime()

    fun setShowRateDialogEnabled(enabled: Boolean) = YRDataMMKVHelper.setLastRateUsTimeStampCondition(enabled)

    fun setRateInterval(interval: Long) = YRDataMMKVHelper.setRateInterval(interval)

    fun saveInstallTime() {
        val currentTime = System.currentTimeMillis()
        val timestampString = currentTime.toString()
        YRDataMMKVHelper.setRateUsTimeStamp(timestampString)
    }

}
