/*
 * Derives what a home device card shows from a HomeItemUIBean. getSenseInfo picks the status text
 * and getSenseStateType picks the status type; both check updating first, then offline, then the
 * monitor. getMonitorTypeface decides whether the icon font is needed. One lazily resolved
 * icon-font service and its Typeface back getIconFont and getSensorIcon. getCurrentDeviceList
 * snapshots the data service's device beans through Parcel round-trips.
 */
package com.calverex.smart.device.list.util

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Vibrator
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.SensorUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Nullable, resolved on first use and then reused; iconFontCache and getSensorIcon both read it.
 */
private val mAbsIconFontService by lazy {
    serviceOf<AbsIconFontService>()
}

/**
 * Falls back to Typeface.DEFAULT when the service is null or loadIconFont returns null. The result
 * is kept for the process lifetime, so a service that becomes available later is not picked up.
 */
private val iconFontCache by lazy {
    mAbsIconFontService?.loadIconFont() ?: Typeface.DEFAULT
}

/**
 * Copies by writing this bean into a fresh Parcel and reading it back; returns null when the read
 * yields null. The finally block recycles the parcel even if marshalling throws.
 */
internal fun HomeItemUIBean.deepCopy(): HomeItemUIBean? {
    val parcel = Parcel.obtain()
    try {
        parcel.writeParcelable(this, 0)
        // Rewind is required, because after writing, the position sits at the end of the written
        // data.
        parcel.setDataPosition(0)
        return parcel.readParcelable<HomeItemUIBean>(javaClass.classLoader)
    } finally {
        parcel.recycle()
    }
}

internal fun deepCopyHomeItemUIList(list: List<HomeItemUIBean>): List<HomeItemUIBean> {
    return list.map {
        // Keeps the original instance when a copy comes back null, so the result has the same size
        // and order as the input but may share some beans.
        it.deepCopy() ?: it
    }
}

/**
 * Any null in the service, dataApi or container chain yields empty lists instead of an exception.
 */
internal fun getCurrentDeviceList(): DeviceListData {
    val dataService = serviceOf<AbsDeviceDataService>()
    val dataContainer = dataService?.dataApi?.dataContainer
    // Device order follows the iteration order of the container map's values.
    val dataListUnmodifiable = dataContainer?.map?.values?.toMutableList()?.let { deepCopyHomeItemUIList(it) }
    // Rooms are passed through as the same list reference, unlike the device beans.
    val roomListUnmodifiable = dataContainer?.rooms ?: ArrayList()
    return DeviceListData(
        roomListUnmodifiable,
        dataListUnmodifiable ?: ArrayList()
    )
}

internal fun getIconFont(): Typeface {
    return iconFontCache
}

/**
 * 获取monitor状态信息
 *
 * @param monitorUIBean monitorUIBean
 * @return 状态栏显示信息
 */
internal fun getMonitorInfo(monitorUIBean: MonitorUIBean): String? {
    // Level -1 shows only the time. Levels 1 to 3 prefix the time with an icon-font glyph and a
    // space. Any other level, 0 included, gives an empty string.
    return when(monitorUIBean.level) {
        -1 -> {
            timeParse(monitorUIBean)
        }
        1, 2, 3 -> {
            "\ue64f ${timeParse(monitorUIBean)}"
        }
        else -> {
            ""
        }
    }
}

/**
 * 获取monitor类型icon字体
 *
 * @param data deviceUIBean
 * @return 字体，当不需要monitor时返回空
 */
internal fun getMonitorTypeface(data: HomeItemUIBean): Typeface? {
    // && binds tighter than ||, so isUpdating alone is enough. Otherwise the font is skipped only
    // when BLE is INVISIBLE and the device is offline.
    if (data.isUpdating || data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && !data.isOnline) {
        return null
    }

    // The font is also skipped when there is neither a monitor nor any sensor to show.
    if (data.monitorUIBean == null && data.sensorUIBeanList.isNullOrEmpty()) {
        return null
    }
    return getIconFont()
}

/**
 * 获取状态栏显示信息
 *
 * @param data      deviceUIBean
 * @param isBleAndXActivation true则设备仅显示在线或离线状态，不显示连接状态
 * @return 状态栏显示信息
 */
internal fun getSenseInfo(
    data: HomeItemUIBean,
    isBleAndXActivation: Boolean
): CharSequence? {
    // The first matching branch wins, so an updating device never shows offline or sensor text.
    val sensorInfo: CharSequence?
    when {
        data.isUpdating -> {
            logI(data, "updating")
            sensorInfo = getStringGlobal(R.string.sl_homepage_upgrading)
        }
        // Local devices get the disconnected text instead of the offline text.
        !data.isOnline && (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE || isBleAndXActivation) -> {
            val res = if (!data.isLocalDev) {
                logI(data, "offline")
                R.string.devicelist_offline_remind
            } else {
                logI(data, "disconnected")
                R.string.thing_local_device_disconnect
            }
            sensorInfo = getStringGlobal(res)
        }
        data.monitorUIBean != null -> {
            val monitorUIBean: MonitorUIBean = data.monitorUIBean!!
            sensorInfo = getMonitorInfo(monitorUIBean)
            logI(data, "monitor:$sensorInfo")
        }
        data.sensorUIBeanList.isNullOrEmpty() -> {
            logI(data, "no data to show")
            sensorInfo = ""
        }
        else -> {
            val stringBuilder = StringBuilder()
            data.sensorUIBeanList?.forEach {
                stringBuilder.apply {
                    // Sensors with empty content are skipped, icon included. Each shown entry is
                    // icon, content and two spaces, so the text keeps a trailing double space.
                    if (!TextUtils.isEmpty(it.content)) {
                        append(getSensorIcon(it))
                        append(it.content)
                        append("  ")
                    }
                }
            }
            sensorInfo = stringBuilder.toString()
            logI(data, "sensor:$sensorInfo")
        }
    }
    return sensorInfo
}

internal fun getSenseStateType(
    data: HomeItemUIBean,
    isBleAndXActivation: Boolean
): ThingHomeDeviceCardSensorStatusType {
    // Here offline comes from isDeviceOnline, not from getSenseInfo's condition. Levels 1, 2 and 3
    // map to NOTIFICATION, WARNING and ALERT. Every other level, -1 included, becomes
    // NOTIFICATION. A device with sensors but no monitor is NORMAL.
    return when {
        data.isUpdating -> {
            ThingHomeDeviceCardSensorStatusType.NORMAL
        }
        !isDeviceOnline(
            data,
            isBleAndXActivation
        ) -> {
            ThingHomeDeviceCardSensorStatusType.OFFLINE
        }
        data.monitorUIBean != null -> {
            when (data.monitorUIBean!!.level) {
                1 -> ThingHomeDeviceCardSensorStatusType.NOTIFICATION
                2 -> ThingHomeDeviceCardSensorStatusType.WARNING
                3 -> ThingHomeDeviceCardSensorStatusType.ALERT
                else -> ThingHomeDeviceCardSensorStatusType.NOTIFICATION
            }
        }
        else -> {
            ThingHomeDeviceCardSensorStatusType.NORMAL
        }
    }
}

internal fun getSensorIcon(sensorUIBean: SensorUIBean): CharSequence {
    // One specific glyph value counts as no icon and returns an empty string; any other content is
    // parsed with Html.fromHtml.
    val iconFont = mAbsIconFontService!!.getIconFontContent(sensorUIBean.icon)
    return if ("\ue658".equals(iconFont)) "" else Html.fromHtml(iconFont)
}

internal fun isBleAndXActivation(bean: HomeItemUIBean): Boolean {
    // Only a bleXDeviceStatus of exactly 1 counts.
    return (bean.bleXDeviceStatus == 1)
}

/**
 * A device is online in three cases: it is BLE_ONLINE and not isBleAndXActivation; it is
 * isBleAndXActivation and isOnline; or BLE is INVISIBLE and it is isOnline. So a BLE_ONLINE device
 * that is isBleAndXActivation also needs isOnline.
 */
internal fun isDeviceOnline(data: HomeItemUIBean, isBleAndXActivation: Boolean): Boolean {
    return data.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE && !isBleAndXActivation ||
            isBleAndXActivation && data.isOnline ||
            data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && data.isOnline
}

/**
 * 是否展示常用功能
 *
 * @param bean 设备信息
 * @return 是/否
 */
internal fun isShowUsualFunctions(bean: HomeItemUIBean) = bean.hasSubItems()
        && (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE || isBleAndXActivation(bean)
        || bean.bleOnlineStatus == BleOnlineStatus.INVISIBLE && bean.isOnline)
        && !bean.isUpdating

/**
 * Prefixes each message with the bean's id and title so log lines can be matched to a card.
 */
private fun logI(data: HomeItemUIBean, msg: String) =
    com.calverex.smart.android.common.utils.L.i(
        "DeviceCardUtil",
        "${data.id},${data.title} $msg"
    )

/**
 * Only the exact setting value "12" selects the hh:mma pattern; a null or any other value uses the
 * 24-hour pattern. A new SimpleDateFormat is built on each call.
 */
private fun timeParse(monitor: MonitorUIBean): String? {
    val resolver = MicroContext.getApplication().contentResolver
    return if ("12" == Settings.System.getString(resolver, Settings.System.TIME_12_24)) {
        // 12小时制
        SimpleDateFormat("MM-dd hh:mma", Locale.getDefault()).format(
            monitor.timeStamp
        )
    } else {
        // 24小时制
        SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(
            monitor.timeStamp
        )
    }
}

/**
 * 震动
 */
fun Context.vibrate() {
    // Vibrates for a fixed 80 ms. The call is skipped when the service lookup returns null.
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    vibrator?.vibrate(80)
}
