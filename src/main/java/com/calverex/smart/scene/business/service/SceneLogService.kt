package com.calverex.smart.scene.business.service

import com.calverex.smart.api.service.MicroService

/** The scene log pages' service, looked up by `MicroServiceUtil`; no log page is in the tree. */
abstract class SceneLogService : MicroService()
