/*
 * Provides a shared base for the user-flow activities: it maps server response codes to messages,
 * guards loading dismissal, and shows or hides the soft keyboard. Keyboard visibility is tracked
 * in keyboardIsVisible, which only registerInputListener's SoftHideKeyBoardUtil callback updates.
 * keyboardInputRequestLayout reads that flag, so re-layout has an effect only after registration.
 * Subclasses pair registerInputListener with unRegisterInputListener.
 */
package com.braderix.xuser.ui.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.viewbinding.ViewBinding
import com.mivizo.quickui.utils.SoftHideKeyBoardUtil
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.braderix.xuser.R

abstract class YRXUserBaseActivity<VB : ViewBinding> : BaseComponentActivity<VB>() {
    private val TAG = this::class.java.simpleName
    var keyboardIsVisible = false

    /**
     * Example: code 1053 with remainingTimes 3 fills the error-tips format with "3", while 0
     * chooses the separate tips string. Any code not listed falls back to the generic network
     * error text.
     */
    fun convertErrorMsg(respCode: Int, remainingTimes: Int): String {
        return when (respCode) {
            1079 -> getString(R.string.yr_xuser_email_can_not_reachable)
            1051 -> getString(R.string.yr_xuser_verification_code_error)
            1052 -> getString(R.string.yr_xuser_limit_email)
            1053 -> {
                if (remainingTimes == 0) {
                    getString(R.string.yr_xuser_login_five_times_error_tips)
                } else {
                    String.format(
                        getString(R.string.yr_xuser_login_error_tips),
                        remainingTimes.toString()
                    )
                }
            }

            1054 -> getString(R.string.yr_xuser_error_email_registered)

            1055 -> getString(R.string.yr_xuser_error_email_not_register)

            else -> getString(com.mivizo.resource.R.string.key_base_network_error)
        }
    }

    override fun dismissLoading(delay: Int) {
        try {
            // Skips dismissal once the activity is destroyed, and any exception from the parent is
            // printed and swallowed, so a late dismissal does not propagate.
            if (isDestroyed) {
                return
            }
            super.dismissLoading(delay)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 显示键盘
     */
    fun showInputMethod() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        //先让view拿到焦点，然后显示键盘
        var view = currentFocus ?: window.decorView
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // SHOW_IMPLICIT asks for the keyboard without forcing it, and a missing manager turns this
        // into a no-op.
        inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    // 隐藏键盘
    fun hideInputMethod() {
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the decor view's token, so this works whichever view holds focus; a flags value of
        // 0 requests no special hide behavior.
        imm?.hideSoftInputFromWindow(
            this.window.decorView.windowToken,
            0
        )
    }

    /**
     * 键盘可见时重新布局内容视图
     */
    fun keyboardInputRequestLayout() {
        try {
            // keyboardIsVisible stays false unless registerInputListener has run, and in that case
            // no layout is requested.
            if (keyboardIsVisible) {
                this.findViewById<View>(android.R.id.content)?.requestLayout()
            }
        } catch (e: Exception) {
        }
    }

    fun registerInputListener() {
        // The callback overwrites the flag on every visibility change reported for this activity.
        SoftHideKeyBoardUtil.getInstance().register(this) { visible ->
            keyboardIsVisible = visible
        }
    }

    fun unRegisterInputListener() {
        SoftHideKeyBoardUtil.getInstance().unRegister()
    }
}
