/*
 * Process-wide mutable appId and appKey, both starting as empty strings.
 */
package com.braderix.messagepush.push.base

object MessagePushConfigure {
    var appId: String = ""
    var appKey: String = ""
}
