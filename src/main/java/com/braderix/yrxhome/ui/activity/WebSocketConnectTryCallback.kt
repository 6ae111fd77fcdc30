/*
 * Ignores the connection flag it receives and reconnects the websocket only when a user is logged
 * in and holds a non-empty token. It logs the decision with the client key masked, then logs the
 * connect result at debug level under the activity's TAG.
 */
package com.braderix.yrxhome.ui.activity

import androidx.viewbinding.ViewBinding
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.YRCXSDK
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.websocket.WebsocketProcessor

/**
 * ClassName: WebSocketConnectTryCallback
 */
class WebSocketConnectTryCallback(private val activity: YRBaseHomeActivity<ViewBinding>): (Boolean)->Unit {
    override fun invoke(connected: Boolean) {
        val connectAble = YRXHomeHelper.isLoggedIn() && YRXHomeHelper.getToken().isNotEmpty()
        // The client key is printed only as "empty" or "***", so its value never reaches the log.
        XLogHelper.info(activity.TAG, "-->> uid:${YRCXSDK.getUid()} token:${if (YRCXSDK.getClientKey().isNullOrEmpty()) "empty" else "***"}  connectAble $connectAble")
        if(connectAble) {
            WebsocketProcessor.instance.connectWebSocket(
                YRXHomeHelper.getUid(),
                YRXHomeHelper.getToken(),
                {
                    XLogHelper.debug(
                        activity.TAG,
                        "-->> tryConnectWebSocket connectWebSocket result $it"
                    )
                })
        }

    }
}
