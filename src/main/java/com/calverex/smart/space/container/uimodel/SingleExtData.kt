package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.bean.ExtData

/** The extra data of an item that shows one ability. */
class SingleExtData : ExtData()
