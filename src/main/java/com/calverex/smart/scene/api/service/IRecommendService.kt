package com.calverex.smart.scene.api.service

/** A scene sub-service of ISceneService (what its callers use: releasing it). */
interface IRecommendService {
    fun onDestroy()
}
