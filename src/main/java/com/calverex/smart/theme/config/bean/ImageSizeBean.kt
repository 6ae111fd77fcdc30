package com.calverex.smart.theme.config.bean

/** The theme's ImageSize sizes; the app's theme sets none of its own. */
class ImageSizeBean
