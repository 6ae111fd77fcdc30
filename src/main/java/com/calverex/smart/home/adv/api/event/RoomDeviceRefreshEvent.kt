package com.calverex.smart.home.adv.api.event

/** The devices of a room changed: the home page reloads its room lists. */
class RoomDeviceRefreshEvent
