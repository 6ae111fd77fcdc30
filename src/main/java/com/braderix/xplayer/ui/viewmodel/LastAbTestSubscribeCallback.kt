/*
 * Handles the last A/B subscription result for a test user: the model is marked queried and in the
 * test; a package found by checkAbSubscribe gives hasPackage true and cloudModel 2, posted at
 * once, while no package hands off to AbTestFreeCloudStatusCallback through a free-cloud query.
 */
package com.braderix.xplayer.ui.viewmodel

import com.braderix.xplayer.bean.ABtestCloudModel
import com.braderix.xplayer.ui.repository.YRPlatformApi

internal class LastAbTestSubscribeCallback(
    private val abTestCloudModel: ABtestCloudModel,
    val viewModel: YRBasePlayerComponentViewModel,
    private val deviceId: String
) : (Map<String, Any?>) -> Unit {
    override fun invoke(abTestResultMap: Map<String, Any?>) {
        abTestCloudModel.hasQuery = true
        abTestCloudModel.isABTest = true
        val hasPackage = viewModel.checkAbSubscribe(abTestResultMap)
        if (hasPackage) {
            abTestCloudModel.hasPackage = true
            abTestCloudModel.cloudModel = 2
            viewModel.msgOptLiveData.postValue(abTestCloudModel)
        } else {
            YRPlatformApi.queryHaveFreeCloud(deviceId, AbTestFreeCloudStatusCallback(abTestCloudModel, viewModel))
        }
    }
}
