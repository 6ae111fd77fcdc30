/*
 * Contract between a view that toggles button loading and shows an ErrorEntity, and a presenter
 * that reads the account, checks a password and routes onward.
 */
package com.calverex.smart.personal.account.security.plug

import com.calverex.smart.personal.account.security.plug.entity.ErrorEntity

interface ChangeAccountVerifyContract {
    interface IView {
        fun showButtonLoading()
        fun hideButtonLoading()

        fun showError(error: ErrorEntity)
    }

    interface IPresenter {
        fun getUserAccount(mobileType: Boolean): String?
        fun checkPassword(password: String?)
        fun routeForgetPassword(mobileType: Boolean)
        fun onDestroy()
    }
}
