/*
 * Two-factor sign-in screen that shows the account and takes a verification code. The code is
 * submitted by the confirm button or automatically at six characters. A countdown label counts
 * down and then turns into a resend link. The base class steers the countdown through the restart
 * and stop view actions, and the countdown is cancelled on destroy. The screen also builds the
 * dialog that offers to cancel a pending account deletion.
 */
package com.braderix.xuser.ui.activity

import android.os.Bundle
import android.view.View
import com.mivizo.base.utils.CountDownTask
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.addTextChangedListener
import com.mivizo.base.utils.getCompatColor
import com.mivizo.quickui.alerter.alertInfo
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.braderix.xuser.R
import com.braderix.xuser.constant.countdownFormat
import com.braderix.xuser.constant.countdownSeconds
import com.braderix.xuser.databinding.ActivityYrXuserSignInAuthBinding
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.yrapputil.AppUtilManager

class YRSignInAuthActivity : YRBaseSignInAuthActivity<ActivityYrXuserSignInAuthBinding>() {

    /*
     * 倒计时计时器
     */
    private var countdownTask: CountDownTask? = null

    /*
     * 返回按钮事件
     */
    private var onLeftBtnClickListener: (view: View) -> Unit = {
        finish()
    }

    /**
     * The button is enabled only when the trimmed code is non-empty, and is dimmed to half opacity
     * otherwise.
     */
    private fun updateConfirmButton() {
        getBinding().yrSignInAuthConfirmBtn.isEnabled = authCodeText.isNotEmpty()
        getBinding().yrSignInAuthConfirmBtn.alpha = if (authCodeText.isNotEmpty()) 1f else 0.5f
    }

    fun restartCountdown() {
        startCountdownTimer(
            countdownSeconds,
            countdownFormat,
            getString(R.string.yr_xuser_resend),
            getCompatColor(com.braderix.yrapputil.R.color.theme_subtext_color),
            getCompatColor(com.mivizo.resource.R.color.theme_color)
        )
    }

    /**
     * Clearing the label also blocks resending, because the label click only acts when its text
     * equals the resend string.
     */
    private fun stopCountdown() {
        countdownTask?.cancelCountdown()
        getBinding().yrCountdownTime.text = ""
    }

    /**
     * Converts seconds to milliseconds and ticks once per second. With timeLength 60 the label
     * starts at the formatted 60. A remaining time of 59500 ms shows 59 by integer division, and
     * any value under 1000 ms switches to the resend text in doneColor.
     */
    private fun startCountdownTimer(
        timeLength: Int,
        countdownFormat: String,
        countdownEnd: String,
        timeColor: Int,
        doneColor: Int,
    ) {
        stopCountdown()
        // Sets the first value right away so the label is not blank before the first tick.
        getBinding().yrCountdownTime.text = String.format(countdownFormat, timeLength)
        countdownTask = CountDownTask().apply {
            startCountdown(
                timeLength * 1000L,
                1000L
            ) { remainingTime ->
                val text: String
                if (remainingTime < 1000) {
                    text = countdownEnd
                    getBinding().yrCountdownTime.setTextColor(doneColor)
                } else {
                    text = String.format(countdownFormat, remainingTime / 1000)
                    getBinding().yrCountdownTime.setTextColor(timeColor)
                }
                getBinding().yrCountdownTime.text = text
            }
        }
    }

    private fun initView() {
        setToolbar {
            setTitleText(getString(R.string.yr_xuser_two_factor_auth))
            setBackgroundColor(getCompatColor(com.mivizo.resource.R.color.theme_background_color))
            setLeftButton(com.mivizo.resource.R.drawable.common_ic_nav_return_off, onLeftBtnClickListener)
        }
        window.statusBarColor = getCompatColor(com.mivizo.resource.R.color.theme_background_color)

        getBinding().yrSignInAuthAccountContentTv.text = obtainAccount()

        /*
         * 验证码
         */
        getBinding().yrSignInAuthCodeEv.addTextChangedListener {
            // Once the activity is destroyed, text changes no longer touch the button or start a
            // submission.
            if (isDestroyed) return@addTextChangedListener
            updateConfirmButton()
            // Auto-submits as soon as the trimmed code is exactly six characters, unless a
            // submission is already under way.
            if (!submitIsStarting && authCodeText.isNotEmpty() && authCodeText.length == 6) {
                signInAuth()
            }
        }
        getBinding().yrSignInAuthCodeEv.setText("")

        /*
         * 重新发送事件
         */
        getBinding().yrCountdownTime.setOnClickListener {
            // While counting down, the label shows the remaining seconds, so clicks are ignored
            // until it reads the resend text.
            if (getBinding().yrCountdownTime.text == getString(R.string.yr_xuser_resend)) {
                resendCode()
            }
        }
        restartCountdown()

        /*
         * 确认按钮点击事件
         */
        getBinding().yrSignInAuthConfirmBtn.setOnClickListener {
            signInAuth()
        }

        getBinding().yrSignInAuthCodeEv.requestFocus()
        // Posting queues the keyboard request on the view's message queue, after the focus
        // request.
        getBinding().yrSignInAuthCodeEv.post {
            showInputMethod()
        }
    }

    /**
     * Only the restart and stop actions are handled; any other action is ignored.
     */
    override fun handleViewAction(action: String, params: Map<String, Any?>?) {
        if (action == YR_SIGN_IN_AUTH_VA_RESTART_COUNT_DOWN) {
            restartCountdown()
        } else if (action == YR_SIGN_IN_AUTH_VA_STOP_COUNT_DOWN) {
            stopCountdown()
        }
    }

    /**
     * Cancels the countdown so its callback stops writing to this screen's views.
     */
    override fun onDestroySafe() {
        super.onDestroySafe()
        stopCountdown()
    }


    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initView()
    }

    override val authCodeText: String get() {
        return getBinding().yrSignInAuthCodeEv.text.toString().trim()
    }

    override fun showCancelAccountDeletingDialog(
        uid: String,
        tuyaPassword: String,
        country: String,
        callback: ((Boolean) -> Unit)?
    ) {
        // Any previous dialog is hidden before the new one is stored, so
        // cancelAccountDeletingDialog refers to one dialog at a time.
        hideCancelAccountDeletingDialog()
        val dialog = SmartDialog.build(supportFragmentManager, this)
        cancelAccountDeletingDialog = (
            dialog.setTitle(getString(R.string.yr_xuser_delete_account_pop_up_title))
                .setContentText(getString(R.string.yr_xuser_delete_account_pop_up_description))
                .setPositiveTextName_2(getString(R.string.yr_xuser_delete_account_pop_up_continue))
                .setNegativeTextName_2(getString(R.string.yr_xuser_delete_account_pop_up_cancel))
                .setOnPositive {
                    it.dismiss()
                    showLoading()
                    callback?.invoke(true)
                    // A result_code of 100 counts as success: the account is saved to history, the
                    // main page opens and this screen finishes. Any other result shows a network
                    // error and logs out.
                    baseVm.cancelDeletingAccount(uid, tuyaPassword, country) {
                        hideLoading()
                        if (DataFormatUtil.parseParamAsInt(it, "result_code") == 100) {
                            saveHistoryAccount()
                            AppUtilManager.openMainPage {
                                finish()
                            }
                        } else {
                            alertInfo {
                               getString(com.mivizo.resource.R.string.key_base_network_error)
                            }
                            XUserHelper.logout()
                        }
                    }
                }.setOnNegative {
                    // Declining reports false to the caller and logs the user out.
                    callback?.invoke(false)
                    it.dismiss()
                    XUserHelper.logout()
                }
        )
        cancelAccountDeletingDialog?.show()
    }
}
