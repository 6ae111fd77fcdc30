/*
 * Completes a stopped recording along one of four paths, each ending in exactly one callback call
 * with the path and a success flag. Compat devices get an album refresh with no file check.
 * Otherwise the file is checked including its size. A failed check reports false. One device model
 * only remembers the path, and every other model refreshes the system album.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.PhoneUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.util.PlayerFileUtil

class StopRecordingP2PAction(
    private val activity: YRBaseXPlayerActivity<*>,
    private val deviceId: String,
    private val path: String,
    private val callback: (String, Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (PlayerHelper.isCompatDevice()) {
            activity.refreshSystemAlbum(deviceId = deviceId, path = path)
            callback.invoke(path, true)
            return
        }
        val fileIsValid = PlayerFileUtil.isFileValid(path, checkSize = true)
        YRLog.e(activity.TAG) { "-->> stopRecordingP2P path $path fileIsValid $fileIsValid " }
        if (!fileIsValid) {
            callback.invoke(path, false)
            return
        }
        // On this device model the recording is only remembered per device instead of being synced now
        if (PhoneUtil.deviceModel().startsWith("V2199A", true)) {
            // Copies this device's existing list, or starts an empty one, appends the path and
            // stores it back, so earlier recordings for the device are kept in order.
            val list = activity.videoRecordUrlMap[deviceId]?.toMutableList() ?: mutableListOf()
            list.add(path)
            activity.videoRecordUrlMap[deviceId] = list
            callback.invoke(path, true)
            return
        }
        YRLog.e(activity.TAG) { "-->> stopRecordingP2P path $path syncMediaStore " }
        activity.refreshSystemAlbum(deviceId = deviceId, path = path)
        callback.invoke(path, fileIsValid)
    }
}
