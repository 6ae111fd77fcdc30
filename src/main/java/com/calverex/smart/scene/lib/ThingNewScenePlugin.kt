/*
 * Registers the new-scene plugin as the IThingNewScenePlugin component, declares the plugins it
 * depends on, and hands out the SceneService singleton as its ISceneService.
 */
package com.calverex.smart.scene.lib

import android.app.Application
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGeoFencePlugin
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin

@ThingComponentsService(IThingNewScenePlugin::class)
class ThingNewScenePlugin : AbstractComponentService(), IThingNewScenePlugin {

    /**
     * Declares IThingDevicePlugin and IThingGeoFencePlugin as prerequisites of this component.
     */
    override fun dependencies() {
        dependsOn(IThingDevicePlugin::class.java)
        dependsOn(IThingGeoFencePlugin::class.java)
    }

    override fun sceneServiceInstance(): ISceneService {
        return SceneService
    }

    /**
     * Does no setup, and the application argument, which may be null, is ignored.
     */
    override fun init(application: Application?) {

    }

}
