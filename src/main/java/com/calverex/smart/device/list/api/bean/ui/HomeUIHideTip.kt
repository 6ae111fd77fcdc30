package com.calverex.smart.device.list.api.bean.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean

/** The row under a room's devices that shows or hides its hidden devices. */
class HomeUIHideTip(val isAllHide: Boolean, val isOpen: Boolean, val bean: IRoomUIBean) : IHomeUIItem
