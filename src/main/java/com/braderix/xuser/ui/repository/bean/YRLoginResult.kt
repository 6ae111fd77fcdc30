/*
 * Holds the fields of a login result; every field has a default, so it can be built with no
 * arguments.
 */
package com.braderix.xuser.ui.repository.bean

data class YRLoginResult(
    var api_token: String? = "",
    var uid: String? = "",
    var refresh_token: String? = "",
    var expire_time: Int = 0,
    var isdebug: Int? = 0,
    var register_country: String? = "",
    var delete_status: Int? = 0,
    var country: String? = "",
    var account: String? = "",
    var residue_degree: Int? = 0,
    var can_login_time: Int? = 0
)
