/*
 * Carries account, verification code, country, phone code, zone and phone device fields for a
 * login-auth request.
 */
package com.braderix.xuser.ui.repository.bean

/**
 * All eight fields have defaults, so an empty instance can be built and filled in later.
 */
data class YRLoginAuthRequestBody(

    var account: String = "",

    var code: String = "",

    var country: String = "",

    var phone_code: String = "",

    var zone: Float = 0f,

    var phone_brand: String = "",

    var phone_model: String = "",

    var phone_name: String = "",

    )
