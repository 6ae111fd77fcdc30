/*
 * Pairs a required num with an optional untyped data list.
 */
package com.braderix.yrxhome.repository

data class YRMsgUnreadResult(
    var num: Int,
    var data: List<Any?>? = null
)
