/*
 * Handles the device rate info response: on code 1000 it logs the data map and posts it to
 * msgItemListLiveData; any other code is dropped with no post and no log, so observers see
 * nothing.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper

internal class YRBasePlayerComponentViewModelQueryDeviceRateInfoCallback(
    private val viewModel: YRBasePlayerComponentViewModel
) : (Map<String, Any?>) -> Unit {
    override fun invoke(rateInfoResponse: Map<String, Any?>) {
        val code = DataFormatUtil.parseParamAsDouble(rateInfoResponse, "code").toInt()
        if (code == 1000) { // success code
            val rateInfoData = DataFormatUtil.parseParamAsMap(rateInfoResponse, "data")
            XLogHelper.e(viewModel.TAG, "-->> queryDeviceRateInfo rateInfoData $rateInfoData")
            viewModel.msgItemListLiveData.postValue(rateInfoData)
        }
    }
}
