/*
 * Base for a sign-in verification screen: it reads the account, password and remember flag from
 * the launching intent, then either submits them with the entered auth code or asks for a new
 * code. Both requests go through the shared YRSignInViewModel. Both use the submitIsStarting
 * guard, show loading and hide the keyboard. Both fall back to the device country code when the
 * stored one is empty, and both clear the guard inside the view model callback. Subclasses supply
 * the code text, the account-deletion cancel dialog and the count-down view actions. Input
 * listeners are registered in onResume and removed in onPause.
 */
package com.braderix.xuser.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.NotificationUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.mivizo.quickui.alerter.alertInfo
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.mivizo.yruibusiness.utils.LoadingEvent
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.xuser.R
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.viewmodel.YRSignInViewModel
import com.braderix.xuser.utils.applyImmersionBar
import com.braderix.xuser.utils.YRUserUtil
import com.braderix.yrapputil.AppUtilManager

abstract class YRBaseSignInAuthActivity<VB : ViewBinding> : YRXUserBaseActivity<VB>() {

    /**
     * Built from the runtime class, so log lines carry the concrete subclass name rather than this
     * base class.
     */
    private val TAG = javaClass.simpleName

    val baseVm by viewModels<YRSignInViewModel>()

    var cancelAccountDeletingDialog: BaseActionSuperDialog? = null
    /**
     * Blocks a second signInAuth or resendCode while one is pending; it is reset only inside the
     * request callback, so every later tap is ignored if that callback never runs.
     */
    var submitIsStarting = false

    /**
     * Action keys passed to handleViewAction; what restarting or stopping the count-down does is
     * left to the subclass.
     */
    val YR_SIGN_IN_AUTH_VA_RESTART_COUNT_DOWN = "restart_count_down"
    val YR_SIGN_IN_AUTH_VA_STOP_COUNT_DOWN = "stop_count_down"

    fun obtainAccount(): String {
        // A null intent or a missing extra both give an empty string, which is then sent as the
        // account.
        return intent?.getStringExtra("account") ?: ""
    }

    fun obtainPassword(): String {
        return intent?.getStringExtra("password") ?: ""
    }

    fun obtainRememberPassword(): Boolean {
        return intent?.getBooleanExtra("remember_password", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        YRLog.d(TAG, "-->> onCreate")
        super.onCreate(savedInstanceState)
    }

    abstract fun handleViewAction(action: String, params: Map<String, Any?>?)


    override fun onViewCreated(savedInstanceState: Bundle?) {
        applyImmersionBar(com.mivizo.resource.R.color.theme_background_color)
    }

    override fun onResume() {
        super.onResume()
        registerInputListener()
        keyboardInputRequestLayout()
    }

    override fun onPause() {
        super.onPause()
        unRegisterInputListener()
    }

    /**
     * Outcomes by result: result_code 100 with isTuyaLogin true stops the count-down, saves the
     * account and opens the home page, finishing this screen once it opens. 100 without that flag
     * passes uid, a password derived from uid, register_country and the view model's callback to
     * the cancel-deletion dialog. Any other code alerts the message mapped from resp_code.
     */
    fun signInAuth() {
        if (submitIsStarting) {
            return
        }
        submitIsStarting = true
        showLoading()
        hideInputMethod()
        NotificationUtil.cancelAllNotification(applicationContext)
        var country = XUserHelper.getCountryCode()
        if (country.isEmpty()) {
            // The !! throws if CountryUtil returns null, so a device country code must be
            // available whenever none is stored.
            country = CountryUtil.getCountryCode(applicationContext)!!
        }
        val account = obtainAccount()
        val password = obtainPassword()
        baseVm.signInAuth(account, password, country, authCodeText) { resultMap, function ->
            hideLoading()
            val resultCode = DataFormatUtil.parseParamAsInt(resultMap, "result_code")
            val resultData = DataFormatUtil.parseParamAsMap(resultMap, "result_data")
            val isTuyaLogin = DataFormatUtil.parseParamAsBoolean(resultMap, "isTuyaLogin")
            if (resultCode == 100 && isTuyaLogin) {
                handleViewAction(YR_SIGN_IN_AUTH_VA_STOP_COUNT_DOWN, null)
                saveHistoryAccount()
                AppUtilManager.openHomePage { finish() }
            } else if (resultCode == 100) {
                val uid = DataFormatUtil.parseParamAsString(resultData, "uid")
                val registerCountry = DataFormatUtil.parseParamAsString(resultData, "register_country")
                showCancelAccountDeletingDialog(uid, YRUserUtil.getTuyaPassword(uid, obtainPassword()), registerCountry, function)
            } else {
                val respCode = DataFormatUtil.parseParamAsInt(resultData, "resp_code")
                alertInfo {
                    convertErrorMsg(respCode, 0)
                }
                // For resp_code 1051 the keyboard is reopened 500 ms later so the user can
                // re-enter the code.
                if (respCode == 1051) {
                    mainThread(500L) {
                        showInputMethod()
                    }
                }
            }
            submitIsStarting = false
            YRLog.e(TAG, "-->> signInAuth sign in end")
        }
    }

    abstract val authCodeText: String

    abstract fun showCancelAccountDeletingDialog(
        uid: String,
        tuyaPassword: String,
        country: String,
        callback: ((Boolean) -> Unit)?
    )

    /**
     * The password is stored only when the remember flag is true; otherwise the account is saved
     * with an empty password.
     */
    fun saveHistoryAccount() {
        if (obtainRememberPassword()) {
            XUserConfigureManager.saveHistoryAccount(obtainAccount(), obtainPassword())
        } else {
            XUserConfigureManager.saveHistoryAccount(obtainAccount(), "")
        }
    }

    fun hideCancelAccountDeletingDialog() {
        // Skips the dismiss once the activity is destroyed, and also leaves the dialog reference
        // as it is.
        if (isDestroyed) {
            return
        }
        if (cancelAccountDeletingDialog != null) {
            cancelAccountDeletingDialog!!.dismiss()
            cancelAccountDeletingDialog = null
        }
    }

    fun resendCode() {
        if (submitIsStarting) {
            return
        }
        submitIsStarting = true
        showLoading()
        hideInputMethod()
        var countryCode = XUserHelper.getCountryCode()
        if (countryCode.isEmpty()) {
            countryCode = CountryUtil.getCountryCode(applicationContext)!!
        }
        val account = obtainAccount()
        baseVm.sendCodeToAuth(account, countryCode) { result ->
            hideLoading()
            val resultCode = DataFormatUtil.parseParamAsInt(result, "result_code")
            // A successful send alerts the user and has the subclass restart its count-down; codes
            // 121, 1999 and 5000 get the fixed e-mail failure text instead of a resp_code message.
            if (resultCode == 100) {
                alertInfo { getString(R.string.yr_xuser_verification_code_send_success) }
                handleViewAction(YR_SIGN_IN_AUTH_VA_RESTART_COUNT_DOWN, null)
            } else if (resultCode == 121 || resultCode == 1999 || resultCode == 5000) {
                // These result codes are reported as a failed e-mail send
                alertInfo { getString(R.string.yr_xuser_send_email_fail) }
            } else {
                val resultData = DataFormatUtil.parseParamAsMap(result, "result_data")
                val respCode = DataFormatUtil.parseParamAsInt(resultData, "resp_code")
                alertInfo { convertErrorMsg(respCode, 0) }
                if (respCode == 1051) {
                    mainThread(500L) {
                        showInputMethod()
                    }
                }
            }
            submitIsStarting = false
        }
    }
}
