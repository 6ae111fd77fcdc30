package com.calverex.smart.scene.edit.plug.api.device

import com.calverex.smart.api.service.MicroService

/**
 * Plug default servicehook service:[IPlugSceneDeviceRouter], [MicroService]
 * Default imp of IPlugSceneDeviceRouter here
 */
abstract class DefaultPlugSceneDeviceRouterService: MicroService(), IPlugSceneDeviceRouter
