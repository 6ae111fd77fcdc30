/*
 * Forgot-password screen that collects the email and calls the base sendCode when confirm is
 * tapped. The field is pre-filled from obtainAccount and rejects spaces. Every edit re-checks the
 * confirm button and clears any inline error. accountText cleans the input before it is used.
 * refreshResponseErrorUI shows two response codes inline on the field and sends the rest to an
 * alert.
 */
package com.braderix.xuser.ui.activity

import android.os.Bundle
import android.view.View
import com.mivizo.base.utils.getCompatColor
import com.mivizo.quickui.alerter.alertInfo
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.braderix.xuser.R
import com.braderix.xuser.databinding.ActivityYrXuserForgetPasswordBinding
import java.util.regex.Pattern

class YRForgetPasswordActivity : YRBaseForgetPasswordActivity<ActivityYrXuserForgetPasswordBinding>() {

    override fun handleViewAction(action: String, params: Map<String, Any?>?) {
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)

        initView()
    }

    private var onLeftBtnClickListener: (View) -> Unit = {
        finish()
    }

    private fun initView() {
        setToolbar {
            setTitle(getString(R.string.yr_xuser_forgot_password))
            setBackgroundColor(getCompatColor(com.mivizo.resource.R.color.theme_background_color))
            setLeftButton(com.mivizo.resource.R.drawable.common_ic_nav_return_off, onLeftBtnClickListener)
        }
        window.statusBarColor = getCompatColor(com.mivizo.resource.R.color.theme_background_color)

        binding.yrForgetPasswordAccountEv.setTitle(getString(R.string.yr_xuser_email))

        binding.yrForgetPasswordAccountEv.enableSpace(false)
        // Each change re-evaluates whether confirm is allowed and removes any error left from a
        // previous response.
        binding.yrForgetPasswordAccountEv.addOnTextChanged { _, _ ->
            updateConfirmButton()
            binding.yrForgetPasswordAccountEv.hideError()
        }

        binding.yrForgetPasswordAccountEv.setText(obtainAccount())

        binding.yrForgetPasswordConfirmBtn.setOnClickListener {
            sendCode()
        }
    }

    /**
     * Enables confirm only when the cleaned account text is non-empty; for input "   " the trimmed
     * text is empty, so the button is disabled and drawn at half opacity.
     */
    fun updateConfirmButton() {
        val enable = accountText.isNotEmpty()
        binding.yrForgetPasswordConfirmBtn.isEnabled = enable
        binding.yrForgetPasswordConfirmBtn.alpha = if (enable) 1f else 0.5f
    }

    /**
     * The entries of specialChars are joined with "|" into one regex and every match is removed
     * after trimming; the pattern is rebuilt on each read and entries act as regex syntax, not
     * literals.
     */
    override val accountText: String get() {
        var text = binding.yrForgetPasswordAccountEv.getText().trim()
        val p = Pattern.compile(specialChars.joinToString("|"))
        return p.matcher(text).replaceAll("")
    }

    /**
     * Codes 1055 and 1052 put a message directly on the email field; any other code becomes an
     * alert that also receives remainingTimes.
     */
    override fun refreshResponseErrorUI(respCode: Int, remainingTimes: Int) {
        when (respCode) {
            1055 -> {
                val title = getString(R.string.yr_xuser_error_email_not_register)
                binding.yrForgetPasswordAccountEv.showError(title, true)
            }
            1052 -> {
                val title = getString(R.string.yr_xuser_limit_email)
                binding.yrForgetPasswordAccountEv.showError(title, true)
            }
            else -> {
                alertInfo { convertErrorMsg(respCode, remainingTimes) }
            }
        }
    }
}
