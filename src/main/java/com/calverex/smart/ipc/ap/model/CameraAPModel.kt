/*
 * Keeps a device's access-point state in sync over MQTT and reports results to the caller's
 * handler as messages 2104 and 2105. checkAPModel and enableAPModel only send requests, and
 * replies come back through onEventMainThread. There, IPC_AP_MODE replies replace the cached
 * APBean, while successful IPC_AP_SWITCH replies patch its isAp and apStatus fields. The cached
 * bean is exposed through aPModel and cleared in onDestroy.
 */
package com.calverex.smart.ipc.ap.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.model.BaseMqttModel
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.ap.bean.APBean
import com.calverex.stencil.utils.MessageUtil

class CameraAPModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BaseMqttModel(ctx, devId, handler), ICameraAPModel {
    
    /**
     * Null until the first IPC_AP_MODE reply arrives and again after onDestroy, so every write to
     * it goes through a safe call.
     */
    private var apBean: APBean? = null


    private var TAG = "CameraAPModel"

    override val isInitCamera: Boolean
        get() = false
    
    override val aPModel: APBean?
        get() = apBean
    
    override val isConnect: Boolean
        get() = false
    
    override val isSupportApSyncTime: Boolean?
        get() = mMQTTCamera?.isSupportAPsyncTime

    override fun checkAPModel() {
        // When offline the camera is not queried, and the handler gets 2104 with arg1 1, the same
        // result as an empty AP reply.
        if (!inOnline()) {
            mHandler.sendMessage(MessageUtil.getMessage(2104, 1))
        } else {
            if (mMQTTCamera != null) {
                mMQTTCamera.getAPModel()
            }
        }
    }

    override fun enableAPModel(apBean: APBean) {
        // The result is not returned here; it arrives later as an IPC_AP_SWITCH event.
        val jsonObject = JSONObject()
        jsonObject["ap_enable"] = apBean.apEnable
        jsonObject["ap_ssid"] = apBean.apssid
        jsonObject["ap_pwd"] = apBean.appwd
        if (mMQTTCamera != null) {
            mMQTTCamera.enableAPSwitch(jsonObject.toJSONString())
        }
    }

    override fun onDestroy() {
        apBean = null
        super.onDestroy()
    }

    override fun onEventMainThread(event: CameraNotifyModel?) {
        // Only handle events addressed to this model instance
        if (event == null || event.hashCode != System.identityHashCode(this)) {
            return
        }
        when (event.action) {
            CameraNotifyModel.ACTION.IPC_AP_MODE -> {
                // obj is checked for null first because string templating turns null into the text
                // "null", which would pass the emptiness check.
                if (event.obj != null && !TextUtils.isEmpty("${event.obj}")) {
                    apBean = JSON.parseObject("${event.obj}", APBean::class.java)
                    mHandler.sendMessage(MessageUtil.getMessage(
                            2104,
                            0,
                            event.obj))
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(
                            2104,
                            1))
                }
            }
            CameraNotifyModel.ACTION.IPC_AP_SWITCH -> {
                L.d(TAG, "${event.obj}")
                // Here a null obj becomes "null" and is not rejected; any parse or field failure
                // falls into the catch and reports 2105 with arg1 1.
                if (!TextUtils.isEmpty("${event.obj}")) {
                    try {
                        val bean = JSON.parseObject("${event.obj}", APBean::class.java)
                        // Only apEnable values 0 and 1 are handled, and any other value sends no
                        // message.
                        if (bean.apEnable == 0) {
                            if (bean.errcode == 0) {
                                // The cached bean changes only on success. The raw payload is
                                // forwarded so the presenter can parse it again.
                                apBean?.isAp = 0
                                apBean?.apStatus = 3
                                mHandler.sendMessage(MessageUtil.getMessage(2105, 0, event.obj))
                            } else {
                                mHandler.sendMessage(MessageUtil.getMessage(2105, 1, event.obj))
                            }
                        } else if (bean.apEnable == 1) {
                            if (bean.errcode == 0) {
                                apBean?.isAp = 1
                                apBean?.apStatus = 2
                                mHandler.sendMessage(MessageUtil.getMessage(2105, 0, event.obj))
                            } else {
                                mHandler.sendMessage(MessageUtil.getMessage(2105, 1, event.obj))
                            }
                        }
                    } catch (e: Exception) {
                        mHandler.sendMessage(MessageUtil.getMessage(2105, 1))
                    }
                }
            }
            else -> {}
        }
        // Reached only for events addressed to this instance, after the local handling.
        super.onEventMainThread(event)
    }
}
