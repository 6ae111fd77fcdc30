package com.calverex.smart.scene.edit.plug.api.action

import com.calverex.smart.api.service.MicroService

/**
 * 默认的 PlugSceneActionRouterService 实现，集成该类则不需要处理任何逻辑，默认都返回 [PlugSceneResponse.UNPROCESSED]
 */
abstract class DefaultPlugSceneActionRouterService : MicroService(), IPlugSceneActionRouter
