/*
 * Listens for device MQTT messages of type MQ_401_SmartEnableUpdate while its lifecycle owner
 * lives, and turns scene events into callbacks carrying the rule id. The listener is registered in
 * onCreate and unregistered in onDestroy, and both calls use the same lazily created instance, so
 * they match. Add events go to the optional add callback. Update and delete events both go to the
 * change callback, so the receiver cannot tell them apart.
 */
package com.calverex.smart.space.container.mix

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SceneObserver(private val changeCallback: (ruleId: String) -> Unit, private val addCallback: ((ruleId: String) -> Unit)? = null) : SimpleLifecycleWrapper() {

    private val listener: IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> by lazy {
        IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> {
            if (it != null) {
                val smartData = it.smartData
                if (smartData != null) {
                    val type = smartData.getString("type")
                    // Messages without a ruleId are dropped before the type is checked, and any
                    // type other than the three simple ones is ignored.
                    val ruleId = smartData.getString("ruleId") ?: return@IDeviceMqttProtocolListener
                    if (type != null) {
                        when (type) {
                            "add-simple" -> onAddScene(ruleId)
                            "update-simple" -> onUpdateScene(ruleId)
                            "delete-simple" -> onDeleteScene(ruleId)
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        DeviceUtil.unRegisterDeviceMqttListener(MQ_401_SmartEnableUpdate::class.java, listener)
    }

    override fun onCreate(owner: LifecycleOwner) {
        DeviceUtil.registerDeviceMqttListener(MQ_401_SmartEnableUpdate::class.java, listener)
    }

    private fun onAddScene(ruleId: String) {
        SpaceLogUtil.i("onAddScene$ruleId")
        addCallback?.invoke(ruleId)
    }

    private fun onUpdateScene(ruleId: String) {
        SpaceLogUtil.i("onUpdateScene$ruleId")
        changeCallback.invoke(ruleId)
    }

    private fun onDeleteScene(ruleId: String) {
        SpaceLogUtil.i("onDeleteScene$ruleId")
        changeCallback.invoke(ruleId)
    }
}
