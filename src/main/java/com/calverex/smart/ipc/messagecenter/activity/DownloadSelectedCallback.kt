package com.calverex.smart.ipc.messagecenter.activity

/**
 * What the MJPEG page saves when the user picked in its download dialog: 0 the picture chosen in the strip below
 * the player, 1 the whole clip.
 */
class DownloadSelectedCallback(private val activity: CameraMJEPGActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (position) {
            0 -> activity.mPresenter?.downloadImageItem(activity.itemAdapter?.selectedItem)
            1 -> activity.mPresenter?.downloadVideo(activity.videoUrl, activity.encryptK)
        }
    }
}
