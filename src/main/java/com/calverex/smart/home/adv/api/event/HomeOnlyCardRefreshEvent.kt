package com.calverex.smart.home.adv.api.event

/** Only the home page's cards reload, after [delayTime] ms. */
class HomeOnlyCardRefreshEvent(val delayTime: Long = 0L)
