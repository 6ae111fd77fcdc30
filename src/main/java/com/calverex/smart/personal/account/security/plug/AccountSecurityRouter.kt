/*
 * Shared constants: the route names that AccountSecurityApp matches and navigates to, plus more
 * string keys and the integer AUTHENTICATION.
 */
package com.calverex.smart.personal.account.security.plug

object AccountSecurityRouter {
    const val ACTIVITY_LOG_OFF = "log_off"
    const val ACTIVITY_MULTI_TERMINAL = "multi_terminal_login"
    const val ACTIVITY_MULTI_TERMINAL_LOGOUT = "multi_terminal_logout"
    const val ACTIVITY_THING_WEB = "thingweb"

    const val EXPIRE = "expire"
    const val TOKEN = "token"
    const val AUTH_CODE = "authCode"

    const val PASSWORD = "password"
    const val AUTHENTICATION = 9
    const val VERIFY_TYPE = "verifyType"
}
