/*
 * Mutable record of one device's identity, status and metadata; every field has a default, so an
 * empty instance can be built and filled later, while extra and eventSchema stay null.
 */
package com.braderix.yrxmultilive.bean

data class MultiPlatformDevice(var uuid: String = "",
                               var name: String = "",
                               var online: Boolean = false,
                               var version: String = "",
                               var iconUrl: String = "",
                               var productId: String = "",
                               var platform: String = "",
                               var category: String = "",
                               var extra: Map<String, Any>? = null,
                               var eventSchema: Map<String, Map<String, Any>>? = null)
