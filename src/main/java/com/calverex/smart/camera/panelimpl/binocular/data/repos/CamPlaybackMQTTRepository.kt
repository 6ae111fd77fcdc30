/*
 * Extends the base MQTT repository with SD-card and device-sleep handling. Data-point updates and
 * camera notify events from the base class become calls on onSdcardListener and
 * onDevSleepListener. wakeUpDevice, formatSDCard and requestSDFormatPercent return nothing and
 * only send commands through the MQTT camera. SD-card callbacks fire only while isFront is true.
 * Sleep callbacks ignore isFront but need the event to carry this instance's identity hash.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.camera.base.utils.sdCardState
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel.ACTION
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel.SUB_ACTION

class CamPlaybackMQTTRepository(devId: String?) : CamBaseMQTTRepository(devId) {
    var onSdcardListener: OnSDCardListener? = null
    var onDevSleepListener: OnDevSleepListener?=null

    override fun onDeviceDpUpdate(dpCode: String) {
        // The base handling runs first; an sd_status change reaches the listener only when
        // isFront, with the state read from the current device bean.
        super.onDeviceDpUpdate(dpCode)
        if ("sd_status" == dpCode && isFront()) {
            onSdcardListener?.onSDCardStateChanged(getMDeviceBean().sdCardState())
        }
    }

    override fun onEventMainThread(event: CameraNotifyModel?) {
        super.onEventMainThread(event)
        // A null event is ignored, and actions other than SDCARD and SLEEP do nothing here.
        event?.let {
            when (it.action) {
                ACTION.SDCARD -> {
                    if(isFront()) sdcardEventDeal(it)
                }
                ACTION.SLEEP -> {
                    sleepEventDeal(it)
                }
                else -> {}
            }
        }
    }

    /**
     * sd卡回调
     */
    private fun sdcardEventDeal(event: CameraNotifyModel) {
        // FORMAT reports success when status is 1; PROGRESS passes the percent object on status 1
        // and the error message on status 2, and any other status is dropped.
        when (event.subAction) {
            SUB_ACTION.FORMAT -> {
                onSdcardListener?.onSDCardFormat(event.status == 1, event.errorMsg)
            }
            SUB_ACTION.PROGRESS -> {
                if (event.status == 1) {
                    onSdcardListener?.onSDCardFormatPercent(true, event.obj)
                } else if (event.status == 2) {
                    onSdcardListener?.onSDCardFormatPercent(false, event.errorMsg)
                }
            }
            else -> {}
        }
    }

    /**
     * 设备休眠回调
     */
    private fun sleepEventDeal(event: CameraNotifyModel) {
        // Drops sleep results tagged for another instance, comparing against the identity hash
        // rather than hashCode().
        if (event.hashCode != System.identityHashCode(this)) return
        // Status 1 reports sleep success with empty code and message, status 2 passes the error
        // code and message, and other statuses are ignored.
        if (event.status == 1) {
            onDevSleepListener?.onDevSleep(true, "", "")
        } else if (event.status == 2) {
            onDevSleepListener?.onDevSleep(false, event.errorCode, event.errorMsg)
        }
    }

    /**
     * 设备休眠：true休眠 false唤醒
     */
    fun wakeUpDevice(enableSleep: Boolean) {
        // Nothing is sent when getMMQTTCamera returns null.
        getMMQTTCamera()?.enableSleep(enableSleep)
    }

    fun formatSDCard() {
        getMMQTTCamera()?.formatSdcard()
    }

    fun requestSDFormatPercent() {
        getMMQTTCamera()?.requestFormatStatus()
    }
}
