package com.calverex.smart.device.list.api.bean.ui

/** The title row over the Google Home devices. */
class HomeUIGHATip : IHomeUIItem
