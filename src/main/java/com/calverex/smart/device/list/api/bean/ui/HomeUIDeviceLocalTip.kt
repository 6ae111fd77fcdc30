package com.calverex.smart.device.list.api.bean.ui

/** The title row over the local devices. */
class HomeUIDeviceLocalTip : IHomeUIItem
