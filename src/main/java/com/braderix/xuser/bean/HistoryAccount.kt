package com.braderix.xuser.bean

/**
 *  历史登录账号
 * ==============================================
 */

data class HistoryAccount(var account: String = "", var password: String = "")
