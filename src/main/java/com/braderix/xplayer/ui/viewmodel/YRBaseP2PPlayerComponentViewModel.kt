/*
 * Adds device calling on top of the base player view model: it sends quick-message and call-status
 * replies to the platform, loads quick messages, checks whether the device is upgrading, and runs
 * a timed calling session. startPlayerCallingTask plays a ring and, for about thirty seconds,
 * launches status checks that publish each status to callingInfo and clear playerCalling once the
 * call has ended. playerCallingJob, callingCheckJob and playerCalling are shared by these methods.
 * stopPlayerCalling cancels both jobs and releases the ring, and every reply path calls it.
 */
package com.braderix.xplayer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.mainThread
import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRPlatformApi
import com.braderix.xplayer.ui.repository.bean.YRQuickMessageCheckResult
import com.braderix.xplayer.ui.repository.bean.YRQuickMessageModel
import com.braderix.xplayer.util.MediaPlayUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * P2P播放ViewModel基类 - 继承基础播放器ViewModel并添加P2P呼叫功能
 * 提供P2P呼叫、铃声播放、快捷消息、通话状态管理等功能
 */
open class YRBaseP2PPlayerComponentViewModel : YRBasePlayerComponentViewModel() {
    /**
     * 正在呼叫任务请求
     */
    private var playerCallingJob: Job? = null
    /**
     * Holds at most one status check at a time; a new check always cancels the previous one first.
     */
    private var callingCheckJob: Job? = null
    /**
     * Set true when a session starts and false when a check reports status 2, 3 or 4, which stops
     * the polling loop from launching more checks.
     */
    private var playerCalling: Boolean = false
    val callingInfo = MutableLiveData<Map<String, Any>>()
    val quickMessageList = MutableLiveData<List<YRQuickMessageModel>>()
    val callingState = MutableLiveData<Int>(0)
    /**
     * Builds two localized defaults with sort values 1 and 2, or returns an empty list when no
     * application is available.
     */
    private fun createDefaultQuickMessages(): List<YRQuickMessageModel> {
        val result = mutableListOf<YRQuickMessageModel>()
        YRActivityManager.getApplication()?.let { ctx ->
            result.add(YRQuickMessageModel(ctx.getString(R.string.yr_xplayer_calling_quick_message_1), 1))
            result.add(YRQuickMessageModel(ctx.getString(R.string.yr_xplayer_calling_quick_message_2), 2))
        }
        return result.toList()
    }
    fun handleCallingQuickMessage(deviceId: String, msgId: Long, sort: Int, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            // A failed request emits false, so the callback still runs instead of never being
            // called.
            YRPlatformApi.noticeQuickMessage(deviceId, msgId, sort).flowOn(Dispatchers.IO).catch {
                emit(false)
            }.collect {
                // Only a successful reply ends the calling session.
                if (it) {
                    stopPlayerCalling()
                }
                callback(it)
            }
        }
    }
    fun handlePlayerCalling(deviceId: String, msgId: Long, status: Int, callback: (Boolean, Int) -> Unit) {
        viewModelScope.launch {
            YRPlatformApi.updateCallingMessageStatus(deviceId, msgId, status).flowOn(Dispatchers.IO).catch {
                emit(emptyMap())
            }.collect { result ->
                stopPlayerCalling()
                // The session is stopped whatever the outcome. The callback reports success only
                // for result_code 100 and passes the requested status back unchanged.
                val code = DataFormatUtil.parseParamAsInt(result, "result_code")
                callback(code == 100, status)
            }
        }
    }
    fun loadQuickMessage(deviceId: String) {
        viewModelScope.launch {
            YRPlatformApi.listQuickMessage(deviceId).flowOn(Dispatchers.IO).catch {
                emit(null)
            }.collect { quickMessages ->
                val finalQuickMessages = quickMessages?.filter { !it.name.isNullOrEmpty() }?.map {
                    it.name = PlayerHelper.decodeBasicAuth(it.name ?: "")
                    it
                }
                // Defaults always come first, then server messages. A failed load emits null, so
                // only the defaults are published.
                val allMessages = mutableListOf<YRQuickMessageModel>().apply {
                    addAll(createDefaultQuickMessages())
                    addAll(finalQuickMessages ?: emptyList())
                }
                quickMessageList.value = allMessages
            }
        }
    }
    fun queryDeviceUpgradeStatus(deviceId: String, callback: (Boolean) -> Unit) {
        YRPlatformApi.queryDeviceUpgradeStatus(deviceId) { result ->
            var upgrading = false
            // For example, code 1000 with data type 3 gives true, while type 5 or any other code
            // gives false. The callback is posted to the main thread.
            val code = DataFormatUtil.parseParamAsDouble(result, "code").toInt()
            if (code == 1000) {
                val type = DataFormatUtil.parseParamAsDouble(DataFormatUtil.parseParamAsMap(result, "data"), "type").toInt()
                // 类型1~4表示设备正在升级
                upgrading = type in 1..4
            }
            mainThread { callback(upgrading) }
        }
    }
    fun startCheckCallingMessageTask(deviceId: String, msgId: Long) {
        cancelCallingCheck()
        callingCheckJob = viewModelScope.launch {
            flow<ApiResponse<YRQuickMessageCheckResult>?> {
                // Only the first response of the check call is used.
                emit(YRPlatformApi.checkCallingMessage(deviceId, msgId).first())
            }.flowOn(Dispatchers.IO).catch {
                emit(null)
            }.collect {
                // A response is applied only with code 1000 and an account equal to the current
                // session text. Anything else leaves playerCalling and callingInfo unchanged.
                if (it?.code == 1000 && it.data?.account == XpConfigureManager.getSdkSessionText()) {
                    it.data?.let { data ->
                        // 状态2、3、4表示呼叫已结束
                        val isCalling = data.status != 3 && data.status != 2 && data.status != 4
                        playerCalling = isCalling
                        callingInfo.value = mapOf(
                            "status" to data.status,
                            "nickname" to (data.nickname ?: "")
                        )
                    }
                }
            }
        }
    }
    fun cancelCallingCheck() {
        callingCheckJob?.takeIf { it.isActive }?.cancel()
        callingCheckJob = null
    }
    fun startPlayRing() {
        YRActivityManager.getApplication()?.let {
            MediaPlayUtil.loadSound(it, resId = R.raw.yr_xplayer_call_ring) {}
        }
    }
    fun stopRingtone() {
        MediaPlayUtil.releaseSoundPool()
    }
    fun startPlayerCallingTask(deviceId: String, msgId: Long, callback: () -> Unit) {
        // This is set before stopPlayerCalling, which does not reset it, so the first loop pass
        // launches a check.
        playerCalling = true
        stopPlayerCalling()
        playerCallingJob = viewModelScope.launch {
            flow {
                // 轮询5次，每次间隔6秒，检查呼叫消息状态
                for (i in 5 downTo 1) {
                    if (callingCheckJob?.isActive != true && this@YRBaseP2PPlayerComponentViewModel.playerCalling) {
                        startCheckCallingMessageTask(deviceId, msgId)
                    }
                    delay(6 * 1000)
                }
                emit(true)
            }.flowOn(Dispatchers.IO).catch {
                emit(false)
            }.collect {
                cancelCallingCheck()
                stopRingtone()
                callback()
            }
        }
        // The ring starts after the earlier sound was released by stopPlayerCalling above.
        startPlayRing()
    }
    fun stopPlayerCalling() {
        playerCallingJob?.takeIf { it.isActive }?.cancel()
        playerCallingJob = null
        cancelCallingCheck()
        stopRingtone()
    }
}
