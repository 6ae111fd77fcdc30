package com.calverex.smart.space.container.common

/** The size a space card is drawn at: LARGE on the room page, SMALL inside the home page's large card. */
enum class SpaceCardStyle {
    LARGE,
    SMALL,
}
