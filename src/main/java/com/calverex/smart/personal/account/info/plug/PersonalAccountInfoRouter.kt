/*
 * Holds the route names and a request code shared by the personal account screens.
 */
package com.calverex.smart.personal.account.info.plug

object PersonalAccountInfoRouter {
    const val ACTIVITY_PERSONAL_INFO = "personal_info"
    const val ACTIVITY_ACCOUNT_AND_SAFETY = "account_and_safety"

    const val REQUEST_CODE_CHOOSE_FROM_TIMEZONE = 4
}
