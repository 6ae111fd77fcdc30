package com.calverex.smart.personal.core.bean

/** The account's Home Assistant authorizations: when each was given (authTime, ms). */
class HomeAssistantBean {
    var authorizationDetails: List<AuthorizationDetail>? = null

    class AuthorizationDetail {
        var authTime: Long = 0
    }
}
