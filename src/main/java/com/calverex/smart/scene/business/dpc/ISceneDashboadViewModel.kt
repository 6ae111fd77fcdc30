package com.calverex.smart.scene.business.dpc

import android.content.Context

/**
 * Dashboard contract for recommended and manual scenes.
 */
interface ISceneDashboadViewModel {
    /**
     * load data of dashboard
     */
    fun loadDashboardRecommendList()

    /**
     * clear data of dashboard
     */
    fun emptyDashboardRecommendList()

    /**
     * refresh data from manual
     */
    fun refreshManualList()

    /**
     * dislike recommend scene
     * @param recommendId recommendId
     * @param recommendSource recommendSource
     */
    fun dislikeRecommendScene(recommendId: String, recommendSource: String)

    /**
     * Kept for older callers; the numeric id cannot carry the recommend source.
     */
    @Deprecated("not recommend to use", ReplaceWith("dislikeRecommendScene(recommendId, recommendSource)"))
    fun unlikeRecommendScene(recommendId: Long)

    /**
     * never show scene
     */
    fun neverShowScene()

    /**
     * execute scene
     */
    @Deprecated(
        message = "Multi-window mode has poor compatibility, not recommend to use.",
        level = DeprecationLevel.HIDDEN,
        replaceWith = ReplaceWith(
            expression = "sceneClicked(activity, sceneId, source)",
        ),
    )
    /**
     * Hidden from new code; callers must pass a Context through the overload below.
     */
    fun sceneClicked(
        sceneId: String,
        source: String = "",
    )

    /**
     * Takes an explicit Context so the scene is started from the caller's own window.
     */
    fun sceneClicked(
        activity: Context,
        sceneId: String,
        source: String = "",
    )

    /**
     * on destroy
     */
    fun onDestroy()

}
