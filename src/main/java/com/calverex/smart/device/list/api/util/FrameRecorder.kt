/*
 * Tracks one timing process at a time among three kinds: device list, family switch and DIY home.
 * A start method creates a fresh recorder for its kind and replaces any earlier one. recordRequest
 * sends request events to the current working recorder, and recordUi ends it and clears its slot.
 */
package com.calverex.smart.device.list.api.util

import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.R

object FrameRecorder {
    private var deviceListRecorder: DeviceListRecorder? = null
    private var familySwitchRecorder: FamilySwitchRecorder? = null
    private var diyHomeRecorder: OpenDiyHomeRecorder? = null

    /**
     * Picks the first recorder whose process has not ended, checking device list, then family
     * switch, then DIY home. It returns null when none is active.
     */
    private fun getWorkingRecorder(): Recorder? {
        return deviceListRecorder?.takeIf { !it.processEnded() }
            ?: familySwitchRecorder?.takeIf { !it.processEnded() }
            ?: diyHomeRecorder?.takeIf { !it.processEnded() }
    }

    fun recordRequest(
            start: Boolean,
            name: String,
            cache: Boolean
    ) {
        getWorkingRecorder()?.run { recordRequest(start, name, cache) }
    }

    fun recordUi(view: View?) {
        // Ends the process, then clears the field that holds this recorder, so later calls fall
        // through to the next live recorder.
        getWorkingRecorder()?.run {
            endProcess()
            recordeEnded(this)
        }
    }

    /**
     * Compares with == and clears every field that matches.
     */
    internal fun recordeEnded(recorder: Recorder) {
        if (deviceListRecorder == recorder) deviceListRecorder = null
        if (familySwitchRecorder == recorder) familySwitchRecorder = null
        if (diyHomeRecorder == recorder) diyHomeRecorder = null
    }

    fun startRecordDeviceList() {
        deviceListRecorder = DeviceListRecorder()
    }

    fun startRecordDiyHome() {
        diyHomeRecorder = OpenDiyHomeRecorder()
    }

    fun startRecordFamilySwitch() {
        // The open_diyHome resource flag selects which FamilySwitchRecorder constructor is used.
        if (MicroContext.getApplication().resources.getBoolean(R.bool.open_diyHome)) {
            familySwitchRecorder = FamilySwitchRecorder("DIYHome_changeSpace")
        } else {
            familySwitchRecorder = FamilySwitchRecorder()
        }

    }
}
