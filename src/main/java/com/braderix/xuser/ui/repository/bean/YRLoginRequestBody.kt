/*
 * Bundles account, password, country, phone code, zone, phone brand and timezone name for a login
 * request.
 */
package com.braderix.xuser.ui.repository.bean

/**
 * zone is a Float defaulting to 0f; the other fields default to empty strings.
 */
data class YRLoginRequestBody(

    var account: String = "",

    var password: String = "",

    var country: String = "",

    var phone_code: String = "",

    var zone: Float = 0f,

    var phone_brand: String = "",

    var timezone_name: String = ""

    )
