/*
 * Pairs one client dp UI bean with a home item bean.
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

data class SingleDp(
    val dpUiBean: ClientDpUiBean,
    val homeItemUIBean: HomeItemUIBean,
)
