package com.calverex.smart.interior.api

/** The SDK's geofence plugin (the scene plugin names it as a dependency; none is registered here). */
interface IThingGeoFencePlugin
