package com.braderix.yrdokit

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse

/**
 * The debugging kit's `yrcx://yrdokit` handler with the two actions ReportExceptionHelper asks for:
 * `initbugcatch` (appId, appKey, isDebug, builderNum, appVersion) starts the bug catcher with those
 * settings, `bugcatchconfig` (uid, or agent, model and isCrashDebug) adds to its settings. Both
 * answer the bug catcher's settings as they stand.
 */
class YRDoKit : YRMiddleService() {

    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass("yrdokit", YRDoKit::class.java.name, "bug catcher")
    }

    override fun request(protocol: Map<String, String>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> =
        when (protocol?.get("YRMiddleServiceFunctionName")) {
            "initbugcatch" -> okResponse(BugCatcher.init(parameters.orEmpty()))
            "bugcatchconfig" -> okResponse(BugCatcher.configure(parameters.orEmpty()))
            else -> errorNoFunctionResponse()
        }

    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        listener?.onCall(request(protocol, parameters))
    }

    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        listener?.onCall(errorNoFunctionResponse())
    }
}

/** The bug catcher's settings: started by `initbugcatch`, added to by `bugcatchconfig`. */
object BugCatcher {
    private val settings = LinkedHashMap<String, Any?>()

    @Volatile
    var started = false
        private set

    @Synchronized
    fun init(params: Map<String, Any?>): Map<String, Any?> {
        settings.putAll(params)
        started = true
        return snapshot()
    }

    @Synchronized
    fun configure(params: Map<String, Any?>): Map<String, Any?> {
        settings.putAll(params)
        return snapshot()
    }

    @Synchronized
    fun snapshot(): Map<String, Any?> = LinkedHashMap(settings).apply { put("started", started) }
}
