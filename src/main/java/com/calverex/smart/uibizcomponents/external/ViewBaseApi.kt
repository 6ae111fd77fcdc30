package com.calverex.smart.uibizcomponents.external

/**
 * What every component view tells about itself: the template (style) number it is drawn in, if the app's UI
 * config names one, and whether it is the app's native implementation.
 */
interface ViewBaseApi {
    fun getTemplateNo(): Int?

    fun isNativeImpl(): Boolean
}
