/*
 * Wraps a global-URL update callback: it logs the success flag and code under the activity's TAG,
 * then passes both unchanged to the wrapped callback.
 */
package com.braderix.yrxhome.ui.activity

import androidx.viewbinding.ViewBinding
import com.mivizo.logger.xlog.XLogHelper

/**
 * ClassName: WebsocketUpdateGlobalUrlCallback
 */
class WebsocketUpdateGlobalUrlCallback(private val activity: YRBaseHomeActivity<ViewBinding>,private val callback : (isSuccess: Boolean, code: Int) -> Unit): (Boolean, Int) -> Unit {
    override fun invoke(isSuccess: Boolean, code: Int) {
        XLogHelper.info(activity.TAG, "-->> websocketUpdateGlobalUrl isSuccess $isSuccess code $code")
        callback.invoke(isSuccess,code)

    }
}
