/*
 * Backs the multi-terminal logout screen. It turns the user callbacks from UserProxy into suspend
 * results, and on an error it shows a tip and resumes with null. Construction registers this
 * object as an MQTT retain-channel listener and as a login-event callback, and onDestroy must be
 * called to remove both. Retained MQTT messages with protocol 66 decide whether this device is
 * logged out. Before a logout, and on any logout event, the cached MultiTerminalDataManager data
 * is cleared.
 */
package com.calverex.smart.personal.account.security.plug.presenter

import android.app.Activity
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.PhoneUtil
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.android.user.api.IUserBusinessCallback
import com.calverex.smart.android.user.bean.MultiTerminalBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.account.security.plug.MultiTerminalLogoutContract
import com.calverex.smart.personal.account.security.plug.manager.MultiTerminalDataManager
import com.calverex.smart.personal.account.security.plug.util.isExpired
import com.calverex.smart.personal.logout.api.AbsLogoutService
import com.calverex.smart.personal.setting.plug.proxy.UserProxy
import com.calverex.smart.utils.CommonUtil
import kotlinx.coroutines.suspendCancellableCoroutine

class MultiTerminalLogoutPresenter(internal val activity: Activity) : MultiTerminalLogoutContract.IPresenter, IThingMqttRetainChannelListener,
    AbsLoginEventService.LoginEventCallback {

    companion object {
        const val TAG = "MultiTerminalLogoutPresenter"
    }

    /**
     * Read once at construction, so later changes to the SDK user are not seen by this presenter.
     */
    private val user: User? = ThingHomeSdk.getUserInstance().user
    /**
     * Overwritten with the phone's device ID on every protocol 66 message that carries a data
     * object.
     */
    private var localDeviceID :String? = null
    private var mAbsLoginEventService: AbsLoginEventService? = null
    private var mqttInstance: IThingMqttChannel? = null
    /**
     * The MQTT listener is registered only when the device plugin service exists, and the
     * login-event callback only when its service is found; onDestroy undoes whichever succeeded.
     */
    init {
        val service: IThingDevicePlugin? = PluginManager.service(IThingDevicePlugin::class.java)
        if (service != null){
            mqttInstance = service.mqttChannelInstance
            mqttInstance?.registerMqttRetainChannelListener(this)
        }
        registerLogoutListener()
    }

    private fun registerLogoutListener() {
        mAbsLoginEventService = MicroServiceManager.getInstance().findServiceByInterface<AbsLoginEventService>(
            AbsLoginEventService::class.java.name
        )
        mAbsLoginEventService?.registerLoginEventCallbacks(this)
    }

    /**
     * Reads its inputs from the activity's intent extras, and missing string extras become empty
     * strings; with no extras at all, the last line resumes with null.
     */
    override suspend fun getLogoutDeviceVerifyToken() = suspendCancellableCoroutine<MultiTerminalBean?> { continuation ->
        val extras = activity.intent.extras
        val unit = extras?.let {
            var authCode = it.getString("authCode") ?: ""
            val viewType = it.getInt("viewType")
            // Email wins over mobile; with neither set, account is empty, and the values are then
            // not persisted below.
            var account: String = if (!user?.email.isNullOrEmpty()) user!!.email else {
                CommonUtil.getPhoneNumberFormMobile(user?.mobile) ?: ""
            }
            var countryCode = it.getString("countryCode") ?: ""
            var password = extras.getString("password") ?: ""
            var token = it.getString("token") ?: ""
            var verifyType = it.getInt("verifyType")
            val expire = it.getBoolean("expire")

            // Once the cached expire time has passed, the current inputs are saved to secure
            // preferences so that a later launch with expire=true can replay them.
            if (isExpired(MultiTerminalDataManager.expireTime)){
                if (account.isNotEmpty()){
                    ThingSecurityPreferenceGlobalUtil.set("authCode", authCode)
                    ThingSecurityPreferenceGlobalUtil.set("account", account)
                    ThingSecurityPreferenceGlobalUtil.set("countryCode", countryCode)
                    ThingSecurityPreferenceGlobalUtil.set("password", password)
                    ThingSecurityPreferenceGlobalUtil.set("token", token)
                    ThingSecurityPreferenceGlobalUtil.set("verifyType", verifyType)
                }
            }
            // The expire extra replaces every input with the stored copy, including the account
            // derived from the user above.
            if (expire){
                authCode = ThingSecurityPreferenceGlobalUtil.getString("authCode")
                account = ThingSecurityPreferenceGlobalUtil.getString("account")
                countryCode = ThingSecurityPreferenceGlobalUtil.getString("countryCode")
                password = ThingSecurityPreferenceGlobalUtil.getString("password")
                token = ThingSecurityPreferenceGlobalUtil.getString("token")
                verifyType = ThingSecurityPreferenceGlobalUtil.getInt("verifyType")
            }

            // For example, a user with both email and mobile gets 2, one with only mobile gets 1,
            // and one with neither gets 0.
            val type = if (!user?.email.isNullOrEmpty()) 2
            else if (!user?.mobile.isNullOrEmpty()) 1 else 0

            // The password-present flag is derived from the final password, so a stored password
            // read after expiry counts too.
            UserProxy.getUserInstance()?.getLogoutDeviceVerifyToken(countryCode,
                account, password, authCode, token,
                password.isNotEmpty(), type, verifyType, object : IUserBusinessCallback<MultiTerminalBean> {
                    override fun onSuccess(result: MultiTerminalBean?) {
                        continuation.resume(result, null)
                    }

                    // Failures resume with null just like a null success, so callers cannot tell
                    // them apart except by the tip already shown.
                    override fun onError(code: String?, error: String?) {
                        NetworkErrorHandler.showErrorTip(activity, code, error)
                        continuation.resume(null, null)
                    }
                })
        }
        unit ?: let { continuation.resume(null, null) }
    }

    /**
     * true returns the mobile number and false returns the email; either can be null.
     */
    override fun getUserAccount(mobileType: Boolean):String?{
        return if (mobileType) user?.mobile
        else user?.email
    }

    /**
     * Same callback-to-suspend bridging as the token call: an error shows a tip and yields null.
     */
    override suspend fun getUserLoginMultiTerminal() = suspendCancellableCoroutine<UserLoginMultiterminalVO?> { continuation ->
        UserProxy.getUserInstance()?.getUserLoginMultiTerminal(object : IUserBusinessCallback<UserLoginMultiterminalVO> {
            override fun onSuccess(result: UserLoginMultiterminalVO?) {
                continuation.resume(result, null)
            }

            override fun onError(code: String?, error: String?) {
                NetworkErrorHandler.showErrorTip(activity, code, error)
                continuation.resume(null, null)
            }
        })
    }

    /**
     * The MQTT listener and the login event callback registered in init are both removed.
     */
    override fun onDestroy() {
        mqttInstance?.unRegisterMqttRetainChannelListener(this)
        mAbsLoginEventService?.unregisterLoginEventCallbacks(this)
    }

    //登出监听
    override fun onLogin() {
    }
    /**
     * Any logout clears the cached multi-terminal data, so a new session does not reuse it.
     */
    override fun onLogout() {
        MultiTerminalDataManager.clearData()
    }

    /**
     * Only messages with protocol 66 are handled, and only when the payload holds a nested data
     * object.
     */
    override fun onMessageReceived(messageBean: MqttMessageBean?) {
        messageBean?.run {
            if (protocol == 66){
                val data = data?.getJSONObject("data")
                data?.run {
                    L.d(TAG,"/data/$data")
                    val exceptDeviceId = getString("exceptDeviceId")
                    localDeviceID = PhoneUtil.getDeviceID(activity)

                    val from: String? = getString("from")
                    // exceptDeviceId is compared with the MD5 Base64 form of the local device ID,
                    // not with the raw ID.
                    val deviceId = MD5Util.md5AsBase64(localDeviceID)
                    //from为denyLoginWithMultipleDevice或accountChange时，排除的设备id就是当前设备则不退出
                    if ((from == "denyLoginWithMultipleDevice" || from == "accountChange") && exceptDeviceId ==  deviceId)
                        return
                    //from为multiLoginOut时，当前设备和排除的设备id不是同一台则不退出
                    if (from == "multiLoginOut" && exceptDeviceId != deviceId)
                        return

                    // Reached when from is any other value, or null, or when the two ID checks
                    // above did not return. For example, from="multiLoginOut" with a matching ID
                    // logs out, and from="accountChange" with a different ID also logs out.
                    L.d(TAG,"localDeviceID/$localDeviceID/exceptDeviceId/$exceptDeviceId")
                    // Data is cleared before the lookup, so it is dropped even if no logout
                    // service is found.
                    MultiTerminalDataManager.clearData()
                    val absLogoutService =
                        MicroContext.findServiceByInterface<AbsLogoutService>(AbsLogoutService::class.java.name)
                    absLogoutService?.logout(activity)
                }
            }
        }
    }
}
