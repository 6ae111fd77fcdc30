package com.calverex.smart.scene.lib.util

import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.model.home.DelayJobChange
import com.calverex.smart.scene.model.home.RecommendSceneUpdateModel
import com.calverex.smart.scene.model.home.SceneChangeV1
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The scene changes the cloud pushes. No push of the scene cloud reaches this build (the stand-in pushes none), so each
 * flow ends at once without a change.
 */
object MqttSubscribeUtil {
    fun loadExecutionDelayJobChange(): Flow<DelayJobChange> = emptyFlow()

    fun loadRecommendSceneUpdate(): Flow<RecommendSceneUpdateModel> = emptyFlow()

    fun loadSceneChange(executeService: IExecuteService): Flow<SceneChangeV1> = emptyFlow()

    fun loadSceneUpdate(): Flow<SceneUpdateModel> = emptyFlow()
}
