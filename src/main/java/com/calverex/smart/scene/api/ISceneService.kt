package com.calverex.smart.scene.api

import com.calverex.smart.scene.api.service.IActionService
import com.calverex.smart.scene.api.service.IAtopUrlConfig
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.api.service.IDeviceService
import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.api.service.IExtService
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.api.service.IRecommendService
import com.calverex.smart.scene.model.home.DelayJobChange
import com.calverex.smart.scene.model.home.RecommendSceneUpdateModel
import com.calverex.smart.scene.model.home.SceneChangeV1
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.flow.Flow

/**
 * scene sdk api interface
 *
 */
interface ISceneService {
    /**
     * Execute scene service
     */
    fun executeService(): IExecuteService

    /**
     * Condition scene service
     */
    fun conditionService(): IConditionService

    /**
     * Action scene service
     */
    fun actionService(): IActionService

    /**
     * Get device scene service
     */
    fun deviceService(): IDeviceService

    /**
     * Get device scene building service
     */
    fun baseService(): IBaseService

    /**
     * Get scene log service
     */
    fun logService(): ILogService

    /**
     * Get device scene service capabilities
     */
    fun extService(): IExtService

    /**
     * Get device scene recommendation service capabilities
     */
    fun recommendService(): IRecommendService

    /**
     * Get device scene url link
     */
    fun atopUrlConfig(): IAtopUrlConfig

    /**
     * Load the general scene execution progress flow
     */
    fun loadExecutionDelayJobChangeFlow(): Flow<DelayJobChange>

    /**
     * Load the general load change flow
     */
    fun loadSceneChangeFlow(): Flow<SceneChangeV1>

    /**
     * Loading General Scene List Change Flow
     */
    fun loadSceneUpdateFlow(): Flow<SceneUpdateModel>

    /**
     * Load recommending scene list changes flow
     */
    fun loadRecommendSceneUpdateFlow(): Flow<RecommendSceneUpdateModel>

    /** *
     * When exiting, clean ISceneService Bean
     */
    fun onDestroy()

}
