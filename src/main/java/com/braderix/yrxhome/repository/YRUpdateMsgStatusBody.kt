/*
 * Request body sent by updateMsgReadState: a numeric type and string id.
 */
package com.braderix.yrxhome.repository

data class YRUpdateMsgStatusBody(
    var type: Int,
    var id: String
)
