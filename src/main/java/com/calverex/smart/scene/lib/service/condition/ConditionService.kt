package com.calverex.smart.scene.lib.service.condition

import com.calverex.smart.scene.api.service.IConditionService

/** The scene SDK's condition service: it holds nothing to release. */
object ConditionService : IConditionService {
    override fun onDestroy() {
    }
}
