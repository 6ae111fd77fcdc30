/*
 * Serves as the SDK's single entry point. Setters write values into the shared YRCXSDKConfigure
 * store, and getters read values back from it, turning null into an empty string. init must run
 * first: it checks the configuration, keeps the user agent prefix in agent and runs the helper
 * setup steps in order. login then uses that prefix and a token from the caller's map to ask the
 * middle service for IPC data asynchronously. release clears the store and sends three
 * asynchronous teardown requests, each of which hands its response to a private callback.
 */
package com.braderix

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.braderix.manager.YRCXSDKConfigure
import com.braderix.manager.YRCXSDKInitHelper
import com.braderix.manager.YRSDKConfigure

/**
 * YRCXSDK 主类
 * 对外暴露 API 接口，包括 init、login、release
 */
object YRCXSDK {
    /** For callers written against the former singleton class. */
    val instance: YRCXSDK
        get() = this

    /**
     * Reads the region alias on every access, so it follows later changes to the store; a null
     * value becomes an empty string.
     */
    val sdkKey: String
        get() = YRCXSDKConfigure.getRegionAlias() ?: ""

    fun setIdentifier(identifier: String) {
        YRCXSDKConfigure.ipcMQTTIdentifier = identifier
    }

    fun setP2pKey(p2p: String) {
        YRCXSDKConfigure.p2p = p2p
    }

    fun setUserAccount(userAccount: String) {
        YRCXSDKConfigure.userAccount = userAccount
    }

    fun setCountryCode(userCountryCode: String) {
        YRCXSDKConfigure.userCountryCode = userCountryCode
    }

    fun setUserPassword(userPassword: String) {
        YRCXSDKConfigure.userPassword = userPassword
    }

    // SDK 配置属性
    // Read what each getter returns, not its name: getCountryCode() gives the signed-in user's uid,
    // getUserPassword() the account name and getUserAccount() the country code.
    fun getCountryCode(): String = YRCXSDKConfigure.getUidAlias() ?: ""
    fun getUserPassword(): String = YRCXSDKConfigure.getUserAccount2() ?: ""
    fun getUserAccount(): String = YRCXSDKConfigure.getUserCountryCode2() ?: ""
    fun getP2pKey(): String = YRCXSDKConfigure.getUserNickname2() ?: ""
    fun getIdentifier(): String = YRCXSDKConfigure.getWebAlias() ?: ""
    fun getAppSecret(): String = YRCXSDKConfigure.getWebV3Alias() ?: ""
    fun getPlatformToken(): String = YRCXSDKConfigure.getWebsocketUrl2() ?: ""
    fun getExtraConfig(): String = YRCXSDKConfigure.getExtraConfig2() ?: ""
    fun getClientKey(): String = YRCXSDKConfigure.apiTokenAlias ?: ""
    fun getClientSecret(): String = YRCXSDKConfigure.getAppidAlias() ?: ""
    fun getEnvironment(): Int = YRCXSDKConfigure.getCloudType2()
    fun getBaseUrl(): String = YRCXSDKConfigure.getDcUrl2() ?: ""
    /**
     * Unlike the string getters, this one passes null through instead of mapping it to a default.
     */
    fun getTimestamp(): Long? = YRCXSDKConfigure.expireTimeValue
    fun getRegion(): Int = YRCXSDKConfigure.getFreeCloudDay2()
    fun getServerHost(): String = YRCXSDKConfigure.getP2pAlias() ?: ""
    fun getAuthToken(): String = YRCXSDKConfigure.getPhoneCode2() ?: ""
    fun getRegionName(): String = YRCXSDKConfigure.refreshTokenAlias ?: ""
    fun getProductId(): String = YRCXSDKConfigure.getS3Alias() ?: ""
    fun getUid(): String = YRCXSDKConfigure.getSecretAlias() ?: ""
    /** The prefix of the per-user cache keys: the signed-in user's id. */
    fun getCacheKeyPrefix(): String = getUid()
    fun getProjectId(): String = YRCXSDKConfigure.hdns ?: ""
    fun getChannel(): String = YRCXSDKConfigure.getIpcMQTTIdentifier2() ?: ""
    fun isLoggedIn(): Boolean = YRCXSDKConfigure.isDebug2()

    /**
     * Stays empty until init gets past its check; login treats an empty value as not initialized
     * and returns without sending a request.
     */
    var agent = ""
        private set

    /**
     * 初始化 SDK
     * @param application Application 实例
     * @param configure SDK 配置参数
     */
    fun init(application: Application, configure: YRSDKConfigure) {
        // 验证配置参数
        if (configure.userAgentPrefix.isEmpty()
            || configure.baseUrl.isEmpty()
            || configure.appId.isEmpty()
            || configure.appSecret.isEmpty()) {
            // Thrown before any state changes, so a rejected configuration leaves agent unset and
            // calls no helper; any one of the four fields being empty triggers it.
            throw NullPointerException("YRSDKConfigure 不可以为 null")
        }

        // 保存 userAgentPrefix 供后续 login 使用
        agent = configure.userAgentPrefix

        // 初始化日志 SDK
        YRCXSDKInitHelper.initYRLoggerSDK(
            application,
            configure.isEnabled,
            configure.phoneCode
        )

        // 初始化 MMKV 存储
        YRCXSDKInitHelper.initMmkvIfNeeded(application)

        // 注册中间件服务
        YRCXSDKInitHelper.registerServices(application)

        // 初始化 P2P 全局配置
        YRCXSDKInitHelper.initP2pGlobal()

        // 初始化 ApiManager
        YRCXSDKInitHelper.initApiManager(configure.baseUrl)

        // 注册监听
        YRCXSDKConfigure.registerListener()

        // 配置 SDK
        YRCXSDKInitHelper.configureSdk(application, configure)

        // 初始化调试工具
        YRCXSDKInitHelper.initDokit()
    }

    /**
     * 登录后调用，初始化 P2P 设备
     * @param map 用户信息
     */
    fun login(map: Map<*, *>) {
        // A token that parses to an empty string counts as missing in the check below.
        val token = DataFormatUtil.parseParamAsString(map, "p2p_token")

        // Logs whether a token exists but never its value: an empty token prints as nothing and
        // any other token as three asterisks.
        YRLog.log("YRCXSDK login", "agent=$agent token=${if (token.isEmpty()) "" else "***"}")

        // Returns silently when init has not stored a prefix or the map has no token, so no
        // request is sent and no callback runs.
        if (agent.isEmpty() || token.isEmpty()) {
            return
        }

        // The stored prefix goes through buildUserAgent before it is sent, while the token is sent
        // unchanged.
        val params = mapOf(
            "agent" to YRCXSDKInitHelper.buildUserAgent(agent),
            "token" to token
        )
        // Returns at once and the response arrives later through the callback, so login gives the
        // caller no result.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yripc/init_data",
            params
        ) { response ->
            onIpcInitResponse(response)
        }
    }

    /**
     * 释放 SDK 资源
     */
    fun release() {
        // 清理配置
        YRCXSDKConfigure.clearAll()

        // 销毁播放器
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxplayer/init",
            mapOf("release" to true)
        ) { response ->
            onPlayerInitResponse(response)
        }

        // 清理 IPC 设备数据
        YRMiddleServiceManager.requestAsync(
            "yrcx://yripc/destroy_data",
            emptyMap<String, Any>()
        ) { response ->
            onIpcDestroyResponse(response)
        }

        // 清理涂鸦设备数据
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxtuya/destroy_data",
            emptyMap<String, Any>()
        ) { response ->
            onTuyaDestroyResponse(response)
        }
    }



    private fun onIpcInitResponse(response: YRMiddleServiceResponse<*>) {

    }

    private fun onIpcDestroyResponse(response: YRMiddleServiceResponse<*>) {

    }

    private fun onTuyaDestroyResponse(response: YRMiddleServiceResponse<*>) {

    }

    private fun onPlayerInitResponse(response: YRMiddleServiceResponse<*>) {

    }
}
