/*
 * Wraps an optional YRMsgUnreadDataResult under data, which defaults to null.
 */
package com.braderix.yrxhome.repository

data class YRMsgUnreadNewResult(
    var data: YRMsgUnreadDataResult? = null
)
