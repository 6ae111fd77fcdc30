package com.braderix.yrrnbridge.testing

import android.content.Context
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.react.common.LifecycleState
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * Test helper doing the host's part of React Native (its JS engine and native bridge cannot load on
 * the JVM): a ReactApplicationContext whose catalyst instance records what native code sends to
 * JavaScript (device events, view events), and shadows that keep native maps' values in Java.
 * Tests using it run with [CONFIG_PACKAGE] instrumented and [SHADOWS].
 */
object ReactTestHost {
    const val CONFIG_PACKAGE = "com.facebook.react.bridge"

    /** A JS call recorded: module interface, method and arguments (native maps as plain maps). */
    class JsCall(val module: String, val method: String, val args: List<Any?>) {
        override fun toString() = "$module.$method$args"
    }

    val jsCalls: MutableList<JsCall> = Collections.synchronizedList(mutableListOf())

    /** The host's own modules a test gives the context (e.g. its UIManagerModule), by their class. */
    val nativeModules: MutableMap<Class<*>, NativeModule> = java.util.concurrent.ConcurrentHashMap()

    /** The contexts made and not yet destroyed by [destroyHosts]. */
    private val contexts: MutableList<ReactApplicationContext> = Collections.synchronizedList(mutableListOf())

    fun newContext(base: Context): ReactApplicationContext {
        jsCalls.clear()
        nativeModules.clear()
        val context = ReactApplicationContext(base)
        context.initializeWithInstance(catalyst())
        contexts.add(context)
        return context
    }

    /**
     * On the main thread: destroys each context made that a test left resumed or paused, as the host does when
     * its activity goes, so that its modules leave the SDK's event bus (which outlives the test) and tell no later
     * test's JS calls of that test's events.
     */
    fun destroyHosts() {
        val made = synchronized(contexts) { contexts.toList().also { contexts.clear() } }
        made.filter { it.lifecycleState != LifecycleState.BEFORE_CREATE }.forEach { it.onHostDestroy() }
    }

    private fun queueThread(): MessageQueueThread = proxy(MessageQueueThread::class.java) { method, args ->
        when (method) {
            "runOnQueue" -> { (args!![0] as Runnable).run(); true }
            "isOnThread" -> true
            else -> null
        }
    }

    private fun catalyst(): CatalystInstance {
        val queues = proxy(ReactQueueConfiguration::class.java) { method, _ ->
            if (method == "destroy") null else queueThread()
        }
        return proxy(CatalystInstance::class.java) { method, args ->
            when (method) {
                "getReactQueueConfiguration" -> queues
                "getJSModule" -> jsModule(args!![0] as Class<*>)
                "getNativeModule", "hasNativeModule" -> (args!![0] as? Class<*>)?.let { type ->
                    nativeModules[type].let { if (method == "hasNativeModule") it != null else it }
                }
                "isDestroyed" -> false
                "hasRunJSBundle" -> true
                else -> null
            }
        }
    }

    private fun jsModule(type: Class<*>): JavaScriptModule = proxy(type) { method, args ->
        jsCalls.add(JsCall(type.simpleName, method, args.orEmpty().map(::plain)))
        null
    } as JavaScriptModule

    /** A native map or array as the plain map or list its shadow recorded. */
    fun plain(value: Any?): Any? = when (value) {
        is WritableNativeMap -> Shadow.extract<ShadowWritableNativeMap>(value).values.mapValues { plain(it.value) }
        is WritableNativeArray -> Shadow.extract<ShadowWritableNativeArray>(value).values.map(::plain)
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, handler: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "toString" -> "fake ${type.simpleName}"
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args?.get(0)
                else -> handler(method.name, args).let { r -> if (r == null && method.returnType == Boolean::class.javaPrimitiveType) false else r }
            }
        } as T

    /** A Promise that keeps what it was settled with. */
    class RecordingPromise : Promise {
        @Volatile var resolved: Any? = null
        @Volatile var rejected: String? = null
        @Volatile var settled = false
        override fun resolve(value: Any?) { resolved = plain(value); settled = true }
        override fun reject(code: String?, message: String?) { rejected = "$code $message"; settled = true }
        override fun reject(code: String?, throwable: Throwable?) { rejected = "$code $throwable"; settled = true }
        override fun reject(code: String?, message: String?, throwable: Throwable?) { rejected = "$code $message"; settled = true }
        override fun reject(throwable: Throwable?) { rejected = "$throwable"; settled = true }
        override fun reject(throwable: Throwable?, userInfo: WritableMap?) { rejected = "$throwable"; settled = true }
        override fun reject(code: String?, userInfo: WritableMap) { rejected = "$code"; settled = true }
        override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) { rejected = "$code $throwable"; settled = true }
        override fun reject(code: String?, message: String?, userInfo: WritableMap) { rejected = "$code $message"; settled = true }
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) { rejected = "$code $message"; settled = true }
        @Deprecated("Deprecated in Java")
        override fun reject(message: String?) { rejected = message; settled = true }
    }

    val SHADOWS = arrayOf(ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class)
}

/** The native bridge's library is not loaded: nothing to initialise. */
@Implements(className = "com.facebook.react.bridge.ReactBridge", isInAndroidSdk = false)
class ShadowReactBridge {
    companion object {
        @JvmStatic
        @Implementation
        fun staticInit() {
        }
    }
}

/** React Native's native libraries (its JS engine) are not on the JVM: SoLoader loads none and fails on none. */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
class ShadowSoLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun init(context: android.content.Context, nativeExopackage: Boolean) {
        }

        @JvmStatic
        @Implementation
        fun loadLibrary(shortName: String): Boolean = true
    }
}

/** Maps and arrays made for native code are Java-only ones, which native code reads back as a device would (`Arguments.toBundle`). */
@Implements(className = "com.facebook.react.bridge.Arguments", isInAndroidSdk = false)
class ShadowArguments {
    companion object {
        @JvmStatic @Implementation fun createMap(): WritableMap = com.facebook.react.bridge.JavaOnlyMap()
        @JvmStatic @Implementation fun createArray(): com.facebook.react.bridge.WritableArray = com.facebook.react.bridge.JavaOnlyArray()
    }
}

/** Keeps a native map's values in Java. */
@Implements(value = WritableNativeMap::class, isInAndroidSdk = false)
class ShadowWritableNativeMap {
    val values = LinkedHashMap<String, Any?>()
    @Implementation fun putBoolean(key: String, value: Boolean) { values[key] = value }
    @Implementation fun putDouble(key: String, value: Double) { values[key] = value }
    @Implementation fun putInt(key: String, value: Int) { values[key] = value }
    @Implementation fun putNull(key: String) { values[key] = null }
    @Implementation fun putString(key: String, value: String?) { values[key] = value }
    @Implementation fun putMap(key: String, value: ReadableMap?) { values[key] = value }
    @Implementation fun putArray(key: String, value: ReadableArray?) { values[key] = value }
    @Implementation fun merge(source: ReadableMap) { values.putAll(if (source is WritableNativeMap) Shadow.extract<ShadowWritableNativeMap>(source).values else source.toHashMap()) }
}

/** Keeps a native array's values in Java. */
@Implements(value = WritableNativeArray::class, isInAndroidSdk = false)
class ShadowWritableNativeArray {
    val values = mutableListOf<Any?>()
    @Implementation fun pushNull() { values.add(null) }
    @Implementation fun pushBoolean(value: Boolean) { values.add(value) }
    @Implementation fun pushDouble(value: Double) { values.add(value) }
    @Implementation fun pushInt(value: Int) { values.add(value) }
    @Implementation fun pushString(value: String?) { values.add(value) }
    @Implementation fun pushArray(value: ReadableArray?) { values.add(value) }
    @Implementation fun pushMap(value: ReadableMap?) { values.add(value) }
}
