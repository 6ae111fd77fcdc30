/*
 * Space scene capability; the plugin mode stays the compat constant unless an implementation
 * overrides it.
 */
package com.calverex.smart.scene.business.interfaces

interface SpaceSceneApi {

    fun getSceneBizCode(): Int

    fun isSpaceSupport(): Boolean

    fun pluginMode() = PLUGIN_MODE_COMPAT

    companion object {
        const val PLUGIN_MODE_COMPAT = 32
        const val PLUGIN_MODE_FUSION = 48
    }
}
