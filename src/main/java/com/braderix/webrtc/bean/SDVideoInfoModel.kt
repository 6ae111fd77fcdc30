/*
 * A video entry with a start time and length, used for paging.
 */
package com.braderix.webrtc.bean

internal class SDVideoInfoModel {
    var length: Long = 0

    var startTime: Long = 0
}
