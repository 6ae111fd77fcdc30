/*
 * Nullable result of the service status check request in SettingBusiness.
 */
package com.calverex.smart.personal.account.security.plug.bean

data class CheckServiceStatusResult(
    val haveService: Boolean?,
    val haveSubscribe: Boolean?,
    val deleteFlag: Boolean?,
    val vasUrl: String?
)
