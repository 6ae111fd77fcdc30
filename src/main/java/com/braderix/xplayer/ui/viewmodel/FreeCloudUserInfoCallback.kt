/*
 * Picks which cloud query chain to start for a device from the user info response. On code 1000,
 * cloud_type 1 marks an A/B-test user and the three data fields go to updateDebug. Users outside
 * the test get the plain free-cloud query; test users get the last A/B subscription query and
 * queryFreeCloudExist.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.bean.ABtestCloudModel
import com.braderix.xplayer.ui.repository.YRPlatformApi
import kotlin.jvm.internal.Ref

internal class FreeCloudUserInfoCallback(
    private val abTestUser: Ref.BooleanRef,
    val viewModel: YRBasePlayerComponentViewModel,
    private val deviceId: String,
    private val abTestCloudModel: ABtestCloudModel
) : (Map<String, Any?>) -> Unit {
    override fun invoke(userInfoMap: Map<String, Any?>) {
        val code = DataFormatUtil.parseParamAsDouble(userInfoMap, "code").toInt()
        if (code == 1000) { // success code
            val data = DataFormatUtil.parseParamAsMap(userInfoMap, "data")
            val cloudType = DataFormatUtil.parseParamAsDouble(data, "cloud_type").toInt()
            val freeCloudDay = DataFormatUtil.parseParamAsDouble(data, "free_cloud_day").toInt()
            val freeCloudStatus = DataFormatUtil.parseParamAsDouble(data, "free_cloud_status").toInt()
            abTestUser.element = cloudType == 1
            viewModel.updateDebug(cloudType, freeCloudDay, freeCloudStatus)
        }

        // On a failed response the flag keeps the value the caller set, and that value picks the
        // branch.
        if (!abTestUser.element) {
            YRPlatformApi.queryHaveFreeCloud(deviceId, HaveFreeCloudFallbackCallback(abTestCloudModel, viewModel))
        } else {
            YRPlatformApi.queryLastAbTestSubscribe(LastAbTestSubscribeCallback(abTestCloudModel, viewModel, deviceId))
            viewModel.queryFreeCloudExist(deviceId)
        }
    }
}
