package com.calverex.smart.google.home.api

/** Whether the user granted the app access to their Google Home. */
enum class GoogleHomePermissionsState {
    GRANTED,
    NOT_GRANTED
}
