package com.calverex.smart.device.list.api.bean.ui

/** The title row over the devices shared with the user. */
class HomeUIShareTip : IHomeUIItem
