package com.calverex.smart.home.adv.api.event

import com.calverex.smart.home.adv.api.ui.HomeCardData

/** Asks the home page to refresh: the cards given, or all of them when null. */
class HomeRefreshEvent(val cards: List<HomeCardData>? = null)
