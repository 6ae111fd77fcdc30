/*
 * Loads the module table once from a JSON asset, then resolves each module's class and public
 * methods by reflection and caches every lookup. setContext must be called before the first lookup
 * or initialize, because the table is read lazily through that context. Misses are cached as well,
 * as identity sentinels that are never returned to callers, so a failed class or method lookup is
 * not retried. initialize may run only once, and it can warm the class cache on a background
 * executor.
 */
package com.calverex.android.universal.apimanager2

import android.content.Context
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.apimanager.TUNIModuleInfo
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.utilscore.logger.ThingLogUtil
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Caches the module configuration read from the JSON asset file.
 */
internal object ModuleInfoRepo {

    private const val MODULE_INFO_FILE_NAME = "thing_plugin_config.json"
    private const val TAG = "ModuleInfoRepo"

    /**
     * Module info read from the asset file on first access
     */
    @Volatile
    private var _moduleInfoMap: Map<String, TUNIModuleInfo>? = null

    @Volatile
    private lateinit var appContext: Context

    /**
     * Double-checked locking on the volatile field means the asset is read at most once, and an
     * empty map from a failed read is cached like a good one, so it is never reread.
     */
    private fun ensureModuleInfoMap(): Map<String, TUNIModuleInfo> {
        return _moduleInfoMap ?: synchronized(this) {
            _moduleInfoMap ?: readModuleInfoFromAsset(appContext).also {
                _moduleInfoMap = it
            }
        }
    }

    /**
     * These sentinels are compared by identity only, and storing one marks a module or method as
     * missing.
     */
    private val INVALID_MODULE_INFO = TUNIModuleInfo()
    private val INVALID_MODULE_CLASS: Class<*> = Any::class.java
    private val INVALID_MODULE_METHOD = try {
        Any::class.java.getMethod("toString")
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("This should never happen")
    }

    private var initialized = AtomicBoolean(false)
    private val moduleClassMap = ConcurrentHashMap<String, Class<*>>()
    private val moduleMethodMap = ConcurrentHashMap<String, ConcurrentHashMap<String, Method>>()

    @GuardedBy("this")
    private fun readModuleInfoFromAsset(context: Context): Map<String, TUNIModuleInfo> {
        // Expects a top-level object whose thing_plugins object maps module names to info objects;
        // any exception, including a non-string key, discards the whole table and yields an empty
        // map.
        return try {
            val reader = InputStreamReader(context.assets.open(MODULE_INFO_FILE_NAME), Charsets.UTF_8)
            val content = reader.buffered().use { it.readText() }
            val thingPlugins =
                JSON.parseObject(content)?.get("thing_plugins") as? MutableMap<*, *>
            val result = LinkedHashMap<String, TUNIModuleInfo>()
            thingPlugins?.forEach { it ->
                val (moduleName, item) = it.key as String to (it.value as JSONObject?)
                // An entry that parses to null is kept as INVALID_MODULE_INFO, which
                // getModuleClass treats as absent.
                val moduleInfo = JSON.parseObject(
                    item?.toJSONString(),
                    TUNIModuleInfo::class.java
                ) ?: INVALID_MODULE_INFO
                result[moduleName] = moduleInfo
            }
            result
        } catch (e: Exception) {
            ThingLogUtil.e(TAG, "Failed to read module config from assets: ${e.message}")
            mapOf()
        }
    }

    /**
     * Get the class corresponding to the module, or null if not found
     */
    @AnyThread
    fun getModuleClass(moduleName: String): Class<*>? {
        val cachedResult = moduleClassMap[moduleName]
        if (cachedResult != null) {
            return cachedResult.takeIf { it !== INVALID_MODULE_CLASS }
        }
        // Names absent from the table are not cached here, so each such call repeats the map
        // lookup.
        val moduleInfo = ensureModuleInfoMap()[moduleName]?.takeIf { it !== INVALID_MODULE_INFO }
            ?: return null
        // Only Exception subclasses are caught; an Error thrown while loading the class propagates
        // and caches nothing.
        val clazz = try {
            Class.forName(moduleInfo.name)
        } catch (e: Exception) {
            ThingLogUtil.e(TAG, "Failed to parse module class for $moduleName: ${e.message}")
            null
        }
        moduleClassMap[moduleName] = clazz ?: INVALID_MODULE_CLASS
        return clazz
    }

    /**
     * Get the public flat method on the module class, or null if not found
     */
    @AnyThread
    fun getModuleMethod(moduleName: String, methodName: String): Method? {
        val clazz = getModuleClass(moduleName) ?: return null
        val methodCache = moduleMethodMap.getOrPut(moduleName) { ConcurrentHashMap() }
        methodCache[methodName]?.let { method -> return method.takeIf { it !== INVALID_MODULE_METHOD } }
        val method = try {
            // methods lists public methods, inherited ones included, and the first name match
            // wins, so of two overloads such as send(String) and send(Int) only one is returned.
            clazz.methods.find { it.name == methodName }?.also { it.isAccessible = true }
        } catch (e: Exception) {
            ThingLogUtil.e(TAG, "Failed to create method: $moduleName.$methodName", e)
            null
        }
        methodCache[methodName] = method ?: INVALID_MODULE_METHOD
        return method
    }

    /**
     * @return Map{ moduleName : methods}
     */
    @AnyThread
    fun getModuleMethodsByName(methodName: String): Map<String, Method> {
        // Walks modules in file order, and a module with no class or no such method is left out of
        // the result.
        val result = mutableMapOf<String, Method>()
        ensureModuleInfoMap().keys.forEach {
            val method = getModuleMethod(it, methodName)
            if (method != null) {
                result[it] = method
            }
        }
        return result
    }

    fun initialize(eager: Boolean) {
        if (!initialized.compareAndSet(false, true)) {
            throw IllegalStateException("ModuleInfoRepo is already initialized")
        }

        val moduleInfoMap = ensureModuleInfoMap() // read from asset

        if (eager) {
            // Only classes are preloaded here; methods are still resolved on their first request.
            ThreadEnv.computation().execute {
                moduleInfoMap.keys
                    .forEach { getModuleClass(it) }
            }
        }
    }

    fun setContext(context: Context) {
        appContext = context.applicationContext
    }
}
