/*
 * Runs the verification-code step of account recovery or registration. verifyCode sends the
 * account, the entered code and the type through YRVerifyViewModel. When the result code is 100,
 * it tells the subclass to stop its countdown and opens YRSetPasswordActivity with account,
 * country, code and type. resendCode asks for a new code and, on 100, tells the subclass to
 * restart its countdown. Both methods share the submitIsStarting guard. Account, country and type
 * come from the launching intent's extras, and subclasses supply verifyCodeText and handle the two
 * action strings.
 */
package com.braderix.xuser.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.quickui.alerter.alertInfo
import com.braderix.xuser.R
import com.braderix.xuser.ui.viewmodel.YRVerifyViewModel
import com.braderix.xuser.utils.applyImmersionBar

abstract class YRBaseVerifyCodeActivity<VB : ViewBinding> : YRXUserBaseActivity<VB>() {

    /**
     * Passed to handleViewAction after a resend that returns result code 100.
     */
    val YR_VERIFY_CODE_VA_RESTART_COUNT_DOWN = "restart_count_down"
    /**
     * Passed to handleViewAction after a verification with result code 100, just before the
     * set-password screen is started.
     */
    val YR_VERIFY_CODE_VA_STOP_COUNT_DOWN = "stop_count_down"

    /**
     * Set before a request starts and cleared at the end of its callback in both methods, so a
     * second tap while a request is pending returns early.
     */
    var submitIsStarting = false
    private val TAG = this.javaClass.simpleName

    val baseVm: YRVerifyViewModel by viewModels()

    abstract fun handleViewAction(action: String, params: Map<String, Any>?)

    abstract val verifyCodeText: String

    /**
     * Together with onResume, this keeps the input listener registered only while the activity is
     * in the foreground.
     */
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
        applyImmersionBar(com.mivizo.resource.R.color.theme_background_color)
    }

    fun verifyCode() {
        if (submitIsStarting) {
            return
        }

        submitIsStarting = true
        showLoading()
        hideInputMethod()

        // The callback hides the loading view first, whatever the outcome, then branches on
        // result_code in the response map.
        baseVm.verifyCode(obtainAccount(), verifyCodeText, obtainType()) { map ->
            hideLoading()

            val code = DataFormatUtil.parseParamAsInt(map, "result_code")
            // 100 means the request succeeded
            if (code == 100) {
                handleViewAction(YR_VERIFY_CODE_VA_STOP_COUNT_DOWN, null)
                val bindles = bundleOf(
                    "account" to obtainAccount(),
                    "country" to obtainCountry(),
                    "code" to verifyCodeText,
                    "type" to obtainType()
                )
                val intent = Intent(this, YRSetPasswordActivity::class.java).putExtras(bindles)
                startActivity(intent)
            } else {
                // On failure the real error code is the resp_code nested inside result_data, and
                // it is converted with a remaining-times count of 0.
                val data = DataFormatUtil.parseParamAsMap(map, "result_data")
                val errorCode = DataFormatUtil.parseParamAsInt(data, "resp_code")
                alertInfo { convertErrorMsg(errorCode, 0) }

                // For resp_code 1051 the keyboard, which was hidden at submit, is shown again
                // after 500 ms.
                if (errorCode == 1051) {
                    showInputMethodDelayed(500)
                }
            }
            // Reached on both branches, so the guard is released after every response that reaches
            // this callback.
            submitIsStarting = false
        }
    }

    fun resendCode() {
        if (submitIsStarting) {
            return
        }
        submitIsStarting = true
        showLoading()
        hideInputMethod()

        baseVm.sendCode(obtainAccount(), obtainCountry(), obtainType()) { map ->
            hideLoading()

            val code = DataFormatUtil.parseParamAsInt(map, "result_code")

            // These three codes share one fixed send-failure alert instead of a message converted
            // from resp_code.
            if (code == 121
                || code == 1999
                || code == 5000
            ) {
                alertInfo { getString(R.string.yr_xuser_send_email_fail) }
            } else if (code == 100) {
                toastVerifyCodeSentSuccess()

                handleViewAction(YR_VERIFY_CODE_VA_RESTART_COUNT_DOWN, null)

            } else {
                val data = DataFormatUtil.parseParamAsMap(map, "result_data")
                val errorCode = DataFormatUtil.parseParamAsInt(data, "resp_code")
                alertInfo { convertErrorMsg(errorCode, 0) }

                if (errorCode == 1051) {
                    showInputMethodDelayed(500)
                }
            }
            submitIsStarting = false
        }
    }

    /**
     * The message depends on the type extra, which is 0 when the extra is absent, so a missing
     * type gets the general text.
     */
    fun toastVerifyCodeSentSuccess() {
        alertInfo {
            // type 1 is a password reset
            if (obtainType() == 1) {
                getString(R.string.yr_xuser_reset_code_send_success)
            } else {
                getString(R.string.yr_xuser_verification_code_send_success)
            }
        }
    }

    fun showInputMethodDelayed(delayMS: Long) {
        mainThread(delayMS) {
            // The delayed block can run after the activity is gone, so it only touches the
            // keyboard if the activity is not destroyed.
            if (!isDestroyed) {
                showInputMethod()
            }
        }
    }

    /**
     * Each of these reads the launching intent and returns an empty string, or 0 for type, when
     * the extra or the intent is missing.
     */
    fun obtainAccount(): String {
        return intent?.getStringExtra("account") ?: ""
    }

    fun obtainCode(): String {
        return intent?.getStringExtra("code") ?: ""
    }

    fun obtainCountry(): String {
        return intent?.getStringExtra("country") ?: ""
    }

    fun obtainType(): Int {
        return intent?.getIntExtra("type", 0) ?: 0
    }
}
