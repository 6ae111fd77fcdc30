/*
 * Segments sharing an id belong together; idx places each among total.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class MQTTData(
    val id: String, //消息id
    val data: String, //消息内容
    val idx: Int, //分段消息下标
    val total: Int //分段消息总数
)
