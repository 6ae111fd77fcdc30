package com.calverex.smart.device.list.api.bean.ui

/** The row an empty home shows. */
class HomeUIEmpty(val relationId: String, val isAdmin: Boolean) : IHomeUIItem
