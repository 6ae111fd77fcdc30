/*
 * Finishes a saved screenshot. An invalid file is reported at once. Otherwise the image is either
 * synced into the media store or copied to the gallery, and then the callback gets the path and a
 * validity flag.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.util.PermissionHelper
import com.braderix.xplayer.util.PlayerFileUtil

class ScreenShotP2PAction(
    private val path: String,
    private val callback: (String, Boolean) -> Unit,
    private val activity: YRBaseXPlayerActivity<*>,
    private val deviceId: String
) : Function0<Unit> {
    override fun invoke() {
        val isFileValid = PlayerFileUtil.isFileValid(path, checkSize = false)
        if (!isFileValid) {
            callback.invoke(path, isFileValid)
            return
        }
        // With the permission, the view model syncs the file as JPEG under the device's file URI,
        // using an empty string when no URI is found; without the permission, the file is copied
        // to the gallery instead.
        if (PermissionHelper.hasRequiredPermission()) {
            activity.baseP2PPlayerComponent.viewModel.apply {
                syncMediaStore(
                    mimeType = "image/jpeg",
                    path = path,
                    uri = PlayerFileUtil.getDeviceFileUri(activity.application, deviceId).orEmpty()
                )
            }
        } else {
            PlayerFileUtil.copyToGallery(activity.application, path)
        }
        // Only valid files reach this line, so the flag passed here is true.
        callback.invoke(path, isFileValid)
    }
}
