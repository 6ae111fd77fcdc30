/*
 * Shares a message's video by working out the media URL from the message map. It splits that URL
 * into a user id and a file name, then passes a download step to ShareUtil. ShareUtil runs the
 * download only when the cached file is missing.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.content.Context
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.MD5Utils

object ShareMessageUtil {
    const val TAG = "ShareMessageUtil"

    fun shareMediaWithParams(context: Context, map: Map<String, Any?>?, mCloudVideoCamera: IThingCloudVideo?) {
        var userId = ""
        var fileName = ""
        var mediaUrl = map?.get("mediaUrl")?.toString()
        if (mediaUrl.isNullOrEmpty()) {
            // hexUrl is treated as empty if it is absent or not a String.
            val hexUrl = map?.get("hexUrl") as? String ?: ""
            if (hexUrl.isNotEmpty()) {
                // The decoded bytes become text using the platform default charset.
                val realUrl = HexUtil.hexStringToBytes(hexUrl)
                if (null != realUrl) {
                    mediaUrl = String(realUrl)
                }
            }
        }
        if (!mediaUrl.isNullOrEmpty() && mediaUrl.contains("@")) {
            // The URL is split at the last '@': "a@b@clip" gives userId "a@b" and fileName "clip".
            // A URL without '@' leaves both values empty.
            userId = mediaUrl.substring(0, mediaUrl.lastIndexOf('@'))
            fileName = mediaUrl.substring(mediaUrl.lastIndexOf('@') + 1)
        }
        // Sharing happens only when the type value equals the string "3". Any other type returns
        // without action, and so does an empty userId.
        if (map?.get("type") == "3") {
            if (userId.isEmpty()) return
            // Naming the cache file after the MD5 of userId lets ShareUtil reuse a video already
            // cached for the same userId.
            val photoName = MD5Utils.str2md5(userId) + ".mp4"
            ShareUtil.shareCameraMedia(
                context = ActivityUtils.getTopActivity() ?: context,
                mediaFileName = photoName,
                cache = { callback ->
                    mCloudVideoCamera?.startVideoMessageDownload(
                        userId,
                        fileName,
                        IPCCameraUtils.CACHE_PATH,
                        photoName
                    ) {
                        // The caller's callback fires when the download finishes, which makes
                        // ShareUtil open the chooser.
                        callback.onSuc()
                    }
                },
                isPhoto = false
            )
        }
    }
}
