package com.calverex.smart.device.list.api.bean.ui

/** The last row of the list. */
class HomeUILastTip : IHomeUIItem
