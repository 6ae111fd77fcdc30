package com.calverex.smart.google.home.api

/** How a request for Google Home permissions ended. */
enum class GHAPermissionsResultStatus {
    SUCCESS,
    CANCELLED,
    ERROR
}
