package com.calverex.smart.space.api.bean

/** One ability of a space renamed or given another icon: the ability's instance and its view's new data. */
data class SpaceAbilityEditRequest(val instanceId: String?, val data: ViewDataCustomize)
