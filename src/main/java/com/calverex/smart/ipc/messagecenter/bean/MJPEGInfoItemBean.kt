package com.calverex.smart.ipc.messagecenter.bean

/**
 * One picture of a message's picture sequence (MJPEG): its file name as the clip lists it, its place
 * in the sequence, where it was saved, when it was taken (and that time as text), and whether it is
 * the one shown.
 */
class MJPEGInfoItemBean {
    var filename: String? = null
    var index: Int = 0
    var filePath: String? = null
    var timestamp: Long = 0
    var timestampString: String? = null
    var isSelected: Boolean = false
}
