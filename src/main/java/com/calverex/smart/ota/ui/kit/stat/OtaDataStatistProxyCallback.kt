/*
 * Wraps another IOtaStatusListener, passing each status change to the wrapped owner first and then
 * recording statistics through the shared OTALogRecorder singleton, but only when the payload is a
 * ThingDevUpgradeStatusBean. Status 100 stores a start time for the device, which statuses 3, 4
 * and 7 later read back to log the elapsed time.
 */
package com.calverex.smart.ota.ui.kit.stat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.panel.ota.listener.IOtaStatusListener

class OtaDataStatistProxyCallback(
    val owner: IOtaStatusListener
) : IOtaStatusListener {

    companion object {

        const val TAG = "OtaDataStatistProxyCallback"

        private const val OTA_STATUS_EVENT_ID = "thing_dvz64qryjsr3gzhyxnob9r4zqbbkbko9"

        private const val OTA_ERROR_EVENT_ID = "thing_xzrzuq6tj7fbacedepnajgp80chsqwoi"

        private const val OTA_DURATION_TIMEOUT = 7

        /**
         * Error codes in this list stop a status-4 callback right after the V1 event, so no V2
         * status or error event is sent for them; a null code never matches.
         */
        val WHITE_LIST_ERROR = listOf("5000", "5013", "5004", "5005")

        private fun checkErrorInWhiteList(errorCode: String?): Boolean {
            return WHITE_LIST_ERROR.contains(errorCode)
        }
    }

    private fun dealDevOtaDataStatist(
        devId: String,
        otaStatus: Int,
        otaType: Int,
        statusBean: ThingDevUpgradeStatusBean
    ) {
        when (otaStatus) {
            100 -> {
                val curTime = System.currentTimeMillis()
                L.d(TAG, "dealDevOtaDataStatist >> [$devId] start at: $curTime")
                OTALogRecorder.getInstance().setOtaStartTime(devId, curTime)
            }

            // For status 3, 4 or 7 the V1 event is recorded first. Status 3 then sends one status
            // event with value 1. Status 4 with a code outside the list, and status 7, send a
            // status event with value 0 followed by an error event.
            3,
            4,
            OTA_DURATION_TIMEOUT -> {
                L.d(TAG, "dealDevOtaDataStatist >> [$devId] ota end result: $otaStatus, " +
                        "cost time: ${System.currentTimeMillis() - OTALogRecorder.getInstance().getCurDevStartTime(devId)}.")
                OTALogRecorder.getInstance().recordOtaEventV1(devId, otaStatus)
                val otaV2RecordParams = mutableMapOf<String, Any>()
                if (otaStatus == 4 && checkErrorInWhiteList(statusBean.errorCode)) {
                    return
                } else if (otaStatus == 3) {
                    otaV2RecordParams["status"] = 1
                    OTALogRecorder.getInstance().recordOtaEventV2(OTA_STATUS_EVENT_ID, otaV2RecordParams)
                    return
                }
                otaV2RecordParams["status"] = 0
                OTALogRecorder.getInstance().recordOtaEventV2(OTA_STATUS_EVENT_ID, otaV2RecordParams)
                // The same map is reused for the error event, so the status key is removed before
                // the error fields are added.
                otaV2RecordParams.clear()
                if (otaStatus == OTA_DURATION_TIMEOUT) {
                    otaV2RecordParams["errorCode"] = 1024
                    otaV2RecordParams["errorReason"] = "ota upgrade timeout"
                } else {
                    // A null error code or message is sent as an empty string.
                    otaV2RecordParams["errorCode"] = statusBean.errorCode ?: ""
                    otaV2RecordParams["errorReason"] = statusBean.errorMsg ?: ""
                }
                OTALogRecorder.getInstance().recordOtaEventV2(OTA_ERROR_EVENT_ID, otaV2RecordParams)
            }
        }
    }

    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String?, obj: Any?) {
        owner.onStatusChanged(otaStatus, otaType, devId, obj)
        // The device id is taken from the bean, not from the devId argument. The owner is notified
        // even when the payload is not a status bean.
        val statusBean = obj as? ThingDevUpgradeStatusBean ?: return
        dealDevOtaDataStatist(statusBean.devId, otaStatus, otaType, statusBean)
    }
}
