package com.calverex.smart.scene.edit.plug.api.rn

import com.calverex.smart.api.service.MicroService

/** A MicroService, looked up by this class's name, that inherits every UNPROCESSED default of IPlugSceneRNRouter. */
abstract class AbsPlugSceneRNRouterService : MicroService(), IPlugSceneRNRouter
