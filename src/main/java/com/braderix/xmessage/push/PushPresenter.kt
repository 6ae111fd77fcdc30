/*
 * Sends the user's accept or decline of a shared device to MessageRepository and reports success
 * or failure to a callback on the main thread.
 */
package com.braderix.xmessage.push

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.yruibusiness.base.BaseComponentViewModel
import com.dylanc.longan.mainThread
import com.braderix.xmessage.repository.MessageRepository
import com.braderix.xmessage.repository.WebApi

class PushPresenter : BaseComponentViewModel() {
    fun feedbackDeviceSharing(msgId: Long, shareId: Long, isAccepted: Boolean, callback: (success: Boolean) -> Unit) {
        // 3 accepts the share, 2 declines it
        val status = if (isAccepted) 3 else 2
        MessageRepository.feedbackDeviceSharing(
            msgId = msgId,
            shareId = shareId,
            status = status
        ) { response ->
            var isSuccess = WebApi.isSuccessful(response)
            // Success needs both a successful web response and a data.code of exactly 1000;
            // anything else reports false.
            if (isSuccess) {
                val map = DataFormatUtil.parseParamAsMap(response, "data")
                val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
                isSuccess = code == 1000
            }
            // The result is passed to the main thread so the callback can update UI directly.
            mainThread {
                callback.invoke(isSuccess)
            }
        }
    }
}
