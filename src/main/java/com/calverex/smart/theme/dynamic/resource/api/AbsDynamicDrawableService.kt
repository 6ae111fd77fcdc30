package com.calverex.smart.theme.dynamic.resource.api

import android.net.Uri
import com.calverex.smart.api.service.MicroService

/** The theme's replacement drawables: the uri of the drawable that stands for a packaged one. */
abstract class AbsDynamicDrawableService : MicroService() {
    /** The uri of the theme's drawable for res, or null when the theme does not replace it. */
    abstract fun swapRes2Uri(res: Int): Uri?
}
