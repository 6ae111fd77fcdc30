package com.calverex.smart.theme.config.bean

/** The theme's TextSize sizes; the app's theme sets none of its own. */
class TextSizeBean
