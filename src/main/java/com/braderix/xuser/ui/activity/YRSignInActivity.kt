/*
 * Drives a combined sign-in and sign-up screen on top of YRBaseSignInActivity, which supplies the
 * shared state (selectedCountry, selectRegister, baseVm, the dialog field) and the actions signIn,
 * signUp and the history-account helpers. The tab bar switches between two containers, and
 * selectRegister records which one is showing. Text listeners on each field re-check whether the
 * confirm buttons may be enabled and clear any shown error. Server error codes come back through
 * refreshResponseErrorUI, which uses selectRegister to choose the field that shows the message. A
 * pending account deletion can be cancelled from a confirm dialog that either resumes into the
 * home page or logs out.
 */
package com.braderix.xuser.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.getCompatColor
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.alerter.alertInfo
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.resource.R
import com.braderix.xuser.databinding.ActivityYrXuserSignInBinding
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.yrapputil.AppUtilManager

class YRSignInActivity : YRBaseSignInActivity<ActivityYrXuserSignInBinding>() {

    private val TAG = YRSignInActivity::class.java.simpleName

    // Control characters stripped from the entered account text
    private val specialChars = listOf("\u0010")

    override val signInAccountText get() = binding.yrSignInAccountEv.getText().trim().replace(specialChars.joinToString("|").toRegex(), "")

    /**
     * The password is only trimmed; the specialChars filter is not applied to it.
     */
    override val signInPasswordText get() = binding.yrSignInPasswordEv.text.trim()

    override val signUpAccountText get() = binding.yrSignInRegisterAccountEv.getText().trim().replace(specialChars.joinToString("|").toRegex(), "")

    private fun initView() {
        setupTabBar()
        setupFormViews()
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initView()
    }

    /**
     * Only the country-refresh action is handled; any other action string is ignored. A null
     * selectedCountry clears the field to "".
     */
    override fun handleViewAction(action: String, params: Map<String, Any>?) {
        when (action) {
            YR_SIGN_IN_VA_REFRESH_COUNTRY -> {
                binding.yrSignInRegisterCountryEv.setText(selectedCountry?.countryName ?: "")
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        XLogHelper.e(TAG, "-->> onNewIntent")
        super.onNewIntent(intent)
        // Runs after super so that a reused instance refills the account, password and
        // remember-password views from the saved history.
        setupHistoryAccount(
            accountEdit = binding.yrSignInAccountEv,
            passwordEdit = binding.yrSignInPasswordEv.editText,
            rememberPasswordCheckBox = binding.yrSignInRememberPasswordCb
        )
    }

    fun updateSignInButtonState() {
        binding.yrSignInConfirmBtn.apply {
            // Both fields must be non-empty after cleanup, so an account made only of spaces or
            // filtered characters keeps the button disabled.
            isEnabled = signInAccountText.isNotEmpty() && signInPasswordText.isNotEmpty()
            // A disabled button is drawn at half opacity, which gives it its dimmed look.
            alpha = if (isEnabled) 1.0f else 0.5f
        }
    }

    fun updateSignUpButtonState() {
        binding.yrSignInRegisterConfirmBtn.apply {
            // Sign-up needs only a non-empty account; agreement to the privacy terms is checked
            // later, when signUp runs.
            isEnabled = signUpAccountText.isNotEmpty()
            alpha = if (isEnabled) 1.0f else 0.5f
        }
    }

    fun setupFormViews() {
        binding.yrSignInAccountEv.apply {
            setTitle(getString(com.braderix.xuser.R.string.yr_xuser_email))
            enableSpace(false)
            // Emptying the account field also empties the password, so a password left over from a
            // history entry never stays paired with a blank account.
            addOnTextChanged { _, textChanged ->
                if (textChanged.isEmpty()) {
                    binding.yrSignInPasswordEv.editText.setText("")
                }
                updateSignInButtonState()
                hideError()
            }
            setText("")
            setAutoCompleteListener {
                if (it.containsKey("item_size_change")) {
                    val itemSizeChange = DataFormatUtil.parseParamAsInt(it, "item_size_change")
                }
                // The payload under this key is handed to deleteHistoryAccount as the entry to
                // remove.
                if (it.containsKey("item_delete_on_click")) {
                    val itemDeleteOnClick = DataFormatUtil.parseParamAsString(it, "item_delete_on_click")
                    deleteHistoryAccount(itemDeleteOnClick)
                }
                // When a history item is picked, the string under this key is passed to
                // fillPassword as the password. fillPassword also receives the remember-password
                // checkbox.
                if (it.containsKey("item_content_on_click")) {
                    val pw = DataFormatUtil.parseParamAsString(it, "item_content_on_click")
                    fillPassword(
                        passwordEdit = binding.yrSignInPasswordEv.editText,
                        rememberPasswordCheckBox = binding.yrSignInRememberPasswordCb,
                        pw = pw
                    )
                }
            }
        }
        binding.yrSignInPasswordEv.apply {
            setTitle(getString(com.braderix.xuser.R.string.yr_xuser_password))
            setImgClearVisible(false)
            addOnTextChanged { smartEditBox, textChanged ->
                updateSignInButtonState()
                hideError()
            }
            setText("")
        }
        // This runs after the listeners are attached, so filling in a history account goes through
        // the same button-state and error-clearing logic.
        setupHistoryAccount(
            accountEdit = binding.yrSignInAccountEv,
            passwordEdit = binding.yrSignInPasswordEv.editText,
            rememberPasswordCheckBox = binding.yrSignInRememberPasswordCb
        )
        setupPrivacyView(
            tip = binding.yrSignInPrivacyTv,
            terms = getString(com.braderix.xuser.R.string.yr_xuser_login_in_terms_agree)
        )
        setupCustomerServiceView(
            tip = binding.yrSignInHelpTv
        )
        binding.yrSignInConfirmBtn.setOnClickListener {
            XLogHelper.e(TAG, "-->> setupEditView sign in start")
            signIn()
        }
        binding.yrSignInRegisterCountryEv.apply {
            setTitle(getString(com.braderix.xuser.R.string.yr_xuser_country))
            setText(selectedCountry?.countryName ?: "")
            setImgClearVisible(false)

            editText.apply {
                // Making the text non-focusable stops the keyboard from opening, so a tap runs the
                // click listener and opens the country list instead. The field's text is set only
                // from selectedCountry.
                isFocusable = false
                setOnClickListener {
                    XLogHelper.e(TAG, "-->> setupEditView doOnClick")
                    startActivity(
                        Intent(this@YRSignInActivity, YRCountryListActivity::class.java).putExtras(
                            bundleOf()
                        )
                    )
                }
            }

            // The arrow starts the same country-list screen with an empty extras bundle, just as
            // tapping the text does.
            addOnArrowClick { view, smartEditBox ->
                XLogHelper.e(TAG, "-->> setupEditView addOnArrowClick")
                startActivity(
                    Intent(this@YRSignInActivity, YRCountryListActivity::class.java).putExtras(
                        bundleOf()
                    )
                )
            }
        }
        binding.yrSignInRegisterAccountEv.apply {
            setTitle(getString(com.braderix.xuser.R.string.yr_xuser_email))
            enableSpace(false)
            addOnTextChanged { _, textChanged ->
                updateSignUpButtonState()
                hideError()
            }
            setText("")
        }
        setupPrivacyView(
            tip = binding.yrSignInRegisterPrivacyTv,
            terms = getString(com.braderix.xuser.R.string.yr_xuser_regist_terms_agree)
        )
        setupCustomerServiceView(
            tip = binding.yrSignInRegisterHelpTv
        )
        binding.yrSignInRegisterConfirmBtn.setOnClickListener {
            // The checkbox state is only read here and passed to signUp; this listener does not
            // block a sign-up when the box is unchecked.
            val isAgreePrivacy = binding.yrSignInRegisterPrivacyCb.isChecked
            XLogHelper.e(TAG, "-->> setupEditView sign up isAgreePrivacy $isAgreePrivacy")
            signUp(isAgreePrivacy)
        }
        // The account is passed under the "account" key after the same trimming and filtering, so
        // the next screen receives the cleaned value.
        binding.yrSignInForgotPasswordTv.setOnClickListener {
            startActivity(
                Intent(this, YRForgetPasswordActivity::class.java).putExtras(
                    bundleOf("account" to signInAccountText)
                )
            )
        }
    }

    fun setupTabBar() {
        binding.yrSignInLabelTabBar
            .setTagOneText(getString(com.braderix.xuser.R.string.yr_xuser_sign_in))
            .setTagTwoText(getString(com.braderix.xuser.R.string.yr_xuser_sign_up))
            .setTagTextColor(getCompatColor(R.color.theme_text_color))
            .setSelectedTagTextColor(getCompatColor(R.color.theme_color))
            .setSelectedTagColor(getCompatColor(R.color.theme_color))
            .setSelectedTagVisible(true)

        // Label 1 is shown at startup, so the sign-in container is visible and the sign-up one is
        // hidden until the listener sets selectRegister.
        binding.yrSignInLabelTabBar.switchTabBarLabel(1)
        binding.yrSignInContainer.visibility = View.VISIBLE
        binding.yrSignInRegisterContainer.visibility = View.GONE

        // Label 2 is the sign-up tab
        binding.yrSignInLabelTabBar.listener = { index ->
            selectRegister = index == 2
            binding.yrSignInContainer.visibility = if (selectRegister) View.GONE else View.VISIBLE
            binding.yrSignInRegisterContainer.visibility = if (selectRegister) View.VISIBLE else View.GONE
        }
    }

    override fun refreshResponseErrorUI(respCode: Int, remainingTimes: Int) {
        when(respCode) {
            // The same message goes to the account field of whichever tab is showing, for example
            // the sign-up email field when selectRegister is true.
            1052 -> {
                val message = getString(com.braderix.xuser.R.string.yr_xuser_limit_email)
                if (selectRegister) {
                    binding.yrSignInRegisterAccountEv.showError(message, true)
                } else {
                    binding.yrSignInAccountEv.showError(message, true)
                }
            }
            // The password field gets its error and a toast-style alert also appears.
            // convertErrorMsg builds that alert text from the code and remainingTimes.
            1053 -> {
                binding.yrSignInPasswordEv.showError(getString(com.braderix.xuser.R.string.yr_xuser_error_password_incorrect), true)
                alertInfo {
                    convertErrorMsg(respCode, remainingTimes)
                }
            }
            // This code always marks the sign-in account field, whichever tab is showing.
            1055 -> {
                binding.yrSignInAccountEv.showError(getString(com.braderix.xuser.R.string.yr_xuser_error_email_not_register), true)
            }
            else -> {
                // Every other code shows only the alert built by convertErrorMsg; no field is
                // marked.
                alertInfo {
                    convertErrorMsg(respCode, remainingTimes)
                }
            }
        }
    }

    override fun rememberPasswordIsSelected(): Boolean = binding.yrSignInRememberPasswordCb.isChecked

    override fun showCancelAccountDeletingDialog(uid: String, tuyaPassword: String, country: String, callback: ((Boolean) -> Unit)?) {
        // Any dialog already showing is dismissed before the new one is stored, so
        // cancelAccountDeletingDialog only ever refers to the latest one.
        hideCancelAccountDeletingDialog()
        cancelAccountDeletingDialog = SmartDialog
            .build(this.supportFragmentManager, this)
            .setTitle(getString(com.braderix.xuser.R.string.yr_xuser_delete_account_pop_up_title))
            .setContentText(getString(com.braderix.xuser.R.string.yr_xuser_delete_account_pop_up_description))
            .setPositiveTextName_2(getString(com.braderix.xuser.R.string.yr_xuser_delete_account_pop_up_continue))
            .setNegativeTextName_2(getString(com.braderix.xuser.R.string.yr_xuser_delete_account_pop_up_cancel))
            .setOnPositive { dialog ->
                dialog.dismiss()
                showLoading()
                // The caller hears true before the cancel request is sent, not after it finishes.
                callback?.let {
                    it(true)
                }
                baseVm.cancelDeletingAccount(uid, tuyaPassword, country) { map ->
                    hideLoading()
                    // Only a result_code of 100 counts as success. In that case the account is
                    // saved to history, the home page opens and this activity finishes in the
                    // callback passed to openHomePage.
                    if (DataFormatUtil.parseParamAsInt(map, "result_code") == 100) {
                        saveHistoryAccount()
                        AppUtilManager.openHomePage { finish() }
                    } else {
                        alertInfo {
                            getString(R.string.key_base_network_error)
                        }
                        // On any other result the user sees a network error and is logged out, so
                        // a failed cancel does not leave a session open.
                        XUserHelper.logout()
                    }
                }
            }
            .setOnNegative { dialog ->
                callback?.let {
                    // Declining reports false, closes the dialog and then logs out, the same
                    // outcome as a failed cancel.
                    it(false)
                }
                dialog.dismiss()
                XUserHelper.logout()
            }
        cancelAccountDeletingDialog?.show()
    }
}
