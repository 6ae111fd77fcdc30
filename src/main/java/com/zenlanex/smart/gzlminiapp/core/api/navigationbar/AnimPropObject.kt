package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** The animation a navigation bar colour change runs with. */
class AnimPropObject
