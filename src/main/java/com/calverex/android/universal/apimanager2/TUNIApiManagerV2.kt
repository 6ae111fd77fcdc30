/*
 * Routes calls from a plugin channel to plugin modules by name, creating each module lazily
 * through reflection and caching it for the life of the manager. Every public entry point hands
 * its work to the ApiInvoker. All reads and writes of the module map and the two lifecycle flags
 * happen inside those invoker blocks, as the GuardedBy annotations declare. Async and sync calls
 * resolve a module, look up a Method from ModuleInfoRepo, turn the params string into a bean and
 * invoke it, reporting outcomes through TUNIReportUtils. Lifecycle events fan out to every cached
 * module, and the flags they set decide whether later calls run and whether newly created modules
 * receive onContainerResume.
 */
package com.calverex.android.universal.apimanager2

import android.content.Intent
import androidx.annotation.GuardedBy
import com.alibaba.fastjson.JSON
import com.calverex.android.universal.apimanager.util.ParamTransformUtil
import com.calverex.android.universal.apimanager.util.TUNIChannelCallbackWrapper
import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ITUNIPermissionCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIReportUtils
import com.calverex.android.universal.base.ThingBaseUniPlugin
import com.calverex.smart.base.utils.ThingFileUtils
import com.calverex.smart.base.utils.ThingPathUtils
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.utilscore.logger.ThingLogUtil
import java.io.File
import java.lang.reflect.Method

/**
 * 代理调用逻辑主体
 */
class TUNIApiManagerV2 {

    /**
     * Keyed by module name. A null value records that creation failed, so getModuleByName does not
     * try to create that module again.
     */
    @GuardedBy("invoker")
    private val modules: MutableMap<String, ThingBaseUniPlugin?> = mutableMapOf()

    /**
     * True between a resume and the next pause. createModuleByName reads it so that a module
     * created while the container is resumed still gets onContainerResume.
     */
    @GuardedBy("invoker")
    private var containerResumed: Boolean = false

    /**
     * Set by onContainerDestroy and never reset. Afterwards callAsync, callSync, onActivityResult
     * and onRequestPermissionsResult do nothing.
     */
    @GuardedBy("invoker")
    private var containerDestroyed: Boolean = false

    private val invoker = ApiInvoker()

    fun callAsync(
        context: TUNIContext,
        moduleName: String,
        methodName: String,
        params: String?,
        success: ITUNIChannelCallback<String>,
        fail: ITUNIChannelCallback<String>
    ) {
        invoker.invokeNonBlocking {
            // A call after destroy is dropped without invoking success or fail, so the caller gets
            // no reply.
            if (containerDestroyed) {
                return@invokeNonBlocking
            }
            callAsyncInternal(context, moduleName, methodName, params, success, fail)
        }
    }

    fun callSync(
        context: TUNIContext,
        moduleName: String,
        methodName: String,
        params: String?
    ): String? {
        return invoker.invokeBlocking {
            if (containerDestroyed) {
                // Returns the same null as a failed call, so a caller cannot tell a destroyed
                // container from a missing module or method.
                return@invokeBlocking null
            }
            callSyncInternal(context, moduleName, methodName, params)
        }
    }

    fun getConstants(
        context: TUNIContext,
        success: ITUNIChannelCallback<String>,
        fail: ITUNIChannelCallback<String>
    ) {
        // Unlike the call paths, this is not gated on containerDestroyed.
        invoker.invokeNonBlocking {
            getConstantsInternal(context, success, fail)
        }
    }

    fun onActivityResult(
        context: TUNIContext,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        invoker.invokeNonBlocking {
            if (containerDestroyed) {
                return@invokeNonBlocking
            }
            onActivityResultInternal(context, requestCode, resultCode, data)
        }
    }

    fun onRequestPermissionsResult(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        invoker.invokeNonBlocking {
            if (containerDestroyed) {
                return@invokeNonBlocking
            }
            onRequestPermissionsResultInternal(context, requestCode, permissions, grantResults)
        }
    }

    fun onContainerPause(context: TUNIContext) {
        invoker.invokeNonBlocking {
            onContainerPauseInternal(context)
            // The flag changes only after every cached module has been notified.
            containerResumed = false
        }
    }

    fun onContainerResume(context: TUNIContext) {
        invoker.invokeNonBlocking {
            onContainerResumeInternal(context)
            containerResumed = true
        }
    }

    fun onContainerDestroy(context: TUNIContext) {
        invoker.invokeNonBlocking {
            onContainerDestroyInternal(context)
            // Set after the destroy callbacks and the temp cleanup, so later invoker blocks that
            // check it read true.
            containerDestroyed = true
        }
    }

    fun destroy() {
        invoker.invokeNonBlocking {
            destroyInternal()
        }
    }

    private fun callAsyncInternal(
        context: TUNIContext,
        moduleName: String,
        methodName: String,
        params: String?,
        success: ITUNIChannelCallback<String>,
        fail: ITUNIChannelCallback<String>
    ) {
        // 1. 找代理对象
        val proxy: ThingBaseUniPlugin? = getModuleByName(moduleName, context)
        // A missing module is reported with UNDEFINED_MODULE, and the error callback receives null
        // in place of the module name.
        if (null == proxy) {
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to "module $moduleName not found")
            )
            TUNIChannelErrorUtil.callback(
                context, null, methodName, params, fail, TUNIPluginError.UNDEFINED_MODULE
            )
            return
        }
        // 2. 找方法
        val proxyMethod: Method? = ModuleInfoRepo.getModuleMethod(moduleName, methodName)
        if (null == proxyMethod) {
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to "method $moduleName.$methodName not found")
            )
            TUNIChannelErrorUtil.callback(
                context, moduleName, methodName, params, fail, TUNIPluginError.UNDEFINED_METHOD
            )
            return
        }

        // Each wrapper binds the call's context, module, method and params to the caller's
        // callback. The module receives the wrappers, not the raw callbacks.
        val ctxSuccess = TUNIChannelCallbackWrapper(context, moduleName, methodName, params, success)
        val ctxFail = TUNIChannelCallbackWrapper(context, moduleName, methodName, params, fail)

        try {
            // The Method's parameter count must match the branch taken. With params null or "" it
            // is invoked with two arguments (success, fail), otherwise with three (bean, success,
            // fail). A mismatch makes invoke throw, which lands in the catch as METHOD_UNKNOWN.
            if (params.isNullOrEmpty()) {
                proxyMethod.invoke(proxy, ctxSuccess, ctxFail)
            } else {
                // 3. 调用带参方法, 传入对应的参数
                val paramsBean: Any? =
                    ParamTransformUtil.getParamBean(params)
                // A params string that ParamTransformUtil cannot turn into a bean fails with
                // INCORRECT_PARAM before the module is invoked.
                if (paramsBean == null) {
                    TUNIChannelErrorUtil.callback(
                        context, moduleName, methodName, params, fail, TUNIPluginError.INCORRECT_PARAM
                    )
                    return
                }

                proxyMethod.invoke(proxy, paramsBean, ctxSuccess, ctxFail)
            }
            // Reached when invoke returns without throwing. It does not mean the module has called
            // success yet, since the module replies through the wrappers.
            TUNIReportUtils.reportTTTFunctionCallSuccess(context, moduleName, methodName, params)
        } catch (e: Exception) {
            // Reflection wraps an exception thrown inside the module method in
            // InvocationTargetException, so module errors and argument mismatches both end up
            // here.
            TUNIChannelErrorUtil.callback(
                context, moduleName, methodName, params, fail, TUNIPluginError.METHOD_UNKNOWN
            )
            ThingLogUtil.e(TAG, "Failed to call $moduleName.$methodName", e)
        }
    }

    private fun callSyncInternal(
        context: TUNIContext,
        moduleName: String,
        methodName: String,
        params: String?
    ): String? {
        // 1. 找代理对象
        val proxy: ThingBaseUniPlugin? = getModuleByName(moduleName, context)
        // Unlike callAsyncInternal, a failure here only reports and returns null, because there is
        // no fail callback to call.
        if (null == proxy) {
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to "module $moduleName not found")
            )
            return null
        }
        // 2. 找方法
        val proxyMethod: Method? = ModuleInfoRepo.getModuleMethod(moduleName, methodName)
        if (null == proxyMethod) {
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to "method $moduleName.$methodName not found")
            )
            return null
        }
        try {
            // 3. 强制类型转换 params 对应到方法签名
            val realResult: Any? = if (params.isNullOrEmpty()) {
                proxyMethod.invoke(proxy)
            } else {
                val newParamsBean = ParamTransformUtil.getParamBean(params)
                proxyMethod.invoke(proxy, newParamsBean)
            }
            // 4. 返回结果转为 json 串
            val result: String = JSON.toJSONString(realResult)
            // The serialized result is reported both as a successful call and as the callback
            // payload.
            TUNIReportUtils.reportTTTFunctionCallSuccess(context, moduleName, methodName, params)
            TUNIReportUtils.reportTTTFunctionCallback(context, moduleName, methodName, params, result)
            return result
        } catch (e: Exception) {
            ThingLogUtil.e(TAG, "Failed to call $moduleName.$methodName", e)
            // Only e.message is reported, and it can be null for some exceptions.
            TUNIReportUtils.reportTTTFunctionCallFail(
                context, moduleName, methodName, params,
                mapOf("errorMsg" to e.message)
            )
        }
        // 5. 异常发生时 报 null
        return null
    }

    private fun getConstantsInternal(
        context: TUNIContext,
        success: ITUNIChannelCallback<String>,
        fail: ITUNIChannelCallback<String>
    ) {
        // Values are the raw objects returned by each getConstants method. They are serialized
        // together at the end.
        val methodKeyToModuleName: MutableMap<String, Any?> = mutableMapOf()
        // 1. 遍历类的预缓存数据, 找出所有 getConstants 方法
        ModuleInfoRepo.getModuleMethodsByName("getConstants").forEach {
            // This may create the module as a side effect and cache it for later calls.
            val proxy: Any? = getModuleByName(it.key, context)
            if (null == proxy) {
                ThingLogUtil.e(TAG, "Failed to get constant of module: ${it.key}")
                TUNIChannelErrorUtil.callback(context, fail, TUNIPluginError.METHOD_UNKNOWN)
                // One missing module aborts the whole collection: fail is called and success is
                // never invoked, even if other modules have already returned constants.
                return
            }

            try {
                val res = it.value.invoke(proxy)
                // 2. 调用每个 getConstants 方法 收集结果
                if (null != res) {
                    // The key is the instance's simple class name, not it.key, and a null result
                    // is left out of the map. For example, a module whose getConstants returns a
                    // map with two entries adds one key holding that whole map.
                    methodKeyToModuleName[proxy.javaClass.simpleName] = res
                }
            } catch (e: Exception) {
                ThingLogUtil.e(TAG, "Failed to get constant of module: ${it.key}", e)
                TUNIChannelErrorUtil.callback(context, fail, TUNIPluginError.METHOD_UNKNOWN)
                return
            }
        }
        // 3. 转换为 json
        val result: String = JSON.toJSONString(methodKeyToModuleName)
        success.invoke(result)
    }

    private fun onActivityResultInternal(
        context: TUNIContext,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only modules that already exist receive the result. Null entries are skipped, no module
        // is created here, and context is not used.
        modules.forEach {
            it.value?.apply {
                try {
                    onActivityResult(requestCode, resultCode, data)
                } catch (e: Exception) {
                    // A throwing module is logged and the loop moves on to the next one.
                    ThingLogUtil.e(
                        TAG,
                        "Failed to call onActivityResult on ${this.javaClass.toString()}", e
                    )
                }
            }
        }
    }

    private fun onRequestPermissionsResultInternal(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Permission results go only to this one module name, which is created here if it is not
        // cached yet. The result is ignored unless the instance implements
        // ITUNIPermissionCallback.
        val module = getModuleByName("TUNIAuthorizeManager", context)
        if (module is ITUNIPermissionCallback) {
            try {
                module.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } catch (e: Exception) {
                ThingLogUtil.e(
                    TAG,
                    "Failed to call onRequestPermissionsResult on ${module.javaClass.toString()}",
                    e
                )
            }
        }
    }

    private fun onContainerDestroyInternal(context: TUNIContext) {
        TUNIReportUtils.reportTTTLifecycle(context, "onContainerDestroy")
        modules.forEach {
            it.value?.apply {
                try {
                    onContainerDestroy()
                } catch (e: Exception) {
                    ThingLogUtil.e(
                        TAG,
                        "Failed to call onContainerDestroy on ${this.javaClass.toString()}", e
                    )
                }
            }
        }
        // When there is no extraEnv temp directory, the cleanup step is skipped.
        val tempDir = context.extraEnv?.tempDir ?: return
        val tempDirFile = File(tempDir)
        try {
            // The threshold is 2 * 1024 * 1024 * 1024 = 2,147,483,648 bytes. The 1024L literal
            // keeps the product from overflowing Int, where it would wrap to -2,147,483,648. The
            // directory is deleted only when it is larger than that.
            if (ThingPathUtils.getFolderSize(tempDirFile) > 2 * 1024L * 1024 * 1024) {
                ThingFileUtils.delete(tempDirFile)
            }
        } catch (e: Exception) {
            // The exception is not passed to the logger here, so only the message is recorded.
            ThingLogUtil.e("TUNIApiManager", "onContainerDestroy remove temp failed!!!")
        }
    }

    private fun onContainerPauseInternal(context: TUNIContext) {
        TUNIReportUtils.reportTTTLifecycle(context, "onContainerPause")
        modules.forEach {
            it.value?.apply {
                try {
                    onContainerPause()
                } catch (e: Exception) {
                    ThingLogUtil.e(
                        TAG,
                        "Failed to call onContainerPause on ${this.javaClass.toString()}", e
                    )
                }
            }
        }
    }

    private fun onContainerResumeInternal(context: TUNIContext) {
        TUNIReportUtils.reportTTTLifecycle(context, "onContainerResume")
        modules.forEach {
            it.value?.apply {
                try {
                    onContainerResume()
                } catch (e: Exception) {
                    ThingLogUtil.e(
                        TAG,
                        "Failed to call onContainerResume on ${this.javaClass.toString()}", e
                    )
                }
            }
        }
    }

    private fun destroyInternal() {
        modules.forEach {
            it.value?.apply {
                // Like the lifecycle callbacks, a throwing module does not stop the rest.
                try {
                    destroy()
                } catch (e: Exception) {
                    ThingLogUtil.e(
                        TAG,
                        "Failed to call destroy on ${this.javaClass.toString()}", e
                    )
                }
            }
        }
        // Clearing after the loop means the map does not change while it is being iterated.
        modules.clear()
        // The invoker is destroyed last, after module teardown has already run inside it.
        invoker.destroy()
    }

    @GuardedBy("invoker")
    private fun getModuleByName(moduleName: String, context: TUNIContext): ThingBaseUniPlugin? {
        // containsKey is needed because modules[moduleName] returns null both for an absent key
        // and for a cached failed creation.
        if (modules.containsKey(moduleName)) {
            return modules[moduleName]
        }

        // The result is cached even when it is null.
        return createModuleByName(moduleName, context).also { plugin ->
            modules[moduleName] = plugin
        }
    }

    @GuardedBy("invoker")
    private fun createModuleByName(moduleName: String, context: TUNIContext): ThingBaseUniPlugin? {

        val clazz: Class<*>? = ModuleInfoRepo.getModuleClass(moduleName)
        if (clazz == null) {
            ThingLogUtil.e(TAG, "Module class for $moduleName not found")
            return null
        }

        try {
            // getConstructor finds only a public constructor that takes exactly one TUNIContext.
            // Any other shape throws NoSuchMethodException, and the method returns null.
            val constructor =
                clazz.getConstructor(TUNIContext::class.java)
            // 传递参数为 插件执行上下文
            return (constructor.newInstance(context) as? ThingBaseUniPlugin)?.also {
                // Brings a module created mid-session up to the current state, since it missed the
                // earlier resume broadcast.
                if (containerResumed) {
                    it.onContainerResume()
                }
            }
        } catch (e: Exception) {
            ThingLogUtil.e(
                TAG, "Failed to create instance of $clazz for module $moduleName", e
            )
        }
        return null
    }

    companion object {
        private const val TAG = "TUNIApiManagerV2"
    }
}
