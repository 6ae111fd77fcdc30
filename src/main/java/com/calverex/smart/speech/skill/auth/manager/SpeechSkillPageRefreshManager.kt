package com.calverex.smart.speech.skill.auth.manager

import com.calverex.smart.api.MicroContext
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService

/** Tells the running voice-skill mini-app to show another page (its url in the map), over the mini-app event bus. */
object SpeechSkillPageRefreshManager {
    private const val SPEECH_SKILL_APP_ID = "mini-app-id-placeholder"

    fun postPageRefresh(params: Map<*, *>) {
        val eventBus = MicroContext.findServiceByInterface<AbsMiniAppEventBusService>(AbsMiniAppEventBusService::class.java.name)
        eventBus?.send(SPEECH_SKILL_APP_ID, params)
    }
}
