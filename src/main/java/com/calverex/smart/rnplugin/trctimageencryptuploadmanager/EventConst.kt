/*
 * Holds event name constants used when emitting events to JavaScript.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager

interface EventConst {
    companion object {
        const val VIDEO_UPLOAD_PROGRESS = "videoUploadProgress"
    }
}
