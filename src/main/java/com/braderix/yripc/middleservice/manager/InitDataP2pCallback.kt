/*
 * Logs the result and error text of the p2p token setup started during data initialisation; it
 * does nothing else.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.logger.xlog.XLogHelper

internal object InitDataP2pCallback : (Boolean, String) -> Unit {
    override fun invoke(result: Boolean, error: String) {
        XLogHelper.i(YRDeviceCacheManager.TAG, "-->> p2pConnSetToken result:$result error:$error")
    }
}
