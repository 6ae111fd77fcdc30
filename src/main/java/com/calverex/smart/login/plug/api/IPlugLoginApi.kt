package com.calverex.smart.login.plug.api

import android.content.Context

/** The sign-in module's answers about the signed-in user. */
interface IPlugLoginApi {
    /** Whether the user is a temporary (not yet registered) one. */
    fun isTemporaryUser(): Boolean

    /** Opens the page where a temporary user completes the account. */
    fun gotoCompleteUserInfoViewController(context: Context)
}
