/*
 * Drives the screen where the user enters an emailed or texted verification code, building on
 * YRBaseVerifyCodeActivity for account lookup, sending, resending and verifying. initView fills in
 * the account, clears the input, starts the resend countdown, shows a toast and raises the
 * keyboard. One CountDownTask, held in countdownTask, ticks the countdown label once per second.
 * When the label reaches the resend text, that same view becomes the resend button. The base class
 * can restart or stop the countdown through handleViewAction, and onDestroySafe stops it.
 */
package com.braderix.xuser.ui.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.mivizo.base.utils.CountDownTask
import com.mivizo.base.utils.addTextChangedListener
import com.mivizo.base.utils.getCompatColor
import com.mivizo.yruibusiness.ui.toolbar.ToolbarConfig
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.braderix.xuser.R
import com.braderix.xuser.constant.getCountdownFormat
import com.braderix.xuser.constant.getCountdownSeconds
import com.braderix.xuser.databinding.ActivityYrXuserVerifyCodeBinding

class YRVerifyCodeActivity : YRBaseVerifyCodeActivity<ActivityYrXuserVerifyCodeBinding>() {
    /**
     * Holds the running countdown so a restart or teardown can cancel it; null until the first
     * countdown starts.
     */
    private var countdownTask: CountDownTask? = null

    /**
     * Trimmed, so spaces around the code count toward neither the six-character auto-submit nor
     * the button state.
     */
    override val verifyCodeText: String
        get() = binding.yrVerifyCodeCodeEv.text.toString().trim()

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initView()
    }

    /**
     * Action names not listed here are ignored.
     */
    override fun handleViewAction(action: String, params: Map<String, Any>?) {
        when (action) {
            YR_VERIFY_CODE_VA_RESTART_COUNT_DOWN -> {
                startResendCountdown()
            }
            YR_VERIFY_CODE_VA_STOP_COUNT_DOWN -> {
                cancelCountdownDisplay()
            }
        }
    }

    override fun onDestroySafe() {
        super.onDestroySafe()
        cancelCountdownDisplay()
    }

    private fun startResendCountdown() {
        // The formatter must accept one integer, since it receives timeLength here and
        // remainingTime / 1000 on each tick.
        val timeLength = getCountdownSeconds()
        val formatter = getCountdownFormat()
        val ending = getString(R.string.yr_xuser_resend)
        val normalColor = getCompatColor(com.braderix.yrapputil.R.color.theme_subtext_color)
        val activeColor = getCompatColor(com.mivizo.resource.R.color.theme_color)
        startCountdownDisplay(
            timeLength,
            formatter,
            ending,
            normalColor,
            activeColor,
        )
    }

    private fun startCountdownDisplay(
        timeLength: Int,
        formatter: String,
        ending: String,
        normalColor: Int,
        activeColor: Int,
    ) {
        // 停止倒计时
        cancelCountdownDisplay()
        // 显示初始倒计时
        binding.yrCountdownTime.text = String.format(formatter, timeLength)
        // 开始新的倒计时
        CountDownTask().also { countdownTask = it }.startCountdown(
            timeLength * 1000L,
            1000L
        ) { remainingTime ->
            updateCountdownText(
                activeColor,
                ending,
                normalColor,
                remainingTime,
                formatter
            )
        }
    }

    private fun updateCountdownText(
        activeColor: Int,
        ending: String,
        normalColor: Int,
        remainingTime: Long,
        formatter: String
    ) {
        // Integer division rounds down, so 59500 ms shows 59 and any value under 1000 ms switches
        // to the resend text in the active color.
        val value = if (remainingTime < 1000L) {
            binding.yrCountdownTime.setTextColor(activeColor)
            ending
        } else {
            binding.yrCountdownTime.setTextColor(normalColor)
            String.format(formatter, remainingTime / 1000L)
        }
        binding.yrCountdownTime.text = value
    }

    private fun cancelCountdownDisplay() {
        countdownTask?.cancelCountdown()
        // Clearing the label also makes onResendClick ignore taps until a new countdown ends on
        // the resend text.
        binding.yrCountdownTime.text = ""
    }

    private fun initView() {
        // 设置工具栏
        setToolbar(::setupToolbar)
        // 设置状态栏颜色
        val backColor = getCompatColor(com.mivizo.resource.R.color.theme_background_color)
        window.statusBarColor = backColor
        // 设置电话邮箱
        binding.yrVerifyCodeAccountContentTv.text = obtainAccount()
        // 设置验证码输入框
        binding.yrVerifyCodeCodeEv.addTextChangedListener { editable ->
            onVerifyCodeChanged(editable)
        }
        // Cleared after the listener is attached, so any change callback it fires sees an empty
        // code and leaves the confirm button disabled.
        binding.yrVerifyCodeCodeEv.setText("")
        // 设置验证码倒计时按钮
        binding.yrCountdownTime.setOnClickListener {
            onResendClick(it)
        }
        // The countdown starts together with the "code sent" toast, so resend stays unavailable
        // until the first countdown ends.
        startResendCountdown()
        // 吐司提示验证码已发送
        toastVerifyCodeSentSuccess()
        // 请求焦点并显示键盘
        binding.yrVerifyCodeCodeEv.requestFocus()
        // Posted to the view's queue so the keyboard request runs after requestFocus and after
        // this setup pass.
        binding.yrVerifyCodeCodeEv.post {
            showKeyboardOnStart()
        }
        // 设置确认按钮
        binding.yrVerifyCodeConfirmBtn.setOnClickListener {
            verifyCode()
        }
    }

    private fun setupToolbar(config: ToolbarConfig) {
        config.title(getString(R.string.yr_xuser_code))
        config.backgroundColor(
            getCompatColor(
                com.mivizo.resource.R.color.theme_background_color
            )
        )
        config.leftIcon(com.mivizo.resource.R.drawable.common_ic_nav_return_off, onLeftBtnClickListener)
    }

    /**
     * Declared as a property, but it is initialized during construction, so it already exists when
     * setupToolbar hands it to leftIcon.
     */
    private var onLeftBtnClickListener: (View) -> Unit = {
        onLeftClick(it)
    }

    private fun onLeftClick(v: View) {
        finish()
    }

    private fun onVerifyCodeChanged(editable: Editable?) {
        if (isDestroyed) return
        updateConfirmButton()
        // Submits as soon as six characters are present, unless a submit is already in progress.
        // This keeps repeated change events from sending duplicate requests.
        if (!submitIsStarting && verifyCodeText.isNotEmpty() && verifyCodeText.length == 6) {
            verifyCode()
        }
    }

    private fun onResendClick(v: View?) {
        // The label equals the resend text only after a countdown ends, so taps while it counts
        // down or while it is blank do nothing.
        if (binding.yrCountdownTime.text == getString(R.string.yr_xuser_resend)) {
            resendCode()
        }
    }

    private fun showKeyboardOnStart() {
        showInputMethod()
    }

    private fun updateConfirmButton() {
        binding.yrVerifyCodeConfirmBtn.apply {
            val hasInput = verifyCodeText.isNotEmpty()
            isEnabled = hasInput
            // Half transparency marks the disabled state whenever the trimmed code is empty.
            alpha = if (hasInput) 1.0f else 0.5f
        }
    }
}
