package com.mivizo.base.middleservice

import com.mivizo.base.middleservice.YRMiddleServiceUtil.FUNCTION_NAME
import com.mivizo.base.middleservice.YRMiddleServiceUtil.SUB_FUNCTION_NAME
import com.mivizo.base.middleservice.YRMiddleServiceUtil.URL_NAME
import com.mivizo.base.middleservice.YRMiddleService.Companion.CODE_NO_SERVICE
import java.util.concurrent.ConcurrentHashMap

/**
 * The yrcx:// router. A URL yrcx://<module>/<function>[/<sub>] reaches the handler registered for
 * <module>; a module that no handler serves gets the failure answer.
 */
object YRMiddleServiceManager {
    private const val SCHEME = "yrcx://"
    private val classNames = ConcurrentHashMap<String, String>()
    private val services = ConcurrentHashMap<String, YRMiddleService>()

    /** Called by each handler's registerSelf; a later registration of the same [name] replaces the earlier one. */
    @JvmStatic
    fun registerServiceClass(name: String, className: String, desc: String) {
        if (classNames.put(name, className) != className) services.remove(name)
    }

    @JvmStatic
    fun request(url: String, params: Map<String, Any?>?): YRMiddleServiceResponse<*> {
        val (service, protocol) = resolve(url) ?: return noService(url)
        return service.request(protocol, HashMap(params.orEmpty())) ?: YRMiddleService.errorNoFunctionResponse<Any>()
    }

    @JvmStatic
    fun requestAsync(url: String, params: Map<String, Any?>?, fn: YRMiddleServiceListener?) {
        val (service, protocol) = resolve(url) ?: return run { fn?.onCall(noService(url)) }
        service.requestAsync(protocol, HashMap(params.orEmpty()), fn)
    }

    /** Adds or removes (by the route's function name) a listener of [caller], who must pass the same object to remove it. */
    @JvmStatic
    fun listening(route: String, caller: Any?, parames: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        val (service, protocol) = resolve(route) ?: return run { listener?.onCall(noService(route)) }
        service.listening(protocol, caller, HashMap(parames.orEmpty()), listener)
    }

    private fun noService(url: String) =
        YRMiddleServiceResponse<Any>(CODE_NO_SERVICE, "no service for $url", null)

    private fun resolve(url: String): Pair<YRMiddleService, HashMap<String, String>>? {
        if (!url.startsWith(SCHEME)) return null
        val parts = url.substring(SCHEME.length).split('/', limit = 3)
        val service = service(parts[0]) ?: return null
        val protocol = hashMapOf(URL_NAME to url, FUNCTION_NAME to parts.getOrElse(1) { "" })
        parts.getOrNull(2)?.let { protocol[SUB_FUNCTION_NAME] = it }
        return service to protocol
    }

    /** The serving instance of [module], created by class name on first use and configured once. */
    private fun service(module: String): YRMiddleService? {
        val className = classNames[module] ?: return null
        services[module]?.let { return it }
        synchronized(this) {
            services[module]?.let { return it }
            val service = try {
                Class.forName(className).getDeclaredConstructor().newInstance() as YRMiddleService
            } catch (e: ReflectiveOperationException) {
                return null
            }
            service.configurationInitialization()
            services[module] = service
            return service
        }
    }
}
