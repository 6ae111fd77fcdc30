package com.calverex.smart.scene.lib.service.execute

import com.calverex.smart.scene.api.service.IExecuteService

/** The scene SDK's execute service: it holds nothing to release. */
object ExecuteService : IExecuteService {
    override fun onDestroy() {
    }
}
