/*
 * Exposes the scene module's sub-services and event flows through one ISceneService singleton.
 * Each accessor returns a Kotlin object, so every call yields the same shared instance. The four
 * load...Flow methods hand back flows built by MqttSubscribeUtil, and the scene-change flow is
 * also given the ExecuteService object. onDestroy fans out to eight of the sub-services in a fixed
 * order; none of them is replaced, so later accessor calls reach the same, already destroyed,
 * objects.
 */
package com.calverex.smart.scene.lib

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IActionService
import com.calverex.smart.scene.api.service.IAtopUrlConfig
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.api.service.IDeviceService
import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.api.service.IExtService
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.api.service.IRecommendService
import com.calverex.smart.scene.lib.service.SceneAtopUrlConfig
import com.calverex.smart.scene.lib.service.action.ActionService
import com.calverex.smart.scene.lib.service.base.BaseService
import com.calverex.smart.scene.lib.service.condition.ConditionService
import com.calverex.smart.scene.lib.service.device.DeviceService
import com.calverex.smart.scene.lib.service.execute.ExecuteService
import com.calverex.smart.scene.lib.service.ext.ExtService
import com.calverex.smart.scene.lib.service.log.LogService
import com.calverex.smart.scene.lib.service.recommend.RecommendService
import com.calverex.smart.scene.lib.util.MqttSubscribeUtil
import com.calverex.smart.scene.model.home.DelayJobChange
import com.calverex.smart.scene.model.home.RecommendSceneUpdateModel
import com.calverex.smart.scene.model.home.SceneChangeV1
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.flow.Flow

/**
 * Declared as an object, so it is created once on first access, and every caller that gets it from
 * sceneServiceInstance shares this one instance.
 */
object SceneService : ISceneService {

    override fun actionService(): IActionService {
        return ActionService
    }

    override fun atopUrlConfig(): IAtopUrlConfig {
        return SceneAtopUrlConfig
    }

    override fun baseService(): IBaseService {
        return BaseService
    }

    override fun conditionService(): IConditionService {
        return ConditionService
    }

    override fun deviceService(): IDeviceService {
        return DeviceService
    }

    override fun executeService(): IExecuteService {
        return ExecuteService
    }

    override fun extService(): IExtService {
        return ExtService
    }

    /**
     * None of the flow methods adds buffering, mapping or error handling: collectors get exactly
     * the Flow that MqttSubscribeUtil returns.
     */
    override fun loadExecutionDelayJobChangeFlow(): Flow<DelayJobChange> {
        return MqttSubscribeUtil.loadExecutionDelayJobChange()
    }

    override fun loadRecommendSceneUpdateFlow(): Flow<RecommendSceneUpdateModel> {
        return MqttSubscribeUtil.loadRecommendSceneUpdate()
    }

    override fun loadSceneChangeFlow(): Flow<SceneChangeV1> {
        // Calls executeService() rather than naming ExecuteService directly, so the flow gets
        // whatever instance this object's own accessor hands out.
        return MqttSubscribeUtil.loadSceneChange(executeService())
    }

    override fun loadSceneUpdateFlow(): Flow<SceneUpdateModel> {
        return MqttSubscribeUtil.loadSceneUpdate()
    }

    override fun logService(): ILogService {
        return LogService
    }

    /**
     * The teardown order is device, condition, action, recommend, base, log, execute, ext;
     * anything one service's onDestroy expects of another has to fit this sequence.
     */
    override fun onDestroy() {
        deviceService().onDestroy()
        conditionService().onDestroy()
        actionService().onDestroy()
        recommendService().onDestroy()
        baseService().onDestroy()
        logService().onDestroy()
        executeService().onDestroy()
        extService().onDestroy()
    }

    override fun recommendService(): IRecommendService {
        return RecommendService
    }

}
