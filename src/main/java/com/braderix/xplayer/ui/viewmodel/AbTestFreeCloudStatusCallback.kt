/*
 * Records the free-cloud answer on the A/B-test path: code 1000 sets freeCloudStatus true and
 * cloudModel 4, any other code sets false and 3, and then the same model object is posted.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.bean.ABtestCloudModel

internal class AbTestFreeCloudStatusCallback(
    private val abTestCloudModel: ABtestCloudModel,
    val viewModel: YRBasePlayerComponentViewModel
) : (Map<String, Any?>) -> Unit {
    override fun invoke(response: Map<String, Any?>) {
        val code = DataFormatUtil.parseParamAsDouble(response, "code").toInt()
        val success = (code == 1000)
        abTestCloudModel.freeCloudStatus = success
        abTestCloudModel.cloudModel = if (success) 4 else 3
        viewModel.msgOptLiveData.postValue(abTestCloudModel)
    }
}
