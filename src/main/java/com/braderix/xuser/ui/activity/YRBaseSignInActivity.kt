/*
 * Runs the shared sign-in and sign-up flow that concrete screens extend. Subclasses supply the
 * bound views, typed account and password text, the error display and the account-deletion dialog,
 * while this class validates input, calls YRSignInViewModel and routes each response. Guard flags
 * block a second sign-in or sign-up until the matching response handler resets them. The selected
 * country is set from device settings at view creation and can be replaced on each resume by a
 * country bean that XUserHelper holds, which is consumed once. Saved history accounts prefill the
 * account box, and the password box only when a password was remembered.
 */
package com.braderix.xuser.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.animsh.animatedcheckbox.AnimatedCheckBox
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.NotificationUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.setMultiSpan
import com.mivizo.quickui.alerter.alertInfo
import com.mivizo.quickui.editbox.YRAutoCompleteEditBox
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.dorbevo.common.bean.CountryViewBean
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.xuser.R
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.viewmodel.YRSignInViewModel
import com.braderix.xuser.utils.YRUserUtil
import com.braderix.xuser.utils.applyImmersionBar
import com.braderix.yrapputil.AppUtilManager
import java.util.regex.Pattern

abstract class YRBaseSignInActivity<VB: ViewBinding> : YRXUserBaseActivity<VB>() {
    private val TAG = this.javaClass.simpleName
    /**
     * Action name passed to handleViewAction after refreshSelectedCountry installs a new country,
     * so the subclass can redraw it.
     */
    val YR_SIGN_IN_VA_REFRESH_COUNTRY = "refresh_country"

    val baseVm: YRSignInViewModel by viewModels()
    var cancelAccountDeletingDialog: BaseActionSuperDialog? = null
    /**
     * Country used by both sign-up paths; when null they fall back to the device country number
     * from CountryUtil.
     */
    var selectedCountry: CountryViewBean? = null
    var selectRegister = false

    /**
     * Re-entry guards: set before the view-model call and cleared by the response handler, so
     * repeated taps while a request is running are ignored.
     */
    var signInIsStarting = false
    var signUpIsStarting = false

    /**
     * Local error codes for dorbevoCNSignUp; they go through refreshResponseErrorUI, the same
     * method that receives server resp_code values.
     */
    val MAX_NAME_LENGTH = 20
    val YR_NICKNAME_TOO_LONG = 1
    val YR_PHONE_NOT_VALID = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        YRLog.log(TAG, "-->> onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Paired with unRegisterInputListener in onPause, so the listener is attached only while
        // the screen is in the foreground.
        registerInputListener()
        keyboardInputRequestLayout()

        // Runs on every resume so a country picked on another screen is applied on return.
        refreshSelectedCountry()
    }

    override fun onPause() {
        super.onPause()

        unRegisterInputListener()
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        XLogHelper.e(TAG, "-->> onViewCreated")
        applyImmersionBar(com.mivizo.resource.R.color.theme_background_color)

        initSelectedCountry()
    }

    // 加载历史账号
    fun setupHistoryAccount(accountEdit: YRAutoCompleteEditBox, passwordEdit: EditText, rememberPasswordCheckBox: AnimatedCheckBox) {
        val historyAccounts = XUserConfigureManager.loadHistoryAccounts()
        historyAccounts?.let {
            val items = it.map { ha -> ha.account }
            // An account passed in the intent wins; otherwise the last history entry is used, e.g.
            // history [a, b] with no extra gives b.
            var account = obtainAccount()
            if (account.isEmpty()) {
                account = items.lastOrNull() ?: ""
            }

            accountEdit.editText.setText(account)
            // Looks up the password for the same account that was just put in the box.
            fillPassword(passwordEdit, rememberPasswordCheckBox, account)

            // The autocomplete list holds every history account, not only the one shown.
            accountEdit.setAutoCompleteData(items)
        }
    }

    // 填充密码
    fun fillPassword(passwordEdit: EditText, rememberPasswordCheckBox: AnimatedCheckBox, pw: String) {
        // The third parameter is an account and serves as the lookup key for the history entry.
        val ha = XUserConfigureManager.findHistoryAccount(pw)
        ha?.let {
            passwordEdit.setText(ha.password)
            // saveHistoryAccount stores an empty password when remember is off, so the checkbox
            // ends up checked only for accounts saved with remember on.
            rememberPasswordCheckBox.isChecked = ha.password.isNotEmpty()
        }
    }

    /**
     * terms is a format string with two placeholders that get the terms-of-service and
     * privacy-policy names, e.g. "Agree to %1$s and %2$s".
     */
    fun setupPrivacyView(tip: TextView, terms: String, color: Int = com.mivizo.resource.R.color.theme_color) {
        // Copied first because the next line shadows the parameter name terms with the localized
        // terms title.
        val tipContentFormatter = terms
        val terms: String = getString(R.string.yr_xuser_terms_service)
        val policy: String = getString(R.string.yr_xuser_privacy_policy)
        val formattedText =
            String.format(tipContentFormatter, terms, policy)

        // Each map pairs one phrase from the formatted text with its color and its click handler,
        // and both maps are given to setMultiSpan.
        val items = listOf(
            mapOf(
                "text" to terms,
                "color" to color,
                "callback" to { childText: String -> onTermsServiceClicked(childText) }
            ),
            mapOf(
                "text" to policy,
                "color" to color,
                "callback" to { childText: String -> onPrivacyPolicyClicked(childText) }
            )
        )
        tip.setMultiSpan(items, formattedText)
    }

    /**
     * 删除历史账户
     */
    fun deleteHistoryAccount(account: String) {
        XUserConfigureManager.removeHistoryAccount(account)
    }

    // 处理用户服务协议点击
    private fun onTermsServiceClicked(childText: String) {
        XUserHelper.openPanelWithType(XUserHelper.getRetryLimit(), XUserHelper.getTermsKey()) { success ->
            onTermsServiceResult(success)
        }
    }

    private fun onTermsServiceResult(success: Boolean) {

    }

    // 处理隐私点击
    private fun onPrivacyPolicyClicked(childText: String) {
        XUserHelper.openPanelWithType(XUserHelper.getRetryLimit(), XUserHelper.getPrivacyKey()) { success ->
            onPrivacyPolicyResult(success)
        }
    }

    private fun onPrivacyPolicyResult(success: Boolean) {


    }

    // 联系客服
    fun setupCustomerServiceView(tip: TextView, color: Int = com.mivizo.resource.R.color.theme_color) {
        // Adds an underline to whatever paint flags the view already has, leaving the other flags
        // unchanged.
        tip.paintFlags = tip.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tip.setOnClickListener {
            // The destroyed check is repeated inside the callback because the help panel can
            // answer after the activity is gone, and hideLoading must not run then.
            if (!isDestroyed) {
                showLoading()

                XUserHelper.openHelpPanel { success ->
                    if (isDestroyed) return@openHelpPanel

                    hideLoading()
                    if (!success) {
                        alertInfo { getString(com.mivizo.resource.R.string.key_base_network_error) }
                    }
                }
            }
        }
    }

    fun signIn() {
        // The flag is set before any async work, so only the first call starts a request until
        // handleSignInResponse clears it.
        if (signInIsStarting) return
        signInIsStarting = true
        showLoading()
        hideInputMethod()

        // Clears every notification of this app before signing in.
        NotificationUtil.cancelAllNotification(applicationContext)
        // Prefers the country code held by XUserHelper and uses the device country number only
        // when that is empty.
        var countryCode = XUserHelper.getCountryCode()
        if (countryCode.isEmpty()) {
            countryCode = CountryUtil.getCountryNumber(applicationContext)
        }

        baseVm.signIn(signInAccountText, signInPasswordText, countryCode) { result, callback ->
            handleSignInResponse(result, callback)
        }
    }

    /**
     * 注册
     *
     * @param isAgreePrivacy 是否同意隐私协议
     */
    fun signUp(isAgreePrivacy: Boolean) {
        if (signUpIsStarting) return
        // A missing consent returns before the guard flag is set, so the user can tick the box and
        // try again.
        if (!isAgreePrivacy) {
            alertInfo { buildTermsUncheckedMessage() }
            return
        }
        signUpIsStarting = true
        showLoading()
        hideInputMethod()
        var countryNumber = selectedCountry?.number
        if (countryNumber == null) {
            countryNumber = CountryUtil.getCountryNumber(applicationContext)
        }
        baseVm.sendCodeToRegister(signUpAccountText, countryNumber) { result ->
            handleSignUpResponse(countryNumber, result)
        }
    }

    fun dorbevoCNSignUp(isAgreePrivacy: Boolean, nickName: String, account: String) {
        if (signUpIsStarting) return
        if (!isAgreePrivacy) {
            alertInfo { buildDorbevoTermsUncheckedMessage() }
            return
        }
        // Length counts UTF-16 chars, so a 21-char nickname is rejected with code 1 before any
        // request is sent.
        if (nickName.length > MAX_NAME_LENGTH) {
            refreshResponseErrorUI(YR_NICKNAME_TOO_LONG, 0)
            return
        }
        // Only an all-digit account is treated as a phone number: "1380013800" (10 digits) fails
        // with code 2, while an email address skips this check.
        if (isNumber(account)) {
            if (account.length != 11) {
                refreshResponseErrorUI(YR_PHONE_NOT_VALID, 0)
                return
            }
        }
        signUpIsStarting = true
        showLoading()
        hideInputMethod()
        var cCode = selectedCountry?.number
        if (cCode == null) {
            cCode = CountryUtil.getCountryNumber(applicationContext)
        }
        baseVm.sendCodeToRegister(signUpAccountText, cCode) { result ->
            handleDorbevoSignUpResponse(nickName, cCode, result)
        }
    }

    /**
     * Matches the whole string against digits 0 to 9 only; any exception from the pattern gives
     * false.
     */
    fun isNumber(number: String): Boolean {
        var res = false
        res = try {
            val pattern: Pattern = Pattern.compile("^[0-9]*\$")
            val matcher = pattern.matcher(number)
            matcher.matches()
        } catch (e: java.lang.Exception) {
            false
        }
        return res
    }

    fun obtainAccount(): String {
        // Returns an empty string when there is no intent or no "account" extra.
        return intent?.getStringExtra("account") ?: ""
    }

    fun hideCancelAccountDeletingDialog() {
        if (isDestroyed) return
        cancelAccountDeletingDialog?.dismiss()
        // Dropping the reference after dismiss lets the subclass create a new dialog later.
        cancelAccountDeletingDialog = null
    }

    private fun handleSignUpResponse(countryNumber: String, result: Map<String, Any?>) {
        hideLoading()

        val respCode = DataFormatUtil.parseParamAsInt(result, "result_code")
        // Only 100 is handled as success; 121, 1999 and 5000 show the send-email failure alert,
        // and any other code passes result_data's resp_code to the subclass.
        if (respCode != 100) {
            if (respCode == 121 || respCode == 1999 || respCode == 5000) {
                // 提示发送邮箱失败
                alertInfo { getSendEmailFailMessage() }
            } else {
                val data = DataFormatUtil.parseParamAsMap(result, "result_data")
                // 解析失败信息
                val errCode = DataFormatUtil.parseParamAsInt(data, "resp_code")
                refreshResponseErrorUI(errCode, 0)
            }
        } else {
            // The verify-code screen gets the account and the country actually used for the
            // request, which may be the device fallback.
            val params = bundleOf(Pair("account", signUpAccountText), Pair("country", countryNumber))
            val intent = Intent(this@YRBaseSignInActivity, YRVerifyCodeActivity::class.java).putExtras(params)
            startActivity(intent)
        }
        // Reset on every branch, so another sign-up can start once this one is answered.
        signUpIsStarting = false
    }

    private fun handleDorbevoSignUpResponse(nickName: String, countryNumber: String, result: Map<String, Any?>) {
        hideLoading()

        val respCode = DataFormatUtil.parseParamAsInt(result, "result_code")
        if (respCode != 100) {
            if (respCode == 121 || respCode == 1999 || respCode == 5000) {
                // 提示发送邮箱失败
                alertInfo { getDorbevoSendEmailFailMessage() }
            } else {
                val data = DataFormatUtil.parseParamAsMap(result, "result_data")
                // 解析失败信息
                val errCode = DataFormatUtil.parseParamAsInt(data, "resp_code")
                refreshResponseErrorUI(errCode, 0)
            }
        } else {
            // The nickname is stored only after the code has been sent, so a failed request leaves
            // any earlier value in place.
            XUserHelper.setExtraInfo(nickName)

            val params = bundleOf(Pair("account", signUpAccountText), Pair("country", countryNumber))
            val intent = Intent(this@YRBaseSignInActivity, YRVerifyCodeActivity::class.java).putExtras(params)
            startActivity(intent)
        }
        signUpIsStarting = false
    }

    fun initSelectedCountry() {
        // Built from device settings at view creation; refreshSelectedCountry may replace it on
        // resume.
        val countryKey = CountryUtil.getCountryKey(applicationContext)
        val countryCode = CountryUtil.getCountryNumber(applicationContext)
        val countryName = CountryUtil.getCountryName(applicationContext)
        selectedCountry = CountryViewBean(countryKey, countryName, countryCode, "", applicationContext)
    }

    fun refreshSelectedCountry() {
        val countryVo = XUserHelper.getCountryBean()
        countryVo?.let {
            selectedCountry = CountryViewBean(it.key, it.countryName, it.number, "", applicationContext)
            handleViewAction(YR_SIGN_IN_VA_REFRESH_COUNTRY, null)
        }
        // Cleared even when it was null, so a picked country is applied once and is not re-applied
        // on later resumes.
        XUserHelper.setCountryBean(null)
    }

    abstract fun handleViewAction(action: String, params: Map<String, Any>?)

    abstract fun refreshResponseErrorUI(respCode: Int, remainingTimes: Int)

    abstract fun rememberPasswordIsSelected(): Boolean

    abstract val signUpAccountText: String

    abstract val signInAccountText: String

    abstract val signInPasswordText: String

    /**
     * The second argument is built from the uid and the typed password by
     * YRUserUtil.getTuyaPassword; callback is the one the view model handed to
     * handleSignInResponse.
     */
    abstract fun showCancelAccountDeletingDialog(uid: String, tuyaPassword: String, country: String, callback: ((success: Boolean) -> Unit)?)

    private fun buildTermsUncheckedMessage(): String {
        val terms = getString(R.string.yr_xuser_terms_service)
        val privacyPolicy = getString(R.string.yr_xuser_privacy_policy)
        val message = getString(R.string.yr_xuser_sign_up_terms_unchecked)
        return String.format(message, terms, privacyPolicy)
    }

    private fun buildDorbevoTermsUncheckedMessage(): String {
        val terms = getString(R.string.yr_xuser_terms_service)
        val privacyPolicy = getString(R.string.yr_xuser_privacy_policy)
        val message = getString(R.string.yr_xuser_sign_up_terms_unchecked)
        return String.format(message, terms, privacyPolicy)
    }

    private fun getSendEmailFailMessage(): String {
        return getString(R.string.yr_xuser_send_email_fail)
    }

    private fun getDorbevoSendEmailFailMessage(): String {
        return getString(R.string.yr_xuser_send_email_fail)
    }

    private fun handleSignInResponse(result: Map<String, Any?>, callback: ((success: Boolean) -> Unit)?) {
        hideLoading()

        val respCode = DataFormatUtil.parseParamAsInt(result, "result_code")
        val data = DataFormatUtil.parseParamAsMap(result, "result_data")
        // Three outcomes: 100 with this flag true signs in fully, 100 with it false goes to the
        // account-deletion check, and any other code is an error.
        val isTuyaLogin = DataFormatUtil.parseParamAsBoolean(result, "isTuyaLogin")
        if (respCode == 100 && isTuyaLogin) {
            // History is saved before the home page opens; this activity finishes in that call's
            // callback whatever its result.
            saveHistoryAccount()
            AppUtilManager.openHomePage {
                finishAfterSignInCheck(it)
            }

        } else if (respCode == 100) {
            // 再判断是否在注销中
            val uid = DataFormatUtil.parseParamAsString(data, "uid")
            val registerCountry = DataFormatUtil.parseParamAsString(data, "register_country")
            // uid and register_country come from result_data, not from the top-level result.
            showCancelAccountDeletingDialog(uid, YRUserUtil.getTuyaPassword(uid, signInPasswordText), registerCountry, callback)
        } else {
            // On failure the session is logged out before the error is read, so no half-signed-in
            // state remains.
            XUserHelper.logout()
            // 解析错误原因
            val respCode = DataFormatUtil.parseParamAsInt(data, "resp_code")
            // resp_code 1077 moves to YRSignInAuthActivity with the typed credentials and remember
            // choice; the guard is reset here because of the early return.
            if (respCode == 1077) {
                // 转到登录验证页面
                val params = bundleOf(
                    Pair("account", signInAccountText),
                    Pair("password", signInPasswordText),
                    Pair("remember_password", rememberPasswordIsSelected())
                )
                val intent = Intent(this@YRBaseSignInActivity, YRSignInAuthActivity::class.java).putExtras(params)
                startActivity(intent)
                signInIsStarting = false
                return
            }
            // When residue_degree is absent the remaining-attempts count defaults to 4.
            val remainingTimes = if (data["residue_degree"] != null) {
                DataFormatUtil.parseParamAsInt(data, "residue_degree")
            } else {
                4
            }
            refreshResponseErrorUI(respCode, remainingTimes)
        }
        signInIsStarting = false
        XLogHelper.e(TAG, "-->> signIn sign in end")
    }


    private fun finishAfterSignInCheck(success: Boolean) {
        finish()
    }

    fun saveHistoryAccount() {
        // An unticked remember box still records the account, but with an empty password.
        if (rememberPasswordIsSelected()) {
            XUserConfigureManager.saveHistoryAccount(signInAccountText, signInPasswordText)
        } else {
            XUserConfigureManager.saveHistoryAccount(signInAccountText, "")
        }
    }
}
