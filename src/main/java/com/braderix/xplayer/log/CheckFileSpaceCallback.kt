/*
 * Receives a Boolean outcome, logs it, and sets XpConfigureManager.hasReportStorageSpace only when
 * the outcome is true.
 */
package com.braderix.xplayer.log

import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.base.XpConfigureManager

object CheckFileSpaceCallback : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        XLogHelper.instance.e(StorgeSpaceHelper.logTag, "-->> StorgeSpaceHelper result:${result}")
        if (result) {
            XpConfigureManager.hasReportStorageSpace = true
        }
    }
}
