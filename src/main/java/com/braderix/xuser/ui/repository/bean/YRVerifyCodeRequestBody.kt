/*
 * Request body pairing an account with a code, both empty by default.
 */
package com.braderix.xuser.ui.repository.bean

data class YRVerifyCodeRequestBody(var account: String = "", var code: String = "")
