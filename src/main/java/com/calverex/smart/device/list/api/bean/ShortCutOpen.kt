package com.calverex.smart.device.list.api.bean

/** The kind of minor data that says whether a card shows all its quick controls (by item id). */
class ShortCutOpen
