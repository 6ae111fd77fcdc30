package com.calverex.smart.dpcore.stat

/** The page templates' events: containers and providers made, providers that failed or were slow. */
object DPCStateEvent {

    fun trackInitContainer() {
        StateUtils.trackLifecycle(hashMapOf("type" to "container"))
    }

    fun trackInitProvider(providerName: String?) {
        StateUtils.trackLifecycle(hashMapOf("type" to "provider", "name" to (providerName ?: "")))
    }

    fun trackProviderException(providerName: String?, code: String) {
        StateUtils.trackException(hashMapOf("name" to (providerName ?: ""), "code" to code))
    }

    fun trackPerformanceProvider(providerName: String, time: Long) {
        StateUtils.trackPerformance(hashMapOf("name" to providerName, "time" to time.toString()))
    }
}
