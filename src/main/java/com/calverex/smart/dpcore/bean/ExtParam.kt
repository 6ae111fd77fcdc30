package com.calverex.smart.dpcore.bean

import com.alibaba.fastjson.JSONObject

/**
 * What a provider is handed at its creation: its node's config from the template and the config the
 * cloud gave for it (either may be absent).
 */
class ExtParam @JvmOverloads constructor(
    val config: JSONObject? = null,
    val cloudConfig: JSONObject? = null
)
