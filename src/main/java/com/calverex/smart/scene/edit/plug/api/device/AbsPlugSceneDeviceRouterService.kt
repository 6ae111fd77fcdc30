package com.calverex.smart.scene.edit.plug.api.device

import com.calverex.smart.api.service.MicroService

/**
 * Plug servicehook service:[IPlugSceneDeviceRouter], [MicroService]
 * Abstract base whose methods fall back to the defaults of [IPlugSceneDeviceRouter].
 */
abstract class AbsPlugSceneDeviceRouterService: MicroService(), IPlugSceneDeviceRouter
