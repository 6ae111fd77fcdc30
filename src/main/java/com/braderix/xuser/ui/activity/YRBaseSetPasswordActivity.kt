/*
 * Drives a screen where the user types a new password twice, then either resets a forgotten
 * password or completes registration, depending on the launch intent's "type" extra. Subclasses
 * supply the binding and both typed texts. setPassword blocks double submits and mismatched texts,
 * shows loading and calls the view model. Its callback hands the result to one of two companion
 * handlers. Each handler stops loading and, on result_code 100, saves the account to history and
 * leaves the screen; otherwise it shows an alert. Both then clear submitIsStarting. Input
 * listeners are registered on resume and removed on pause.
 */
package com.braderix.xuser.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.NotificationUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.alerter.alertInfo
import com.mivizo.resource.R
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.repository.YRUserRepository
import com.braderix.xuser.ui.viewmodel.YRSetPasswordViewModel
import com.braderix.xuser.utils.applyImmersionBar
import com.braderix.yrapputil.AppUtilManager

abstract class YRBaseSetPasswordActivity<VB : ViewBinding> : YRXUserBaseActivity<VB>() {

    private val TAG = this.javaClass.simpleName

    val baseVm: YRSetPasswordViewModel by viewModels()

    /**
     * Set true when a request is sent and reset only by the two result handlers, so while a
     * request is in flight setPassword returns at once and no duplicate request goes out.
     */
    var submitIsStarting: Boolean = false

    /**
     * Missing extras read as an empty string, or 0 for type, so a launch with no type takes the
     * register path.
     */
    fun obtainAccount(): String = intent?.getStringExtra("account").orEmpty()

    fun obtainType(): Int = intent?.getIntExtra("type", 0) ?: 0

    fun obtainCode(): String = intent?.getStringExtra("code").orEmpty()

    fun obtainCountry(): String = intent?.getStringExtra("country").orEmpty()

    abstract val passwordText: String

    abstract val confirmPasswordText: String

    abstract fun handleViewAction(action: String, params: Map<String, Any?>?)

    override fun onCreate(savedInstanceState: Bundle?) {
        YRLog.d(TAG, "-->> onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        unRegisterInputListener()
    }

    override fun onResume() {
        super.onResume()
        registerInputListener()
        keyboardInputRequestLayout()
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        applyImmersionBar(R.color.theme_background_color)
    }

    fun setPassword() {
        if (submitIsStarting) {
            return
        }
        // A mismatch returns without any message and leaves the flag false, so the user can
        // correct the texts and submit again.
        if (passwordText != confirmPasswordText) {
            return
        }
        submitIsStarting = true
        loadingStart()
        hideInputMethod()
        // Type 1 resets with account, password and code. Any other value, including the default 0,
        // registers and also passes the country.
        if (obtainType() == 1) {
            baseVm.reset(obtainAccount(), passwordText, obtainCode()) {
                handleResetPasswordResult(this, it)
            }
        } else {
            // Notifications are cleared only before registering, not before a reset.
            NotificationUtil.cancelAllNotification(applicationContext)
            baseVm.register(obtainAccount(), passwordText, obtainCountry(), obtainCode()) {
                handleRegisterResult(this, it)
            }
        }
    }

    companion object {

        /**
         * Runs from the view model callback and reaches the activity only through its parameter.
         */
        private fun handleResetPasswordResult(activity: YRBaseSetPasswordActivity<*>, resultMap: Map<String, Any?>) {
            activity.loadingStop()
            val errorCode = DataFormatUtil.parseParamAsInt(resultMap, "result_code")
            val resultData = DataFormatUtil.parseParamAsMap(resultMap, "result_data")
            if (errorCode == 100) {
                // 保存历史账号，国家码置空
                XUserConfigureManager.saveHistoryAccount(activity.obtainAccount(), "")

                val bundle = bundleOf("account" to activity.obtainAccount())
                val intent = Intent(activity, YRSignInActivity::class.java).putExtras(bundle)
                // CLEAR_TASK together with NEW_TASK clears the current task, so sign-in is left
                // alone and back cannot return here.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
                activity.finish()
            } else {
                // The alert text comes from resp_code inside result_data, not from the outer
                // result_code.
                val netCode = DataFormatUtil.parseParamAsInt(resultData, "resp_code")
                activity.alertInfo {
                    activity.convertErrorMsg(netCode, 0)
                }
            }
            // Reached on both branches, so a failed attempt can be retried.
            activity.submitIsStarting = false
            XLogHelper.e(activity.TAG, "-->> set password end")
        }

        /**
         * Uses the same result shape as the reset handler, but success opens the home page instead
         * of sign-in.
         */
        private fun handleRegisterResult(activity: YRBaseSetPasswordActivity<*>, resultMap: Map<String, Any?>) {
            activity.loadingStop()
            val errorCode = DataFormatUtil.parseParamAsInt(resultMap, "result_code")
            val resultData = DataFormatUtil.parseParamAsMap(resultMap, "result_data")
            if (errorCode == 100) {
                // 注册成功，更新昵称
                YRUserRepository.updateNickName(XUserHelper.getExtraInfo())

                // 更新历史记录
                XUserConfigureManager.saveHistoryAccount(activity.obtainAccount(), "")

                // 注册成功之后，打开首页
                AppUtilManager.openHomePage { _ ->
                    activity.finish()
                }
            } else {
                val netCode = DataFormatUtil.parseParamAsInt(resultData, "resp_code")
                activity.alertInfo {
                    activity.convertErrorMsg(netCode, 0)
                }
            }
            activity.submitIsStarting = false
            XLogHelper.e(activity.TAG, "-->> set password end")
        }
    }
}
