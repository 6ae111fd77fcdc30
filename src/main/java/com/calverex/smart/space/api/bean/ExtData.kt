package com.calverex.smart.space.api.bean

import java.io.Serializable

/** The extra data a space layout item carries beside its card (items subclass it for their own). */
open class ExtData : Serializable
