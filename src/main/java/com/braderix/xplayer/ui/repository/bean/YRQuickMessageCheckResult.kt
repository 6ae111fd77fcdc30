/*
 * Quick message check result; nullable strings default to empty and status to zero.
 */
package com.braderix.xplayer.ui.repository.bean

data class YRQuickMessageCheckResult constructor(
    var nickname: String? = "",
    var account: String? = "",
    var status: Int = 0,
)
