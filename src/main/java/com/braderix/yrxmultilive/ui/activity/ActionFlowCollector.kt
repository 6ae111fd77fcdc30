/*
 * Collects any flow value by logging it along with whether it arrived on the main thread, then
 * running the supplied action once for each emission.
 */
package com.braderix.yrxmultilive.ui.activity

import com.mivizo.base.utils.isMainThread
import com.mivizo.logger.YRLog
import kotlinx.coroutines.flow.FlowCollector

class ActionFlowCollector(private val owner: YRXMultiPlayerActivity, private val processAction: () -> Unit) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        YRLog.log(this.owner.TAG, "-->> test deviceId createTask run action isMainThread ${value} ${isMainThread()}")
        this.processAction()
    }

}
