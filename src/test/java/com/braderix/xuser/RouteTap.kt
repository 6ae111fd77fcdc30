package com.braderix.xuser

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Test helper: while [around] runs, each yrcx:// request to the given modules is recorded and then
 * passed on to the router as it stood before (the module's own handler, or the router's failure
 * answer when no handler serves it); the answer is recorded too. The router's table is restored
 * afterwards.
 */
object RouteTap {
    class Call(val url: String, val params: Map<String, Any?>?) {
        /**
         * Volatile because an async answer is set from the listener, which may run on another
         * thread while a test polls it.
         */
        @Volatile var answer: YRMiddleServiceResponse<*>? = null
        override fun toString() = "$url $params -> ${answer ?: "(no answer yet)"}"
    }

    /**
     * Copy-on-write, so taps on any thread can add calls while a test iterates them.
     */
    val calls: MutableList<Call> = CopyOnWriteArrayList()
    /**
     * A null saved value means the router had no entry, so `uninstall` removes the key instead of
     * restoring it.
     */
    private val savedNames = HashMap<String, String?>()
    private val savedServices = HashMap<String, YRMiddleService?>()

    /**
     * Reads a private map field of the `YRMiddleServiceManager` object; writes to the result
     * change the router's live table. The cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <V> table(name: String) = YRMiddleServiceManager::class.java.getDeclaredField(name)
        .apply { isAccessible = true }.get(YRMiddleServiceManager) as MutableMap<String, V>

    private val names get() = table<String>("classNames")
    private val services get() = table<YRMiddleService>("services")

    /** The module names the program has registered. */
    fun registered(): Set<String> = HashSet(names.keys)

    fun <T> around(modules: Collection<String>, block: () -> T): T {
        // Cleared at the start, not the end, so that callers can read the calls after `around`
        // returns.
        calls.clear()
        modules.forEach { savedNames[it] = names[it]; savedServices[it] = services[it] }
        modules.forEach(::install)
        try {
            return block()
        } finally {
            modules.forEach(::uninstall)
            savedNames.clear(); savedServices.clear()
        }
    }

    private fun install(module: String) {
        names[module] = Tap::class.java.name
        services[module] = Tap()
    }

    private fun uninstall(module: String) {
        // Restores the saved entry, or removes the Tap's entry when nothing was saved.
        savedNames[module]?.let { names[module] = it } ?: names.remove(module)
        savedServices[module]?.let { services[module] = it } ?: services.remove(module)
    }

    /** Runs [call] on the router with [module] as it was, keeping any handler the router creates meanwhile. */
    private fun <T> passOn(module: String, call: () -> T): T {
        uninstall(module)
        try {
            return call()
        } finally {
            // Keeps any service the router created for the module during the call, so a later
            // restore puts that handler back rather than null. The name is not updated.
            savedServices[module] = services[module]
            install(module)
        }
    }

    class Tap : YRMiddleService() {
        private fun record(protocol: Map<String, String>?, parameters: Map<String, Any?>?): Call {
            val url = protocol!!.values.first { it.startsWith("yrcx://") }
            return Call(url, parameters?.let { HashMap(it) }).also { calls.add(it) }
        }

        private fun module(url: String) = url.removePrefix("yrcx://").substringBefore('/')

        override fun registerSelf(application: Application?) {}

        override fun request(protocol: Map<String, String>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> {
            val call = record(protocol, parameters)
            // Forwards the original parameters, not the recorded copy.
            return passOn(module(call.url)) { YRMiddleServiceManager.request(call.url, parameters) }.also { call.answer = it }
        }

        override fun requestAsync(protocol: Map<String, String>?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
            val call = record(protocol, parameters)
            passOn(module(call.url)) {
                // Records the answer before handing it to the caller's listener.
                YRMiddleServiceManager.requestAsync(call.url, parameters) { call.answer = it; listener?.onCall(it) }
            }
        }

        override fun listening(protocol: Map<String, String>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
            // Listening is forwarded but not recorded in `calls`.
            val url = protocol!!.values.first { it.startsWith("yrcx://") }
            passOn(module(url)) { YRMiddleServiceManager.listening(url, lifeCycle, parameters, listener) }
        }
    }
}
