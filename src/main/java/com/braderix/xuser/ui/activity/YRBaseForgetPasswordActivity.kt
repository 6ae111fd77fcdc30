/*
 * Base forgot-password screen: sendCode asks the view model to send a reset code for accountText
 * and branches on the returned result_code. The branches are an alert, a subclass error display,
 * or the verify-code screen. submitIsStarting blocks repeat submits until the callback runs. The
 * input listener is registered in onResume and removed in onPause, so the two calls stay paired.
 */
package com.braderix.xuser.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.quickui.alerter.alertInfo
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.xuser.R
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.viewmodel.YRForgetPasswordViewModel
import com.braderix.xuser.utils.applyImmersionBar

abstract class YRBaseForgetPasswordActivity<VB : ViewBinding> : YRXUserBaseActivity<VB>() {

    abstract fun handleViewAction(action: String, params: Map<String, Any?>?)
    abstract val accountText: String
    val baseVm: YRForgetPasswordViewModel by viewModels()
    /**
     * Set true when sendCode starts and cleared at the end of the callback, so taps while a
     * request is pending return early.
     */
    var submitIsStarting : Boolean = false
    val specialChars = listOf(
        "\u0010"
    )

    override fun onViewCreated(savedInstanceState: Bundle?) {
        applyImmersionBar(
            com.mivizo.resource.R.color.theme_background_color
        )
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

    fun obtainAccount(): String {
        // Returns "" when the screen has no intent or no "account" extra.
        return intent?.getStringExtra("account") ?: ""
    }

    fun sendCode() {
        if (submitIsStarting) {
            return
        }
        submitIsStarting = true
        loadingStart()
        hideInputMethod()
        // The helper's country code is used first, and an empty one falls back to CountryUtil.
        val country = XUserHelper.getCountryCode().ifEmpty { CountryUtil.getCountryCode(applicationContext) }
        baseVm.sendCodeToReset(accountText, country) {
            loadingStop()
            val code = DataFormatUtil.parseParamAsInt(it, "result_code")
            // 121, 1999 and 5000 show the send-fail alert.
            if (code == 121 ||
                code == 1999 ||
                code == 5000
            ) {
                alertInfo { getString(R.string.yr_xuser_send_email_fail) }
            } else if (code != 100) {
                val respCode = DataFormatUtil.parseParamAsInt(DataFormatUtil.parseParamAsMap(it, "result_data"), "resp_code")
                refreshResponseErrorUI(respCode, 0)
            } else {
                // 发送验证码
                val bundle = bundleOf("account" to accountText, "country" to country, "type" to 1)
                val intent =
                    Intent(this, YRVerifyCodeActivity::class.java).putExtras(bundle)
                startActivity(intent)
            }
            submitIsStarting = false
        }
    }

    abstract fun refreshResponseErrorUI(respCode: Int, remainingTimes: Int)

}
