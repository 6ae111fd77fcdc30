package com.calverex.smart.ipc.localphotovideo.view

/** Whether the album viewer shows its media or its error tip. */
enum class ContentViewState {
    NORMAL,
    ERROR
}
