/*
 * Receives the result of a WebRTC storage request and marks it as done in YRDeviceCacheManager.
 * Whether the request succeeds or fails, the empty callback gets an empty map. Only on success is
 * the home device list from YRXHomeHelper pushed to homeCallback.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.logger.xlog.XLogHelper
import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import rx.Observer

class WebrtcDeviceStorageObserver(
    private val emptyCallback: (Any?) -> Unit,
    private val homeCallback: (Any?) -> Unit,
) : Observer<Map<String, Any?>> {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        XLogHelper.i(
            YRDeviceCacheManager.TAG,
            "-->> getWebrtcDeviceStorage onError error:${e?.message}"
        )

        // The flag is set on error too, so a failed request still counts as already attempted.
        YRDeviceCacheManager.haveRequestWebrtcSDCard = true
        emptyCallback.invoke(emptyMap<String, Any?>())
    }

    override fun onNext(resultMap: Map<String, Any?>) {
        YRDeviceCacheManager.haveRequestWebrtcSDCard = true

        emptyCallback.invoke(emptyMap<String, Any?>())
        homeCallback.invoke(YRXHomeHelper.getHomeDeviceList())
    }
}
