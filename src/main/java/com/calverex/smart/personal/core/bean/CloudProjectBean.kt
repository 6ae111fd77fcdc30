package com.calverex.smart.personal.core.bean

/** A cloud project (another app's account) linked to the account: its id and name. */
class CloudProjectBean {
    var cappId: String = ""
    var name: String? = null
}
