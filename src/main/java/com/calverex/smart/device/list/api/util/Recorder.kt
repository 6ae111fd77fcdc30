package com.calverex.smart.device.list.api.util

import android.os.SystemClock
import com.calverex.smart.device.list.api.ext.logDevList

/**
 * Times one process of the home page (from its start to the first list drawn), with the device
 * list requests made meanwhile, and logs it when it ends.
 */
abstract class Recorder(private val name: String) {
    private val start = SystemClock.elapsedRealtime()
    private val requests = HashMap<String, Long>()
    private var ended = false

    fun processEnded(): Boolean = ended

    fun recordRequest(start: Boolean, name: String, cache: Boolean) {
        if (start) {
            requests[name] = SystemClock.elapsedRealtime()
        } else {
            val begun = requests.remove(name) ?: return
            logDevList("${this.name} request $name (cache:$cache) took ${SystemClock.elapsedRealtime() - begun} ms")
        }
    }

    fun endProcess() {
        if (ended) return
        ended = true
        logDevList("$name took ${SystemClock.elapsedRealtime() - start} ms")
    }
}

/** Times the device list's first load. */
class DeviceListRecorder : Recorder("deviceList_load")

/** Times a switch of the current home. */
class FamilySwitchRecorder(name: String = "changeFamily") : Recorder(name)

/** Times the opening of a DIY home. */
class OpenDiyHomeRecorder : Recorder("DIYHome_open")
