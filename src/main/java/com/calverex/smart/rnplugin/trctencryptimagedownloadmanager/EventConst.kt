/*
 * Defines the string name used for video download progress events.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager

interface EventConst {
    companion object {
        const val VIDEO_DOWNLOAD_PROGRESS = "videoDownloadProgress"
    }
}
