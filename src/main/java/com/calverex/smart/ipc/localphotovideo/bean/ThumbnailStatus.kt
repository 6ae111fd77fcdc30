package com.calverex.smart.ipc.localphotovideo.bean

/** Where a device album file's thumbnail stands on the phone. */
enum class ThumbnailStatus {
    LOADING,
    SUCCESS,
    FAILED
}
