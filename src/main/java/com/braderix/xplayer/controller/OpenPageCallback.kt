/*
 * Forwards a page-open outcome to the middle-service listener as an ok response carrying the flag;
 * a null listener is skipped.
 */
package com.braderix.xplayer.controller

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener

internal class OpenPageCallback(
    private val listener: YRMiddleServiceListener?
) : ((Boolean) -> Unit) {
    override fun invoke(success: Boolean) {
        listener?.onCall(YRMiddleService.okResponse(success))
    }
}
