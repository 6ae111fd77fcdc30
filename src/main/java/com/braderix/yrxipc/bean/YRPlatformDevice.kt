package com.braderix.yrxipc.bean

/**
 * 平台设备
 */
data class YRPlatformDevice(
        // 设备DID
        var uuid: String = "",
        // 设备名称
        var name: String = "",
        // 设备是否在线
        var online: Boolean = false,
        // 设备固件版本
        var version: String = "",
        // 设备图标
        var iconUrl: String = "",
        // 设备产品ID
        var productId: String = "",
        // 设备所属厂家标识
        var platform: String = "",
        // 设备类型
        var category: String = "",
        /**
         * 设备附加内容，各类型的设备各行各业
         */
        var extra: Map<String, Any>? = null,
        var eventSchema: Map<String, Map<String, Any>>? = null )
