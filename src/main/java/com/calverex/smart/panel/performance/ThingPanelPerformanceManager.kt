/*
 * Singleton that drives a web performance window through a service looked up from the micro
 * service manager on every call. Show and update join their lines into one string before passing
 * it on, and hide only closes the window. Each call does nothing when the service is missing.
 */
package com.calverex.smart.panel.performance

import android.app.Activity
import android.content.Context
import com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService
import com.calverex.smart.api.service.MicroServiceManager

class ThingPanelPerformanceManager private constructor() {

    companion object {

        private const val TAG = "ThingPanelPerformanceManager"

        @JvmStatic
        fun instance(): ThingPanelPerformanceManager {
            // Double-checked locking: the volatile field is read without the lock first, then
            // checked again inside it, so only one instance is ever created.
            return mInstance ?: synchronized(this) {
                mInstance ?: ThingPanelPerformanceManager().also { mInstance = it }
            }
        }

        @Volatile
        private var mInstance: ThingPanelPerformanceManager? = null
    }

    @JvmOverloads
    fun showPerformance(context: Context?, performanceParams: Map<String, Any>, vararg lines: String) {
        val stringBuffer = StringBuilder()
        // Each line ends with a newline, so lines a and b become "a\nb\n", and no lines give an
        // empty string.
        for (string in lines) {
            stringBuffer.append(string).append("\n")
        }
        val performanceService: IWebPerformanceService? = MicroServiceManager.getInstance().findServiceByInterface(IWebPerformanceService::class.java.name)
        // A null context skips opening rather than failing.
        if (performanceService != null && context != null) {
            performanceService.openPerformanceWindow(context, stringBuffer.toString(), performanceParams)
        }
    }

    fun hidePerformance(context: Context?) {
        val performanceService: IWebPerformanceService? = MicroServiceManager.getInstance().findServiceByInterface(IWebPerformanceService::class.java.name)
        if (performanceService != null && context != null) {
            performanceService.closePerformanceWindow(context)
        }
    }

    fun updatePerformance(context: Context?, vararg lines: String) {
        val stringBuffer: StringBuilder = StringBuilder()
        for (string in lines) {
            stringBuffer.append(string).append("\n")
        }
        val performanceService: IWebPerformanceService? = MicroServiceManager.getInstance().findServiceByInterface(IWebPerformanceService::class.java.name)
        // Unlike show and hide, a context that is not an Activity also makes this return without
        // updating, and no extra parameters are sent.
        if (performanceService != null) {
            // Updating the window needs an Activity
            val activity = context as? Activity ?: return
            performanceService.updatePerformanceData(activity, stringBuffer.toString(), null)
        }
    }

}
