/*
 * Holds player screen state as LiveData and turns a PlatformDeviceModel into the current
 * DeviceConfigure. openDevice takes the model from the YRDeviceManager cache, or builds a
 * fallback, and passes it to applyPlatformDevice. That method converts the model, releases the
 * previous message handler and creates a new one for the converted device. disconnect and
 * refreshDeviceConfigure later act on the same handler and configure state.
 */
package com.braderix.xplayer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braderix.xplayer.bean.DeviceConfigure
import com.braderix.xplayer.bean.PlatformDeviceModel
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.ui.repository.YRDeviceMsgHandler

/**
 * 视频播放界面 ViewModel 基类
 *
 * 负责：DeviceConfigure 构建、与播放器相关状态管理。
 */
open class YRBasePlayerViewModel : ViewModel() {

    // ========== 连接状态 ==========
    val playState = MutableLiveData(1)
    val connectState = MutableLiveData(0)

    // ========== 码流 ==========
    val videoQuality = MutableLiveData(3)

    // ========== 设备配置 ==========
    val deviceConfigure = MutableLiveData<DeviceConfigure>(DeviceConfigure())

    // ========== 静音 ==========
    val muteState = MutableLiveData(0)

    // 设备消息处理器
    var deviceMsgHandler: YRDeviceMsgHandler? = null
        /**
         * Set only by applyPlatformDevice and cleared by releaseMsgHandler, so outside code can
         * read it but not replace it.
         */
        private set

    /**
     * 直接将已构建好的 PlatformDeviceModel 应用到 DeviceConfigure
     *
     * ViewModel 内部通过 openDevice() 从 YRDeviceManager 获取模型后调用此方法。
     */
    fun applyPlatformDevice(platformDeviceModel: PlatformDeviceModel) {
        deviceConfigure.value = PlayerHelper.convertDeviceConfigure(platformDeviceModel)
        val configure = deviceConfigure.value ?: return
        // 初始化消息处理器（释放旧的）
        releaseMsgHandler()
        // The handler is keyed by the converted configure's deviceId and model, not by the raw
        // arguments given to openDevice.
        deviceMsgHandler = YRDeviceMsgHandler(configure.deviceId, configure.model)
    }

    /**
     * 通过 deviceId 从缓存获取 PlatformDeviceModel 后应用
     *
     * 优先从 YRDeviceManager 缓存获取已构建好的 PlatformDeviceModel，
     * 缓存未命中时直接使用传入的 deviceId 构造最小模型兜底。
     */
    fun openDevice(deviceId: String, model: String) {
        val cachedModel = YRDeviceManager.getDevice(deviceId)
        // On a cache miss the fallback is marked online and owned, gets a fixed name, and carries
        // the model string in extra.
        val device = cachedModel ?: PlatformDeviceModel(
            deviceId = deviceId,
            name = "View",
            online = true,
            extra = mapOf("model" to model, "isOwner" to true)
        )
        applyPlatformDevice(device)
    }

    /**
     * 断开当前连接，释放消息处理器
     */
    fun disconnect() {
        releaseMsgHandler()
    }

    private fun releaseMsgHandler() {
        deviceMsgHandler?.release()
        deviceMsgHandler = null
    }

    /**
     * 从 YRDeviceManager 缓存刷新指定设备的配置
     */
    fun refreshDeviceConfigure(deviceId: String) {
        // Unlike openDevice, this has no fallback: a cache miss leaves both the configure and the
        // message handler untouched.
        val platformDevice = YRDeviceManager.getDevice(deviceId) ?: return
        deviceConfigure.value = PlayerHelper.convertDeviceConfigure(platformDevice)
    }

}
