/*
 * Abstract MicroService base for condition routing; launch methods not overridden return
 * UNPROCESSED.
 */
package com.calverex.smart.scene.edit.plug.api.condition

import com.calverex.smart.api.service.MicroService

abstract class AbsPlugSceneConditionRouterService : MicroService(), IPlugSceneConditionRouter
