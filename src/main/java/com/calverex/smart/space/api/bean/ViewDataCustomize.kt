package com.calverex.smart.space.api.bean

/** What the user set on an ability's view: the view's code, the name and the icon shown. */
data class ViewDataCustomize(val viewCode: String?, val name: String?, val icon: String?)
