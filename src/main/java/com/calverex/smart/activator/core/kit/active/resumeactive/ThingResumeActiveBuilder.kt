package com.calverex.smart.activator.core.kit.active.resumeactive

/** A paused pairing to go on with: the device [uuid], how it resumes, and the network it is given again. */
class ThingResumeActiveBuilder(
    var resumeType: Int = 0,
    private var uuid: String? = null,
    private var ssid: String? = null,
    private var pwd: String? = null,
) {
    fun getUuid() = uuid
    fun getSsid() = ssid
    fun getPwd() = pwd
}
