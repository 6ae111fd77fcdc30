/*
 * Exposes process-wide handles to the scene micro-services, each resolved from MicroContext by the
 * fully qualified name of its interface. Every handle is a lazy property, so a lookup happens only
 * on the first read of that property and its result is reused afterwards. All types are nullable,
 * so callers must handle a service that the lookup did not supply.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.CarAutoService
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.business.service.SceneEnergyService
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.service.SceneWidgetService

object MicroServiceUtil {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads perform one lookup; a null
     * result is cached just like a found service and is never retried.
     */
    val homeService: SceneHomeService? by lazy {
        MicroContext.findServiceByInterface<SceneHomeService>(SceneHomeService::class.java.name)
    }

    val recommendService: SceneRecommendService? by lazy {
        MicroContext.findServiceByInterface<SceneRecommendService>(SceneRecommendService::class.java.name)
    }

    val logService: SceneLogService? by lazy {
        MicroContext.findServiceByInterface<SceneLogService>(SceneLogService::class.java.name)
    }

    val constructService: SceneConstructService? by lazy {
        MicroContext.findServiceByInterface<SceneConstructService>(SceneConstructService::class.java.name)
    }

    val conditionService: SceneConditionService? by lazy {
        MicroContext.findServiceByInterface<SceneConditionService>(SceneConditionService::class.java.name)
    }

    val deviceService: SceneDeviceService? by lazy {
        MicroContext.findServiceByInterface<SceneDeviceService>(SceneDeviceService::class.java.name)
    }

    val actionService: SceneActionService? by lazy {
        MicroContext.findServiceByInterface<SceneActionService>(SceneActionService::class.java.name)
    }

    /**
     * RNRouterService and SceneRNRouterService below are separate interfaces with separate lookups
     * and separately cached values.
     */
    val rnRouterService: RNRouterService? by lazy {
        MicroContext.findServiceByInterface<RNRouterService>(RNRouterService::class.java.name)
    }

    val sceneRnRouterService: SceneRNRouterService? by lazy {
        MicroContext.findServiceByInterface<SceneRNRouterService>(SceneRNRouterService::class.java.name)
    }

    val widgetService: SceneWidgetService? by lazy {
        MicroContext.findServiceByInterface<SceneWidgetService>(SceneWidgetService::class.java.name)
    }

    val carAutoService: CarAutoService? by lazy {
        MicroContext.findServiceByInterface<CarAutoService>(CarAutoService::class.java.name)
    }

    /**
     * Same pattern as the others: the key string comes from SceneEnergyService::class.java.name,
     * so renaming or moving the interface changes the lookup key.
     */
    val sceneEnergyService: SceneEnergyService? by lazy {
        MicroContext.findServiceByInterface<SceneEnergyService>(SceneEnergyService::class.java.name)
    }
}
