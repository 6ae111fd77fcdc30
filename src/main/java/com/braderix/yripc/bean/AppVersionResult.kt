/*
 * Holds an app version record, including a change log and an MD5 checksum.
 */
package com.braderix.yripc.bean

class AppVersionResult {
    var type: String? = ""
    var model: String? = ""
    var version_code: String? = ""
    var key: String? = ""
    var log: String? = ""
    var currentVersionCode: String? = "" //APP版本号--------这个是服务器给的参数
    var md5: String? = ""   //MD5校验码
}
