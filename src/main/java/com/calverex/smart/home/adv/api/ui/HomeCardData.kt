package com.calverex.smart.home.adv.api.ui

/** A card of the home page (its cards are refreshed together, see HomeRefreshEvent). */
interface HomeCardData
