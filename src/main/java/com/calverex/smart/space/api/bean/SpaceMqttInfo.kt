package com.calverex.smart.space.api.bean

/** A change of a space pushed by the cloud: the home (family) and the space that changed, when named. */
data class SpaceMqttInfo(val familyId: Long, val spaceId: Long?)
