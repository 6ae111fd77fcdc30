package com.calverex.smart.ipc.localphotovideo.view

/** What the device album page shows instead of (or with) its list. */
enum class ViewState {
    NORMAL,
    EMPTY,
    ERROR,
    CONNECT_ERROR,
    DEVICE_OFFLINE,
    NO_SD_CARD,
    SD_CARD_ERROR
}
