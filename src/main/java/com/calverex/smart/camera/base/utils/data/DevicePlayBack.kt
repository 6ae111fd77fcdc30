/*
 * Answers playback feature questions for one device by reading its stored localStorage integer
 * through the per-device SP helper and testing single bits of it. Each query rereads the store, so
 * a result follows the latest stored value, and a missing store yields 1.
 */
package com.calverex.smart.camera.base.utils.data

import com.calverex.smart.camera.panelimpl.base.util.SPHelper
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.SharedPreferencesUtil

/**
 * @Description 設備回放相關的準入類
 */
class DevicePlayBack(val devId: String?) {

    /**
     * 获取设备的localstorage
     * @return 返回localstorage 如果获取不到则返回默认值1
     */
    private fun getLocalStorage(): Int {
        val sp = SPHelper.getSpHelper().getSp(devId)
        // The default 1 sets only bit 0, so every check below returns false for it; for example, 1
        // and (1 shl 1) is 0.
        var localStorage = 1
        if (sp != null) {
            localStorage = sp.getIntValue("localStorage", 1)
        } else {
            L.e(TAG, "getLocalStorage: getSp Failed byDevId:$devId")
        }
        return localStorage
    }

    /**
     * 是否支持指定天数删除录像
     */
    fun isSupportDeleteByDay(): Boolean {
        val localStorage = getLocalStorage()
        L.i(TAG, " isSupportDeleteByDay localStorage=$localStorage")
        // Tests bit 16, whose value is 65536.
        return localStorage and (1 shl 16) != 0
    }

    /**
     * 是否支持下载
     */
    fun isSupportDownload(): Boolean {
        val localStorage = getLocalStorage()
        L.i(TAG, " isSupportDownload localStorage=$localStorage")
        return localStorage and (1 shl 1) != 0
    }

    /**
     * 是否是按视频片段播放
     */
    fun isSupportEventTimePiece(): Boolean {
        val localStorage = getLocalStorage()
        // Tests bit 25, whose value is 33554432.
        val result = localStorage and (1 shl 25) != 0
        L.i(TAG, " isSupportEventTimePiece =$result localStorage=$localStorage")
        return result
    }

    /**
     * 是否支持多倍速
     */
    fun isSupportHighSpeed(): Boolean {
        val localStorage = getLocalStorage()
        // Returns true if any of bits 10 to 13 is set; the mask is 15360, so a localStorage of
        // 1024 gives true.
        return localStorage and ((1 shl 10) or (1 shl 11) or (1 shl 12) or (1 shl 13)) != 0
    }

    companion object {
        private const val TAG = "DevicePlayBack"
    }
}
