/*
 * Subclasses override only the launches they handle; the rest answer UNPROCESSED.
 */
package com.calverex.smart.scene.edit.plug.api.condition

import com.calverex.smart.api.service.MicroService

abstract class DefaultPlugSceneConditionRouterService : MicroService(), IPlugSceneConditionRouter
