package com.calverex.smart.scene.business.interfaces

/** The answer of a recommendation request by devices (plain form); no member of it is called yet. */
interface IRecommendWithDevicesResult
