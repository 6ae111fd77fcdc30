package com.calverex.smart.home.adv.api.service

/** How a room's devices are laid out on the home page: as a grid of cards or as a list. */
enum class DeviceListStyle {
    GRID,
    LIST
}
