/*
 * Handles an A/B subscription result: it marks the model as queried and in the test, and if
 * checkAbSubscribe finds a package it sets hasPackage and cloudModel 2 and posts the model.
 * Otherwise posting is left to FreeCloudStatusCallback through a free-cloud query.
 */
package com.braderix.xplayer.ui.viewmodel

import com.braderix.xplayer.bean.ABtestCloudModel
import com.braderix.xplayer.ui.repository.YRPlatformApi

internal class HaveFreeCloudAbTestCallback(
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
            YRPlatformApi.queryHaveFreeCloud(deviceId, FreeCloudStatusCallback(abTestCloudModel, viewModel))
        }
    }
}
