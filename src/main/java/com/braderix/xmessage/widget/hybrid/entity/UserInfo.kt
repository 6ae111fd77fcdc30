/*
 * Holds a user name and token as nullable mutable properties, both null until set.
 */
package com.braderix.xmessage.widget.hybrid.entity

class UserInfo {
    var userName: String? = null
    var userToken: String? = null
}
