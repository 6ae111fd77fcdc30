/*
 * Reads a per-device capability bit mask from shared preferences and answers each feature check by
 * testing bits of it. Every check reads the stored value again, so a newly saved value takes
 * effect on the next call.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.camera.panelimpl.base.util.SPHelper
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.L

/**
 * @desc : 本地存储
 */
class CamLocalStorageRepository(val devId: String?) : BaseRepository() {
    companion object {
        private const val TAG = "CameraPlaybackConfigRep"
    }
    /**
     * Local storage capability flags stored for the device, 1 when unavailable
     *
     * @return capability bit mask
     */
    private fun getLocalStorage(): Int {
        val sharedPreferencesUtil = SPHelper.getSpHelper().getSp(devId)
        // With no preferences for devId the result falls back to 1, the same as a missing key.
        return if (sharedPreferencesUtil != null) {
            sharedPreferencesUtil.getIntValue("localStorage", 1)
        } else {
            L.e(TAG, "getLocalStorage: getSp Failed byDevId:$devId")
            1
        }
    }

    fun isSupportDownload(): Boolean {
        val localStorage = getLocalStorage()
        L.i(TAG, " isSupportDownload localStorage=" + localStorage)
        // Example: stored 3 gives 3 and 2 = 2, so true; the default 1 gives 0, so false, and it
        // fails every check in this class.
        return localStorage and 2 != 0
    }

    fun isSupportDeleteByDay(): Boolean {
        val localStorage = getLocalStorage()
        L.i(TAG, " isSupportDeleteByDay localStorage=" + localStorage)
        return localStorage and 0x10000 != 0
    }

    fun isSupportHighSpeed(): Boolean {
        val localStorage = getLocalStorage()
        // True when any of the four bits in 0x3c00 is set, e.g. 0x400 and 0x3c00 = 0x400, so true.
        return localStorage and 0x3c00 != 0
    }


    fun isSupportEventTimePiece(): Boolean {
        val localStorage = getLocalStorage()
        val bIsSupportTimePiece = localStorage and 0x2000000 != 0
        L.i(TAG, " isSupportEventTimePiece =$bIsSupportTimePiece localStorage=$localStorage")
        return bIsSupportTimePiece
    }
}
