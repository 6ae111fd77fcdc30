/*
 * Result bean holding one integer time value, zero by default.
 */
package com.braderix.xuser.ui.repository.bean

data class YRGlobalTimeResult(

    var time: Int = 0

)
