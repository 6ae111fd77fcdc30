/*
 * Watches for API error broadcasts and websocket connection-state events, and reacts by forcing
 * re-login, showing a server-time dialog or refreshing the websocket's credentials. Broadcasts go
 * from apiErrorResponseReceiver through handleErrorType, which sends token_invalid to
 * handleLoginExpired and update_server_time to showServerTimeErrorDialog. Websocket disconnects
 * arrive in onConnectStateAdded, which either pushes the current client key and phone code through
 * updateWebsocketToken or first checks them with fetchUserInfo. All state lives in this
 * singleton's fields, so the flags and the expired-token set are shared by every caller. Receivers
 * and listeners are only active between their register/add and unregister/remove calls.
 */
package com.braderix.xuser.controller

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.NotificationUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.mivizo.quickui.superdialog.SmartDialog
import com.braderix.YRCXSDK
import com.braderix.xuser.R
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.yrapputil.AppUtilManager

object XUserLoginErrorController {

    private val tag:String = javaClass.simpleName
    /**
     * 0 allows the server-time dialog, 1 means it is being shown and 2 means it was answered or
     * dismissed; showServerTimeErrorDialog returns early on 1 or 2, and no code here moves 2 back
     * to 0.
     */
    private var dialogState: Int = 0
    /**
     * Holds client keys that fetchUserInfo answered with code 1006; onConnectStateAdded skips a
     * key found here, and entries are only added.
     */
    private var expiredTokens = mutableSetOf<String>()
    /**
     * Guards handleLoginExpired against re-entry while it is logging out and opening the sign-in
     * panel.
     */
    private var handlingLoginExpired = false
    /**
     * Set while a disconnect is being handled, so that overlapping disconnect events do not start
     * a second refresh.
     */
    private var tokenUpdating = false
    private var serverTimeDialog: BaseActionSuperDialog? = null

    private val apiErrorResponseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra gives an empty string, which matches no branch in
            // handleErrorType and is ignored.
            val errorType = intent?.getStringExtra("responsed_error_code") ?: ""
            YRLog.e(tag,"-->> apiResponseReceiver onReceive errorType $errorType")
            handleErrorType(errorType)
        }
    }

    fun registerApiErrorReceiver() {
        // 注册广播接收器
        val intentFilter = IntentFilter().apply {
            addAction("action_responsed_error_code")
        }
        // If no Application is available, nothing is registered and no error is reported.
        YRActivityManager.getApplication()?.let {
            NotificationUtil.registerReceiver(it, apiErrorResponseReceiver, intentFilter)
        }
    }

    fun unregisterApiErrorReceiver() {
        YRActivityManager.getApplication()?.let {
            NotificationUtil.unregisterReceiver(it, apiErrorResponseReceiver)
        }
    }

    /**
     * Error Type：data_migrated，token_invalid，login_elsewhere，update_server_time
     */
    private fun handleErrorType(errorType: String) {
        // Only token_invalid and update_server_time act; data_migrated and login_elsewhere are
        // accepted but do nothing, and unknown types fall through.
        when (errorType) {
            "data_migrated" -> {}
            "token_invalid" -> {
                handleLoginExpired()
            }

            "login_elsewhere" -> {}
            "update_server_time" -> {
                showServerTimeErrorDialog()
            }
        }
    }

    fun addConnectStateListener() {
        val params = mutableMapOf<String, Any>()
        params["identifier"] = YRCXSDK.getChannel()
        // The listener is keyed by the SDK channel; removeConnectStateListener sends the same
        // identifier to the remove path.
        YRMiddleServiceManager.listening("yrcx://yrwebsocket/connectstate/add", this, params) { response ->
            onConnectStateAdded(response)
        }
    }

    private fun onConnectStateAdded(response: YRMiddleServiceResponse<*>?) {
        YRLog.d(tag,"-->> registerWebsocketListener add response $response")
        val responsed = response?.responsed
        val res = responsed as? Map<*, *>
        val state = DataFormatUtil.parseParamAsString(res, "state")
        val clientKey = YRCXSDK.getClientKey()
        YRLog.d(tag,"-->> registerWebsocketListener add  isLogin ${XUserHelper.isLoginReady()} state $state Token expired ${clientKey in expiredTokens}")
        // All four conditions must hold: logged in, disconnected, key not cached as expired and no
        // refresh already running; otherwise the event is only logged.
        if (XUserHelper.isLoginReady() && state == "disconnected" && clientKey !in expiredTokens && !tokenUpdating) {
            val dataMap = DataFormatUtil.parseParamAsMap(res, "data")
            YRLog.d(tag,"-->> registerWebsocketListener add dataMap $dataMap")
            val wsInfo = DataFormatUtil.parseParamAsMap(dataMap, "wsInfo")
            val networkEnable = DataFormatUtil.parseParamAsBoolean(wsInfo, "networkEnable")
            YRLog.d(tag,"-->> registerWebsocketListener add networkEnable $networkEnable")
            // This returns before tokenUpdating is set, so no flag has to be cleared on this path.
            if (!networkEnable) {
                return
            }
            tokenUpdating = true
            val headers = DataFormatUtil.parseParamAsMap(wsInfo, "headers")
            val phoneCodeOfHeaders = DataFormatUtil.parseParamAsString(headers, "phone_code")
            val apiTokenOfHeaders = DataFormatUtil.parseParamAsString(headers, "api_token")
            YRLog.d(tag,"-->> registerWebsocketListener add phoneCodeOfHeaders $phoneCodeOfHeaders apiTokenOfHeaders $apiTokenOfHeaders")
            // If either header is empty, the current key and phone code are pushed without a
            // validity check, and the flag is cleared at once instead of in the update callback.
            if (phoneCodeOfHeaders.isEmpty() || apiTokenOfHeaders.isEmpty()) {
                updateWebsocketToken(YRCXSDK.getClientKey(), XUserHelper.getPhoneCode()) { isSuccess ->
                    // ignore
                }
                tokenUpdating = false
                return
            }
            // 通过接口获取用户信息，判断 token 是否有效
            XUserHelper.fetchUserInfo { isSuccess, code ->
                YRLog.d(tag,"-->> registerWebsocketListener add isSuccess $isSuccess code $code")
                // Code 1006 caches the key so later disconnects with it are skipped; code 1000
                // pushes current credentials; any other code only clears the flag.
                if (code == 1006) {
                    // 过期 token 集合作为缓存
                    expiredTokens.add(clientKey)
                }
                if (code == 1000) {
                    // 更新配置
                    updateWebsocketToken(
                        YRCXSDK.getClientKey(),
                        XUserHelper.getPhoneCode()
                    ) { isSuccess ->
                        // ignore
                    }
                }
                // Cleared for every code, so the next disconnect can try again.
                tokenUpdating = false
            }
        }
    }

    fun removeConnectStateListener() {
        val params = mutableMapOf<String, Any>()
        params["identifier"] = YRCXSDK.getChannel()
        YRLog.d(tag,"-->> registerWebsocketListener remove")
        YRMiddleServiceManager.listening("yrcx://yrwebsocket/connectstate/remove", this, params) { response ->
            onConnectStateRemoved(response)
        }
    }

    private fun onConnectStateRemoved(response: YRMiddleServiceResponse<*>?) {
        YRLog.d(tag,"-->> registerWebsocketListener remove response $response")
    }

    /**
     * Sends {identifier: channel, data: {headers: {api_token: token, phone_code: phoneCode}}}; the
     * callback gets true only when the response code is 1000.
     */
    fun updateWebsocketToken(token: String, phoneCode: String, callback: (Boolean) -> Unit) {
        val params = mutableMapOf<String, Any>()
        params["identifier"] = YRCXSDK.getChannel()
        val headers = mapOf(
            "api_token" to token,
            "phone_code" to phoneCode
        )
        val paramsData = mapOf("headers" to headers)
        params["data"] = paramsData
        YRMiddleServiceManager.requestAsync("yrcx://yrwebsocket/update_configure", params) { response ->
            onWebsocketTokenUpdated(callback, response)
        }
    }

    private fun onWebsocketTokenUpdated(
        block: (Boolean) -> Unit,
        response: YRMiddleServiceResponse<*>?
    ) {
        YRLog.d(tag,"-->> updateWebsocketToken response $response")
        // A null response gives a null code, so the callback receives false.
        block(response?.code == 1000)
    }

    /**
     * Whether the current page is one of the pages shown before login
     */
    fun isOnPreLoginPage(): Boolean {
        // Matching is a case-insensitive prefix test, so any class under this package counts, such
        // as com.braderix.xuser.ui.activity.YRSplashActivity.
        val pageNameArray = listOf("com.braderix.xuser.ui.activity")
        val currentActivity = YRActivityManager.getCurrentActivity()
        val currentPageName = currentActivity?.javaClass?.name
        YRLog.e(tag,"-->> checkPageBeforeLogin currentPageName $currentPageName")
        // A missing current activity counts as not a pre-login page.
        if (currentPageName.isNullOrEmpty()) {
            return false
        }
        val pageIsBeforeLogin = pageNameArray.any {
            currentPageName.startsWith(it, true)
        }
        YRLog.e(tag,"-->> checkPageBeforeLogin pageIsBeforeLogin $pageIsBeforeLogin")
        return pageIsBeforeLogin
    }

    /**
     * Synchronized on the singleton, so the checks and the handlingLoginExpired flag are read and
     * set by one thread at a time.
     */
    @Synchronized
    private fun handleLoginExpired() {
        if (isOnPreLoginPage()) {
            // if current screen is login page, do nothing
            return
        }
        if (!XUserHelper.isLoginReady()) {
            return
        }
        if (handlingLoginExpired) {
            return
        }
        handlingLoginExpired = true
        // The password is read before XUserHelper.logout() runs.
        val password = YRCXSDK.getUserPassword()

        val application = YRActivityManager.getApplication()
        if (application != null) {
            // Notifications are cancelled now and the expiry notice is posted 1000 ms later on the
            // main thread, so this cancel does not remove it.
            NotificationUtil.cancelAllNotification(application)
            mainThread(1000L) {
                showAccountExpiredNotice(password, application)
            }
        }
        XUserHelper.logout()
        YRLog.e(tag,"-->> handleLoginExpired startActivity YRSignInActivity")
        XUserHelper.openPanelType101 { response ->
            YRLog.e(tag,"-->> handleLoginExpired startActivity YRSignInActivity response:$response")
        }
        // Cleared right after openPanelType101 is called, not in its callback.
        handlingLoginExpired = false
    }

    private fun showAccountExpiredNotice(password: String, application: Application) {
        val content = application.getString(R.string.yr_xuser_account_information_expired_content)
        // The notice carries the password read earlier, an empty second argument and the localized
        // expiry text.
        XUserHelper.showNotification(password, "", content)
    }

    private fun onServerTimeConfirmClicked(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        serverTimeDialog = null
        // Only the positive button opens the home page; both buttons drop the reference and set
        // state 2.
        AppUtilManager.openHomePage()
        dialogState = 2
    }

    private fun onServerTimeCancelClicked(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        serverTimeDialog = null
        dialogState = 2
    }

    private fun onServerTimeDialogDismissed(dialog: BaseActionSuperDialog) {
        // Any dismissal, including one caused by the button handlers, sets state 2 and blocks
        // later dialogs.
        dialogState = 2
    }

    @Synchronized
    private fun showServerTimeErrorDialog() {
        val currentActivity = YRActivityManager.getCurrentActivity() as? AppCompatActivity
        val currentPageName = currentActivity?.javaClass?.name
        // Suppressed while a dialog is pending or finished, and also on the splash screen.
        if (dialogState == 1 || dialogState == 2 || currentPageName == "com.braderix.xuser.ui.activity.YRSplashActivity") {
            return
        }
        // Set before building, so a concurrent call returns early; reset to 0 when there is no
        // live activity or show throws, so a later error can try again.
        dialogState = 1
        // Drops any earlier dialog before a new one is built.
        dismissServerTimeDialog()
        if (currentActivity == null || currentActivity.isDestroyed) {
            dialogState = 0
            return
        }
        serverTimeDialog =
            SmartDialog.build(currentActivity.supportFragmentManager, currentActivity).setContentText(
                    currentActivity.getString(R.string.yr_xuser_server_time_error_content)
                ).setPositiveTextName_2(
                    currentActivity.getString(R.string.yr_xuser_server_time_error_confirm)
                ).setNegativeTextName_2(
                    currentActivity.getString(R.string.yr_xuser_server_time_error_cancel)
                ).setOnPositive { dialog ->
                    onServerTimeConfirmClicked(dialog)
                }.setOnNegative { dialog ->
                    onServerTimeCancelClicked(dialog)
                }
        // The dismiss hook is attached after building, so every way of closing the dialog sets
        // state 2.
        serverTimeDialog?.addShowOnDialogDismiss { dialog ->
            onServerTimeDialogDismissed(dialog)
        }
        try {
            serverTimeDialog?.show()
        } catch (e: Exception) {
            YRLog.e(tag,"-->> showServerTimeErrorDialog e $e")
            dialogState = 0
        }
    }

    private fun dismissServerTimeDialog() {
        // Exceptions from dismiss are printed and swallowed; when dismiss throws, the reference is
        // left set.
        try {
            serverTimeDialog?.dismiss()
            serverTimeDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
