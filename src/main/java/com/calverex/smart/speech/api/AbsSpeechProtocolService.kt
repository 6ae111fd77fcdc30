package com.calverex.smart.speech.api

import com.calverex.smart.api.service.MicroService

/**
 * The voice assistant's service, as the mini-app AI assistant kit looks it up: it turns the assistant
 * on or off and tells how its speech page is shown. The voice assistant module registers it; the app
 * has no such module, so nothing implements it.
 */
abstract class AbsSpeechProtocolService : MicroService() {

    abstract fun enableAIAssistant()

    abstract fun disableAIAssistant()

    abstract fun isSupportOldSpeech(): Boolean

    /** How the speech page is shown, as last fetched; null when not known. */
    abstract fun currentSpeechDisplayTypeFromCache(): DisplayType?

    class DisplayType(val type: String?)
}
