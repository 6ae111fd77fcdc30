/*
 * Screen for entering a new password twice. Every text change in either field reruns
 * validateInputs, which enables the confirm button and shows or hides the length and mismatch
 * errors. The confirm button calls setPassword, and the trimmed contents of both fields are
 * exposed through the passwordText and confirmPasswordText overrides.
 */
package com.braderix.xuser.ui.activity

import android.os.Bundle
import android.view.View
import com.mivizo.base.utils.getCompatColor
import com.mivizo.resource.R
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.braderix.xuser.databinding.ActivityYrXuserSetPasswordBinding

class YRSetPasswordActivity : YRBaseSetPasswordActivity<ActivityYrXuserSetPasswordBinding>() {

    private val TAG = YRSetPasswordActivity::class.java.simpleName

    /**
     * Every view action is ignored; this screen reacts to none.
     */
    override fun handleViewAction(action: String, params: Map<String, Any?>?) {
    }

    /*
     * 返回按钮事件
     */
    private var onLeftBtnClickListener: (view: View) -> Unit = {
        finish()
    }

    private fun initView() {
        setToolbar {
            setTitleText(getString(com.braderix.xuser.R.string.yr_xuser_login_set_password_title))
            setBackgroundColor(getCompatColor(R.color.theme_background_color))
            setLeftButton(R.drawable.common_ic_nav_return_off, onLeftBtnClickListener)
        }
        window.statusBarColor = getCompatColor(R.color.theme_background_color)

        /*
         * 密码输入
         */
        getBinding().yrSetPasswordPasswordEv.title = getString(com.braderix.xuser.R.string.yr_xuser_password)
        /*
         * 关闭删除按钮
         */
        getBinding().yrSetPasswordPasswordEv.isImgClearVisible = false
        // Both fields share one validation routine, so editing either field rechecks the pair
        // together.
        getBinding().yrSetPasswordPasswordEv.addOnTextChanged { _, textChanged ->
            validateInputs()
        }
        getBinding().yrSetPasswordPasswordEv.text = ""

        /*
         * 确认密码输入
         */
        getBinding().yrSetPasswordConfirmPasswordEv.title = getString(com.braderix.xuser.R.string.yr_xuser_confirm_password)
        /*
         * 关闭删除按钮
         */
        getBinding().yrSetPasswordConfirmPasswordEv.isImgClearVisible = false
        getBinding().yrSetPasswordConfirmPasswordEv.addOnTextChanged { _, textChanged ->
            validateInputs()
        }
        getBinding().yrSetPasswordConfirmPasswordEv.text = ""

        getBinding().yrSetPasswordConfirmBtn.setOnClickListener {
            setPassword()
        }

    }

    /**
     * Button state and error messages are worked out from the trimmed texts on every call.
     * Example: "abc12" (5 chars) disables the button and shows the length error; "abcdef" in both
     * fields enables it; "abcdef" against "abcdeg" keeps it disabled and shows the mismatch error
     * on the confirm field.
     */
    private fun validateInputs() {
        val isAllFilled =
            passwordText.isNotEmpty() && confirmPasswordText.isNotEmpty() && passwordText.length > 5 && passwordText == confirmPasswordText && passwordText.length <= 20
        getBinding().yrSetPasswordConfirmBtn.isEnabled = isAllFilled
        getBinding().yrSetPasswordConfirmBtn.alpha = if (isAllFilled) 1f else 0.5f
        // The length error is skipped while the first field is empty, so an empty screen shows no
        // error even though the button stays disabled.
        if (passwordText.isNotEmpty() && (passwordText.length < 6 || passwordText.length > 20)) {
            getBinding().yrSetPasswordPasswordEv.showError(
                getString(com.braderix.xuser.R.string.yr_xuser_limit_password),
                false
            )
        } else {
            getBinding().yrSetPasswordPasswordEv.hideError()
        }
        // An empty confirm field hides the mismatch error, so that error only appears once the
        // user has typed something to compare.
        if (passwordText.isNotEmpty() && confirmPasswordText.isNotEmpty() && passwordText != confirmPasswordText) {
            getBinding().yrSetPasswordConfirmPasswordEv.showError(
                getString(com.braderix.xuser.R.string.yr_xuser_password_inconsistent),
                false
            )
        } else {
            getBinding().yrSetPasswordConfirmPasswordEv.hideError()
        }
    }


    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initView()
    }

    /**
     * Leading and trailing spaces are dropped, so "  abcdef  " counts as 6 characters in
     * validation.
     */
    override val passwordText: String get() {
        return getBinding().yrSetPasswordPasswordEv.text.trim()
    }

    override val confirmPasswordText: String get() {
        return getBinding().yrSetPasswordConfirmPasswordEv.text.trim()
    }

}
