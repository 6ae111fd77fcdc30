package com.mivizo.yruibusiness.utils

/** A change of a screen's loading state: shown (with its message) or hidden. */
data class LoadingEvent(val show: Boolean, val message: String = "")
