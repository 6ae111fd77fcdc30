package com.calverex.smart.scene.api

/** The SDK's scene plugin: the scene service of the signed-in user's homes. */
interface IThingNewScenePlugin {
    fun sceneServiceInstance(): ISceneService
}
