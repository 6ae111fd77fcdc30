package com.calverex.smart.scene.lib.service.recommend

import com.calverex.smart.scene.api.service.IRecommendService

/** The scene SDK's recommend service: it holds nothing to release. */
object RecommendService : IRecommendService {
    override fun onDestroy() {
    }
}
