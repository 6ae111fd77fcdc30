package com.calverex.smart.personal.core.config

/** How the user's avatar is changed: a photo, one of the built-in icons, or not at all. */
enum class UserAvatarMode {
    TAKE_PHOTO,
    DEFAULT_ICON,
    DISABLE
}
