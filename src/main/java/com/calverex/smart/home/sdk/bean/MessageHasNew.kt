package com.calverex.smart.home.sdk.bean

/**
 * The message centre's answer to whether something new waits in it, as the personal centre's red-dot service
 * (`IPersonalRedDotService.requestMessageNew`) hands it on; no caller in the build reads it yet.
 */
class MessageHasNew
