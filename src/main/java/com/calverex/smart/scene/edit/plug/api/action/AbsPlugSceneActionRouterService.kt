/*
 * Joins the MicroService base with the IPlugSceneActionRouter hooks for subclasses.
 */
package com.calverex.smart.scene.edit.plug.api.action

import com.calverex.smart.api.service.MicroService

abstract class AbsPlugSceneActionRouterService : MicroService(), IPlugSceneActionRouter
