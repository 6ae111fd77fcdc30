/*
 * Builds crash reporting on top of ThingCrash. init registers a report callback for each enabled
 * capture type and creates interceptors from class names. It then starts page tracking and finally
 * initializes ThingCrash with those interceptors. reportCrash works separately: on an IO thread it
 * encodes each native tombstone left on disk, sends it through ReportService, and deletes the
 * file.
 */
package com.calverex.smart.crashcaught.report

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.crashcaught.ICrashInterceptor
import com.calverex.smart.crashcaught.ThingCrash
import com.calverex.smart.crashcaught.ThingCrashConfig
import com.calverex.smart.crashcaught.TombstoneManager
import com.calverex.smart.crashcaught.TombstoneParser
import com.calverex.smart.crashcaught.report.callback.ReportAnrCallback
import com.calverex.smart.crashcaught.report.callback.ReportJavaCrashCallback
import com.calverex.smart.crashcaught.report.callback.ReportNativeCrashCallback
import com.calverex.smart.crashcaught.report.util.Base64
import com.calverex.smart.crashcaught.report.util.compress
import java.io.File
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Keep
object CrashReportInit {


    @JvmStatic
    var appId: String = ""

    private val pageLifecycleCallbacks: PageLifecycleCallbacks by lazy {
        PageLifecycleCallbacks()
    }

    /**
     * Returns the tracker's current array; unused slots hold empty strings.
     */
    internal val pageHistory: Array<String>
        get() = pageLifecycleCallbacks.history

    internal val isAppForeground: Boolean
        get() = pageLifecycleCallbacks.isAppForeground

    /**
     * Shared across calls, so each init call adds new instances to those already present.
     */
    private val interceptors: MutableList<ICrashInterceptor> = mutableListOf()

    @JvmStatic
    fun appendLogcat(logcat: Boolean) {
        ThingCrash.appendLogcat = logcat
    }

    @JvmStatic
    @JvmOverloads
    fun init(application: Application, config: ThingCrashConfig = ThingCrashConfig.Default,
             interceptors: List<String>? = null) {

        // Callbacks are registered before ThingCrash.init, so the reporters are in place by the
        // time the handlers start.
        if (config.openJavaCrashCaught) {
            ThingCrash.registerJavaCrashCallback(ReportJavaCrashCallback(application))
        }
        if (config.openNativeCrashCaught) {
            ThingCrash.registerNativeCrashCallback(ReportNativeCrashCallback(application))
        }
        if (config.openAnrCaught) {
            ThingCrash.registerAnrCallback(ReportAnrCallback(application))
        }
        interceptors?.let {
            interceptors.forEach { classFullName ->
                try {
                    // A name that fails to load or construct is skipped silently. A class needs a
                    // no-argument constructor, and an instance that is not an ICrashInterceptor is
                    // dropped.
                    val clazz = Class.forName(classFullName)
                    val constructor = clazz.getDeclaredConstructor()
                    constructor.isAccessible = true
                    val instance = constructor.newInstance()
                    if (instance is ICrashInterceptor) {
                        CrashReportInit.interceptors.add(instance)
                    }
                } catch (e: Exception) {
                }
            }
        }
        application.registerActivityLifecycleCallbacks(pageLifecycleCallbacks)
        // Passes the mutable list itself, not a copy.
        ThingCrash.init(application, config, CrashReportInit.interceptors)
    }

    @JvmStatic
    fun reportCrash(context: Context) {
        // Returns at once; the tombstones are read and sent later on the IO executor.
        ThreadEnv.io().execute {
            val tombstones: Array<File> = TombstoneManager.getNativeTombstones()
            tombstones.forEach { tombstoneFile ->
                try {
                    val map = TombstoneParser.parse(tombstoneFile)
                    val crashJson = JSONObject(map as Map<String, Any>).toString()
                    // Encoding pipeline: the JSON becomes UTF-8 bytes and then Base64 text. That
                    // text is compressed, and the result is Base64-encoded again.
                    var crash = String(Base64.encodeBase64(crashJson.toByteArray(charset("UTF-8"))))
                    crash = String(Base64.encodeBase64(compress(crash)))
                    ReportService.reportNativeCrash(context, crash)
                    // A file is deleted only after reportNativeCrash returns without throwing, so
                    // a failed file remains for the next call.
                    TombstoneManager.deleteTombstone(tombstoneFile)
                } catch (e: Exception) {
                    // The catch is per file, so one bad tombstone does not stop the rest.
                    e.printStackTrace()
                }
            }
        }
    }
}
