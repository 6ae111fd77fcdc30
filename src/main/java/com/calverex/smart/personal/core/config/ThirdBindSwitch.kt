package com.calverex.smart.personal.core.config

/** Whether binding a third-party account is offered. */
enum class ThirdBindSwitch {
    OPEN,
    CLOSE,
    CLOSE_AGAIN
}
