/*
 * Converts three kinds of Wi-Fi scan results into WifiListItemBean rows for the list screens. Each
 * converter sorts by signal strongest first and sets isFirst and isBottom on the first and last
 * rows of each group it emits. The two Matter-side converters drop empty SSIDs, map raw RSSI to a
 * 0–4 level through obtainWifiIconRes and tag every row with type 1. transformWifiScanBean instead
 * splits rows by isWifiType into two groups, emits them in that order and returns a single
 * placeholder row when there is no input.
 */
package com.calverex.smart.activator.input.wifi

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.bean.WiFiScanResult

fun transformWifiInfoBean(originList: List<ThingActiveWifiInfoBean>?): List<AbsWifiListDataOperator.WifiListItemBean> {
    if (originList.isNullOrEmpty()) {
        return emptyList()
    }

    // Sorting before filtering keeps the filtered list in descending RSSI order.
    val sortedList = originList.sortedByDescending {
        it.rssi
    }

    val filterList = mutableListOf<ThingActiveWifiInfoBean>()
    sortedList.forEach {
        if (!TextUtils.isEmpty(it.ssid)) {
            filterList.add(it)
        }
    }

    val remapList = filterList.map {
        // The non-null assertion relies on the filter above, since TextUtils.isEmpty rejects null
        // as well as empty SSIDs.
        val ssid = it.ssid!!
        // A sec value of 0 is treated as an open network that needs no password.
        val needPwd = it.sec != 0
        val iconRes = obtainWifiIconRes(it.rssi)
        AbsWifiListDataOperator.WifiListItemBean(
            false, false, false, ssid, needPwd, 1, iconRes
        )
    }

    // If every entry had an empty SSID, there are no rows to flag, so this returns early.
    if (remapList.isEmpty()){
        return emptyList()
    }

    logi("matter wifi list is :$remapList")
    // The flags are set on the mapped rows themselves; a single-row list gets both flags on that
    // one row.
    remapList.first().isFirst = true
    remapList.last().isBottom = true
    return remapList
}

fun transformWiFiScanResult(originList: List<WiFiScanResult>?): List<AbsWifiListDataOperator.WifiListItemBean> {
    if (originList.isNullOrEmpty()) {
        return emptyList()
    }

    val sortedList = originList.sortedByDescending {
        it.rssi
    }

    val filterList = mutableListOf<WiFiScanResult>()
    sortedList.forEach {
        if (!TextUtils.isEmpty(it.ssid)) {
            filterList.add(it)
        }
    }

    val remapList = filterList.map {
        val ssid = it.ssid
        // Here the security field, not sec, decides whether a password is needed.
        val needPwd = it.security != 0
        val iconRes = obtainWifiIconRes(it.rssi.toInt())
        AbsWifiListDataOperator.WifiListItemBean(
            false, false, false, ssid, needPwd, 1, iconRes
        )
    }

    if (remapList.isEmpty()){
        return emptyList()
    }

    logi("matter wifi list is :$remapList")
    remapList.first().isFirst = true
    remapList.last().isBottom = true
    return remapList
}

fun transformWifiScanBean(context: Context, originList: List<WifiScanBean>?): MutableList<AbsWifiListDataOperator.WifiListItemBean> {
    val resultList = mutableListOf<AbsWifiListDataOperator.WifiListItemBean>()
    if (!originList.isNullOrEmpty()) {
        val list2g = mutableListOf<AbsWifiListDataOperator.WifiListItemBean>()
        val list5g = mutableListOf<AbsWifiListDataOperator.WifiListItemBean>()
        // signalStrengthLevel is used as-is for both sorting and the row's level, without going
        // through obtainWifiIconRes.
        originList.sortedByDescending {
            it.signalStrengthLevel
        }.forEach {
            // Only type 2 goes into list5g; every other type value lands in list2g and keeps its
            // own value.
            if (it.isWifiType() == 2) {
                list5g.add(
                    AbsWifiListDataOperator.WifiListItemBean(
                        false,
                        false,
                        false,
                        it.ssid,
                        it.isNeedPwd,
                        2,
                        it.signalStrengthLevel,
                    )
                )
            } else {
                list2g.add(
                    AbsWifiListDataOperator.WifiListItemBean(
                        false,
                        false,
                        false,
                        it.ssid,
                        it.isNeedPwd,
                        it.isWifiType(),
                        it.signalStrengthLevel,
                    )
                )
            }
        }
        logi("2.4g list = $list2g")
        logi("5g list = $list5g")
        // Each group is flagged separately, so each one's first and last rows are marked, and the
        // non-5g rows always come before the 5g rows.
        if (list2g.isNotEmpty()) {
            list2g.first().isFirst = true
            list2g.last().isBottom = true
            resultList.addAll(list2g)
        }
        if (list5g.isNotEmpty()) {
            list5g.first().isFirst = true
            list5g.last().isBottom = true
            resultList.addAll(list5g)
        }
    } else {
        // The placeholder row is added only for null or empty input; a non-empty input never
        // yields an empty result, because every scan entry is placed in one of the two groups.
        resultList.add(
            AbsWifiListDataOperator.WifiListItemBean(
                true,
                true,
                true,
                context.getString(R.string.no_available_wifi),
                true,
                2,
                4,
            )
        )
    }

    logi("resultList = $resultList")
    return resultList
}

// 将信号强度换算为0~4的信号等级
private fun obtainWifiIconRes(rssi: Int): Int {
    // Each band is 11 dB wide with the upper bound exclusive; for example, -60 maps to 3, -55 maps
    // to 4, and anything below -100 or at 1 and above falls through to 0.
    return when {
        rssi >= -100 && rssi < -88 -> {
            0
        }

        rssi >= -88 && rssi < -77 -> {
            1
        }

        rssi >= -77 && rssi < -66 -> {
            2
        }

        rssi >= -66 && rssi < -55 -> {
            3
        }

        rssi >= -55 && rssi < 1 -> {
            4
        }

        else -> {
            0
        }
    }
}
