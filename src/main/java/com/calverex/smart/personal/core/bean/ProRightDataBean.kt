package com.calverex.smart.personal.core.bean

/** One right of the DIY home's professional mode: its icon, title, and the description shown when it is tapped. */
class ProRightDataBean {
    var icon: String? = null
    var title: String? = null
    var desc: String? = null
    var descImg: String? = null
}
