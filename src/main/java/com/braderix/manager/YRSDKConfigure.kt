package com.braderix.manager

/**
 * Start-up parameters handed to YRCXSDK.init. appId, appSecret and baseUrl are kept in the
 * encoded form the app ships them in; init rejects the set when any of the four strings it
 * checks is empty.
 */
class YRSDKConfigure {
    /** Switches the logger's console and file output on. */
    var isEnabled = false
    var userAgentPrefix = ""
    var appId = ""
    var appSecret = ""
    var baseUrl = ""
    /** Product code of the app build, e.g. "osaio"; names the log files. */
    var phoneCode = ""
}
