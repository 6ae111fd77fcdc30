package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** Told when a navigation bar call is done; it carries no value. */
interface VoidCallBack
