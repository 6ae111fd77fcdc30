/*
 * Logs the current user out. Local cleanup runs first: a full-page loading view is shown, two
 * stored preferences are cleared, the user name is saved for fingerprint login when supported, and
 * Facebook is signed out when it applies. Only then is the server asked to log out. Success closes
 * the activities and hands off to the login-event service. Both success and error hide the loading
 * view.
 */
package com.calverex.smart.personal.logout

import android.content.Context

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.login_finger_login_api.FingerService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.logout.api.AbsLogoutService
import com.calverex.smart.personal.proxy.UserProxy
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.social.login_base.keyutils.FacebookLoginKeyUtils
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.app.Constant
import com.calverex.stencil.utils.LoginHelper

/**
 * Registers this class under the AbsLogoutService name, which is how the service is looked up.
 */
@ThingService("com.calverex.smart.personal.logout.api.AbsLogoutService")
class LogoutServiceImpl : AbsLogoutService() {

    companion object {
        private const val KEY_USER_AGREE_TERMS = "user_agree_terms"
        private const val KEY_WEB_SOCKET_URL = "key_speech_websocket_url"
    }

    override fun logout(context: Context) {
        ProgressUtils.showLoadingViewFullPage(context)
        // Sets the terms flag to false and blanks the websocket URL. This happens before the
        // server call, so both stay cleared even if logout then fails.
        PreferencesUtil.set(KEY_USER_AGREE_TERMS, false)
        PreferencesUtil.set(KEY_WEB_SOCKET_URL, "")

        (MicroContext.findServiceByInterface(FingerService::class.java.name) as FingerService?)?.run {
            fingerPlugin.lastLoginAccount
            val user = UserProxy.getUserInstance()?.user
            // The name is saved only when fingerprint is supported and a user exists. A missing
            // service or user skips this step.
            if (fingerPlugin.isSupportFinger && user != null) {
                fingerPlugin.saveEncryptUserName(user)
            }
        }

        val user = UserProxy.getUserInstance()?.user

        if (user != null) {
            val facebookLogin = SocialLoginPluginManager.getFacebookLoginInstance()
            if (facebookLogin != null) {
                // Runs only when the plugin instance exists and either regFrom is 5 or a Facebook
                // key is set.
                if (user.regFrom == 5 || !FacebookLoginKeyUtils.fbKeyIsEmpty()) {
                    facebookLogin.logout()
                }
            }
        }

        LoginHelper.logoutServer(object : ILogoutCallback {
            override fun onSuccess() {
                ProgressUtils.hideLoadingViewFullPage()
                Constant.finishOtherActivity()
                // Closes the activity behind context when resolveActivity finds one.
                context.resolveActivity()?.finish()
                serviceOf<AbsLoginEventService>()?.apply {
                    // The application is passed instead of context, because the activity behind
                    // context has just been finished.
                    onLogout(ThingSdk.getApplication())
                    goLogin(ThingSdk.getApplication(), null)
                }
            }

            override fun onError(errorCode: String, errorMsg: String) {
                ProgressUtils.hideLoadingViewFullPage()
                NetworkErrorHandler.showErrorTip(context, errorCode, errorMsg)
            }

        })
    }
}
