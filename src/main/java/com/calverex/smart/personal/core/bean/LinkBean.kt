package com.calverex.smart.personal.core.bean

/** A personal-center link and whether it is shown. */
data class LinkBean(var link: String?, var show: Boolean)
