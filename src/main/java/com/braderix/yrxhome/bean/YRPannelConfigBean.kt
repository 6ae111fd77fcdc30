/*
 * Holds panel configuration: an identifier, versions, a bundle checksum and a URL.
 */
package com.braderix.yrxhome.bean

class YRPannelConfigBean {
    var uiid: String? = ""
    var version: String = ""
    var jsbundleMd5: String? = ""
    var url: String? = ""
    var appPlatformVersion: String? = ""
}
