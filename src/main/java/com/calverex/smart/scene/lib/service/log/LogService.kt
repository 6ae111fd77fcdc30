package com.calverex.smart.scene.lib.service.log

import com.calverex.smart.scene.api.service.ILogService

/** The scene SDK's log service: it holds nothing to release. */
object LogService : ILogService {
    override fun onDestroy() {
    }
}
