/*
 * Ends the chain for users outside the A/B test: it marks the model queried and not in the test,
 * then code 1000 sets freeCloudStatus true and cloudModel 1, any other code false and 0, before
 * posting the model.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.bean.ABtestCloudModel

internal class HaveFreeCloudFallbackCallback(
    private val abTestCloudModel: ABtestCloudModel,
    val viewModel: YRBasePlayerComponentViewModel
) : (Map<String, Any?>) -> Unit {
    override fun invoke(response: Map<String, Any?>) {
        abTestCloudModel.hasQuery = true
        abTestCloudModel.isABTest = false
        val code = DataFormatUtil.parseParamAsDouble(response, "code").toInt()
        val hasFreeCloud = (code == 1000)
        abTestCloudModel.freeCloudStatus = hasFreeCloud
        val cloudModel = if (hasFreeCloud) 1 else 0
        abTestCloudModel.cloudModel = cloudModel
        viewModel.msgOptLiveData.postValue(abTestCloudModel)
    }
}
