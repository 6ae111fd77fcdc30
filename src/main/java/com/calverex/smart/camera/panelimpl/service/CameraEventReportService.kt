/*
 * Times camera panel operations and reports them through the IPC SDK's stat event. Callers mark a
 * start with trackEventIn, which stores the event in a map keyed by its type. They mark a finish
 * with trackEventOut, which looks up each listed type, reports it and removes it. Timed starts
 * yield either an elapsed-milliseconds log enriched with device details from fillDevInfo, or, for
 * downloads, a KB-per-second rate. A start and its finish must use the same type string, and a
 * repeated start replaces the earlier one.
 */
package com.calverex.smart.camera.panelimpl.service

import android.os.SystemClock
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.bean.CountryBean
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.utils.FileUtils
import com.calverex.smart.camera.utils.chaos.L
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.ipc.panel.api.AbsCameraUiService
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn
import com.calverex.smart.ipc.panel.api.bean.TrackEventIn
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.CountryUtils

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraEventReportService")
class CameraEventReportService : AbsCameraEventReportService() {
    /**
     * Null when the SDK gives no event object; both report paths then skip sending through the
     * safe call.
     */
    val stat: ICameraStatEvent? by lazy { ThingIPCSdk.getEvent() }

    /**
     * Pending starts keyed by event type, one entry per type, so a new start for a type overwrites
     * the old one and restarts its clock.
     */
    private val map: MutableMap<String, TrackEventIn> = linkedMapOf()

    /**
     * Used only to read the optimize config in fillDevInfo; when null, connectType is left out of
     * the report.
     */
    val absUiService: AbsCameraUiService? by lazy {
        AbsCameraUiService.getService(AbsCameraUiService::class.java)
    }

    /**
     * Adds device, SDK and region details to the given report map. Keys are put in order; if a
     * step throws, the exception is caught, later keys are missing and earlier ones stay.
     */
    private fun fillDevInfo(devId: String, map: MutableMap<String, Any>) {
        runCatching {
            try {
                val cameraConfig = ThingIPCSdk.getCameraInstance().getCameraConfig(devId)
                val skillStr = cameraConfig.rawDataJsonStr
                val jsonObject = JSON.parseObject(skillStr)
                // A missing skill object leaves getJSONObject returning null, so this line throws
                // and the report carries none of the device details.
                val sdkVersion = jsonObject.getJSONObject("skill").getString("sdk_version")
                map["deviceIpcSdkVersion"] = sdkVersion
                val p2PType = ThingIPCSdk.getCameraInstance().getP2PType(devId)
                val lowPowerDevice = ThingIPCSdk.getCameraInstance().isLowPowerDevice(devId)
                ThingIPCSdk.getP2P()?.also {
                    val version = it.version
                    map["appP2pSdkVersion"] = version
                }
                val user = ThingIPCSdk.getHomeProxy().userInstance.user
                // A null user gives the literal text null here, since Kotlin's toString on a
                // nullable value does so.
                map["countryCode"] = user?.phoneCode.toString()
                map["countryAbbr"] = getRegion()
                absUiService?.let {
                    val optimizeConfig = it.getOptimizeConfig(devId)
                    // connectType is 1 when bits 0 and 1 are both set, else 2 when bits 2 and 3
                    // are both set, else 0; for example, a config of 12 (binary 1100) fails the
                    // first test and passes the second, giving 2.
                    val isAudioSupport =
                        isBitTrue(optimizeConfig, 0) && isBitTrue(optimizeConfig, 1)
                    val isVStreamSupport =
                        isBitTrue(optimizeConfig, 2) && isBitTrue(optimizeConfig, 3)
                    val connectType = if (isAudioSupport) {
                        1
                    } else if (isVStreamSupport) {
                        2
                    } else {
                        0
                    }
                    map["connectType"] = connectType
                }
                map["devId"] = devId
                map["p2pType"] = p2PType
                map["isLowPower"] = if (lowPowerDevice) 1 else 0
                L.i(TAG, "report: $map")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Appends the abbreviation of every country whose code equals the user's phone code; the
     * result is an empty string when nothing matches or no list is found.
     */
    private fun getRegion(): String {
        val builder = StringBuilder()
        val phoneCode = ThingIPCSdk.getHomeProxy().userInstance.user?.phoneCode
        val service = MicroContext.getServiceManager()
            .findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)

        // The local country data is read only when the country service is absent or returns no
        // list.
        val countrys: List<CountryBean>? = service?.countryBeans ?: CountryUtils.getCountriesData(
            MicroContext.getApplication()
        )
        countrys?.forEach {
            if (phoneCode == it.code) {
                builder.append(it.abbr)
            }
        }
        return builder.toString()
    }

    /**
     * Builds a log with the operation type and its elapsed milliseconds, adds device details, and
     * sends it under the given event id.
     */
    private fun sendTrackEvent(eventId: String, type: String, time: Long, devId: String) {
        HashMap<String, Any>().let {
            it["type"] = type
            it["consumption_time"] = time
            fillDevInfo(devId, it)
            L.d(TAG, "report: $it")
            stat?.sendCameraLog(eventId, it)
        }
    }

    private fun setTrackEventDownloadRate(
        isCloud: Boolean,
        path: String,
        time: Long,
        devId: String,
    ) {
        // Despite its name, this holds the milliseconds elapsed since the recorded start.
        val processingSpeed = SystemClock.elapsedRealtime() - time
        val size = FileUtils.getFileSizeKB(path)
        // Empty or unreadable files produce no report.
        if (size <= 0) return
        // Gives KB per second; for example, 2048 KB over 4000 ms gives 2048 / 4.0 = 512, which is
        // sent as 512.00.
        val speed = size / (processingSpeed / 1000f)

        HashMap<String, Any>().let {
            it["text"] = if (isCloud) "Cloud" else "Playback"
            it["time_consumption"] = String.format("%.2f", speed)
            it["devId"] = devId
            L.d(TAG, "report: $it")
            stat?.sendCameraLog("thing_biukc1xznqzen26larf6hn2bart7w9ay", it)
        }
    }


    /**
     * True while a start for this type is pending, meaning it was recorded and not yet finished or
     * removed.
     */
    override fun containsEvent(type: String): Boolean {
        return map.containsKey(type)
    }

    /**
     * Drops pending starts without reporting them; types that are not present are ignored.
     */
    override fun removeTrackEvent(vararg type: String) {
        type.forEach {
            L.e(TAG, "remove: $it")
            map.remove(it)
        }
    }


    /**
     * With a device id, the start is kept only if the device reports online; if the lookup throws,
     * runCatching swallows it and nothing is kept. Without a device id, the start is always kept.
     */
    override fun trackEventIn(event: TrackEventIn) {
        if (!TextUtils.isEmpty(event.devId)) {
            runCatching {
                val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(event.devId)
                if (deviceBean.isOnline) {
                    map[event.type] = event
                    L.d(TAG, "in: ${event.type}")
                }
            }
        } else {
            map[event.type] = event
            L.d(TAG, "in: ${event.type}")
        }

    }

    /**
     * Each listed type is handled on its own; types with no pending start are skipped.
     */
    override fun trackEventOut(event: TrackEventOut) {
        for (type in event.types) {
            if (map.containsKey(type)) {
                val eventIn = map[type]
                // Only timed starts produce a report; any other kind is just discarded below.
                if (eventIn is TimeTrackEventIn) {
                    L.d(TAG, "out: $type")
                    // A download finish reports a transfer rate from the file size, while any
                    // other finish reports elapsed time.
                    if (event is DownloadTrackEventOut) {
                        setTrackEventDownloadRate(
                            event.isCloud,
                            event.filePath,
                            eventIn.trackStartTime,
                            eventIn.devId
                        )
                    } else {
                        val time = SystemClock.elapsedRealtime() - eventIn.trackStartTime
                        sendTrackEvent(
                            "thing_no815qcd3p4ljcghik7g44nezk3ciec8",
                            eventIn.type,
                            time,
                            eventIn.devId
                        )
                    }
                }
                // The entry is removed whether or not a report was sent, so a second finish for
                // the same type does nothing.
                removeTrackEvent(type)
            }
        }
    }

    /**
     * Checks that bit index is set; for example, origin 3 with index 1 gives mask 2, and 3 and 2
     * equals 2, so the result is true.
     */
    private fun isBitTrue(origin: Int, index: Int): Boolean {
        val targetBit = 1 shl index
        return (origin and targetBit) == targetBit
    }

    companion object {
        private const val TAG = "CameraEventReportService"
    }
}
