package com.calverex.smart.device.list.api.bean

import android.view.View
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/** A tap on a part of a card: the card's view, its item, and the icon tapped if any. */
class DeviceCardClickInfo @JvmOverloads constructor(
    val view: View,
    val bean: HomeItemUIBean,
    val iconView: View? = null
)
