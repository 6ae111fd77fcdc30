/*
 * Carries the account and country for a code request; both default to empty.
 */
package com.braderix.xuser.ui.repository.bean

data class YRSendCodeRequestBody(
    var account: String = "",//邮箱或者手机号码
    var country: String = ""
)
