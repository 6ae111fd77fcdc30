/*
 * Reads typed config values addressed by a business name and a key, with each call supplying its
 * own fallback value.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface IConfigCenterAdapter {
    fun valueBoolean(biz: String, key: String, defaultsValue: Boolean): Boolean
    fun valueInt(biz: String, key: String, defaultsValue: Int): Int
    fun valueString(biz: String, key: String, defaultsValue: String): String
}
