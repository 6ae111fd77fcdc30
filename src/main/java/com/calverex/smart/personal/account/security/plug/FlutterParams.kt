/*
 * Bundle keys shared by the Flutter routes. MOBILE and EMAIL are also the values stored under
 * CHANGE_TYPE.
 */
package com.calverex.smart.personal.account.security.plug

class FlutterParams {
    companion object {
        const val MOBILE = "mobile"
        const val EMAIL = "email"
        const val CHANGE_TYPE = "changeType" // 值为mobile，更改手机号；值为email，更改邮箱号

        const val VIEW_TYPE = "viewType"
        const val COUNTRY_CODE = "countryCode"
        const val ACCOUNT = "account"
    }
}
