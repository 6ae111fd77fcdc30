/*
 * Supplies a doorbell screen with its device data, the latest doorbell picture and the answer or
 * refuse replies. initDeviceBean must run first. On success it stores the bean and calls initData,
 * which registers with the event bus, creates the MQTT camera manager and pushes any picture it
 * already holds under EVENT_DOORBELL_PICTURE_SUC. Later DOOR_BELL_PICTURE events push the picture
 * again, answer and refuse publish through the same manager, and onDestroy undoes the
 * registrations.
 */
package com.calverex.smart.camera.panelimpl.doorbell.image

import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.event.CameraNotifyEvent
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellModel
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

class DoorBellModel(val devId: String?) : BaseModel(), IDoorBellModel, CameraNotifyEvent {

    /**
     * Created only in initData and cleared in onDestroy; while it is null, answer and refuse
     * publish nothing and invoke neither callback.
     */
    private var mMqttSmartCamera: IThingMqttCameraDeviceManager? = null
    private var mDeviceBean: DeviceBean? = null

    companion object {
        /**
         * LiveData key shared with the presenter, which observes it as a String URL.
         */
        const val EVENT_DOORBELL_PICTURE_SUC = "1001"
        private const val TAG = "DoorBellModel"
    }

    override fun initDeviceBean(callback: (DeviceBean?, Boolean) -> Unit) {
        val callback0 = object : DeviceInfoUtils.GetDeviceBeanCallback {
            override fun success(deviceBean: DeviceBean?) {
                mDeviceBean = deviceBean
                // Runs before the caller's callback, so the event bus and MQTT listener are
                // registered by the time the view gets the bean; a null bean still reports success
                // but skips that setup.
                initData()
                callback(deviceBean, true)
            }

            override fun failed(msg: String?, errorCode: String?) {
                L.i(TAG, "initDeviceBean fail, msg: $msg, code: $errorCode")
                callback(null, false)
            }

        }
        // Uses the bean the SDK already caches when there is one, and fetches through
        // DeviceInfoUtils only otherwise; both paths end in callback0.
        val deviceBean =
            ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId)
        if (deviceBean != null) callback0.success(deviceBean) else DeviceInfoUtils.getDeviceBean(
            devId, callback0
        )
    }

    private fun initData() {
        mDeviceBean ?: return

        ThingSmartSdk.getEventBus().register(this)
        mMqttSmartCamera = MqttIPCCameraDeviceManager(devId, this)
        mMqttSmartCamera?.registorThingDeviceListener()

        mMqttSmartCamera?.getDoorBellPicture()?.toString()?.takeIf { it.isNotEmpty() }?.let {
            sendLiveData(
                EVENT_DOORBELL_PICTURE_SUC,
                it
            )
        }
    }

    override fun onDestroy() {
        // Same guard as initData: without a bean nothing was registered, so there is nothing to
        // undo.
        mDeviceBean ?: return

        ThingSmartSdk.getEventBus().unregister(this)
        mMqttSmartCamera?.unRegistorThingDeviceListener()
        mMqttSmartCamera = null
    }

    override fun onEventMainThread(event: CameraNotifyModel) {
        L.d(TAG, "CameraNotifyModel $event")

        if (event.action == CameraNotifyModel.ACTION.DOOR_BELL_PICTURE){
            // Unlike the first read in initData, this path forwards an empty string too.
            mMqttSmartCamera?.getDoorBellPicture()?.toString()?.let {
                sendLiveData(
                    EVENT_DOORBELL_PICTURE_SUC,
                    it
                )
            }
        }
    }

    override fun answer(success: (() -> Unit)?, fail: ((String?, String?) -> Unit)?) {
        mMqttSmartCamera?.publishDP("ipc_doorbell_fb", "answered", object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                fail?.invoke(code, error)
            }

            override fun onSuccess() {
                success?.invoke()
            }
        })
    }

    override fun refuse(success: (() -> Unit)?, fail: ((String?, String?) -> Unit)?) {
        mMqttSmartCamera?.publishDP("ipc_doorbell_fb", "refused", object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                fail?.invoke(code, error)
            }

            override fun onSuccess() {
                success?.invoke()
            }
        })
    }
}
