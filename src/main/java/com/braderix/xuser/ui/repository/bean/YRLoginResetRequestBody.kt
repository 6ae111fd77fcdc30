/*
 * Holds the account, new password and code for a reset request.
 */
package com.braderix.xuser.ui.repository.bean

/**
 * Every field defaults to an empty string.
 */
data class YRLoginResetRequestBody(

    var account: String = "",

    var password: String = "",

    var code: String = "",

)
