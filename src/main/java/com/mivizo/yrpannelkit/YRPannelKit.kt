/*
 * Answers the panel kit's middle-service calls. request answers synchronously. requestAsync
 * handles download and obtainrnview itself and runs any other function through request on the
 * single worker thread. listening adds or removes progress listeners per lifecycle. Every panel
 * function starts from YRPannelStore.specOf, and most go on to resolveBundle. Results and progress
 * are handed back through mainThread.
 */
package com.mivizo.yrpannelkit

import android.app.Application
import android.content.Intent
import com.dylanc.longan.application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.middleservice.YRMultiplesListen
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.mivizo.yrpannelkit.fragment.YRReactDelegate
import java.util.concurrent.Executors

/**
 * yrcx://yrpannelkit, the panel kit: finds a panel's JS bundle on the phone (or unpacks the bundled
 * zip), hands back the Intent of the panel host for it (loadpannel, loadpannel/v2) or a React root
 * view (obtainrnview), downloads a panel zip (download, progress through add/progress listeners),
 * and answers ishavevalidpanel, cleanallpannel and getactivityname.
 */
class YRPannelKit : YRMiddleService() {

    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass("yrpannelkit", YRPannelKit::class.java.name, "RN 面板容器组件")
    }

    /**
     * Only request's own functions are matched here. Download and obtainrnview are matched only in
     * requestAsync, so calling them through request gives the no-function error. cleanallpannel's
     * response carries the Boolean that cleanAll returns.
     */
    override fun request(protocol: Map<String, String?>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> = when {
        YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getactivityname", protocol) -> okResponse(YRPannelActivity::class.java.name)
        YRMiddleServiceUtil.checkServiceFunctionNameAssignable("ishavevalidpanel", protocol) -> isHaveValidPanel(parameters)
        YRMiddleServiceUtil.checkServiceFunctionNameAssignable("cleanallpannel", protocol) -> okResponse(YRPannelStore.cleanAll(application))
        YRMiddleServiceUtil.checkServiceFunctionNameAssignable("loadpannel", protocol) -> loadPannel(parameters)
        else -> errorNoFunctionResponse()
    }

    override fun requestAsync(protocol: Map<String, String?>?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        when {
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("download", protocol) -> download(parameters, listener)
            // The React root view is built through mainThread, since Android views are created on
            // the UI thread.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("obtainrnview", protocol) -> mainThread { listener?.onCall(obtainRnView(parameters)) }
            else -> worker.execute {
                val response = request(protocol, parameters)
                mainThread { listener?.onCall(response) }
            }
        }
    }

    override fun listening(protocol: Map<String, String?>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        // Replies go to the scCallBack_ listener when the caller passed one. Adding a listener
        // needs both a lifecycle and a listener, and removing one needs only the lifecycle.
        // Anything else sends an error to the reply or, failing that, to the listener.
        val reply = parameters?.get("scCallBack_") as? YRMiddleServiceListener
        when {
            YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("add/progress", protocol) && lifeCycle != null && listener != null -> {
                progressListeners.addListen(PROGRESS, lifeCycle, listener)
                reply?.onCall(okResponse(true))
            }
            YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("remove/progress", protocol) && lifeCycle != null -> {
                progressListeners.removeListen(PROGRESS, lifeCycle)
                reply?.onCall(okResponse(true))
            }
            else -> (reply ?: listener)?.onCall(errorParametersResponse("unknown listening"))
        }
    }

    /** {"data": Intent of the host} for the panel the parameters name; 1002 for an unknown panel. */
    private fun loadPannel(parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> {
        // resolveBundle can return a path with no file behind it yet. The intent is still returned
        // and the host activity reports the missing bundle. Only null, meaning an empty uiid or no
        // source at all, gives an error.
        val spec = YRPannelStore.specOf(parameters)
        val bundle = YRPannelStore.resolveBundle(application, spec)
            ?: return errorParametersResponse("unknown panel: ${spec.uiid.ifEmpty { "no uiid" }}")
        YRLog.d(TAG, "-->> loadpannel ${spec.uiid} bundle ${bundle.path} exists ${bundle.exists()}")
        // The download is only queued on the worker, so the host opens the bundle found now. A
        // newer version is picked up by a later load.
        downloadInBackgroundIfNew(spec)
        val intent = Intent(application, YRPannelActivity::class.java)
            .putExtra(YRPannelActivity.EXTRA_JS_PATH, bundle.path)
            .putExtra(YRPannelActivity.EXTRA_MODULE_NAME, spec.moduleName)
            .putExtra(YRPannelActivity.EXTRA_INIT_PARAMS, spec.initParams)
            .putExtra(YRPannelActivity.EXTRA_UIID, spec.uiid)
        return okResponse(mapOf("data" to intent))
    }

    /** {"data": ReactRootView} of the panel over the current activity. */
    private fun obtainRnView(parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> {
        val spec = YRPannelStore.specOf(parameters)
        val bundle = YRPannelStore.resolveBundle(application, spec)
            ?: return errorParametersResponse("unknown panel: ${spec.uiid.ifEmpty { "no uiid" }}")
        // Unlike loadpannel, a missing bundle is refused here, because the returned view has no
        // host to report it. Throwable is caught so that React Native failing to start becomes an
        // error response.
        if (!bundle.exists()) return errorParametersResponse("panel bundle missing: ${bundle.path}")
        val activity = YRActivityManager.getCurrentActivity() ?: return errorParametersResponse("no activity")
        return try {
            val view = YRReactDelegate(activity).apply { loadReactModule(spec.moduleName, bundle.path, spec.initParams) }.getReactRootView()
            if (view == null) errorParametersResponse("no root view") else okResponse(mapOf("data" to view))
        } catch (e: Throwable) {
            errorParametersResponse("React Native could not start: $e")
        }
    }

    /** {"state": 1000, "data": Boolean}: whether the panel (uiid, version when given) is on the phone. */
    private fun isHaveValidPanel(parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> {
        val spec = YRPannelStore.specOf(parameters)
        if (spec.uiid.isEmpty()) return okResponse(mapOf("state" to 1002, "data" to false))
        // The cloud version is used when given, otherwise the local one. If both are empty, any
        // installed version counts. Example: an empty remoteBundleVersion with
        // localJsBundleVersion "5.1.7" checks only the 5.1.7 folder.
        val version = spec.remoteVersion.ifEmpty { spec.localVersion }
        return okResponse(mapOf("state" to 1000, "data" to YRPannelStore.hasValidPanel(application, spec.uiid, version)))
    }

    /**
     * Progress goes to the registered progress listeners, not to [listener]. [listener] gets one
     * response on the main thread: uiid, remoteVersion and the bundle path on success, or an error
     * when the download throws.
     */
    private fun download(parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        val spec = YRPannelStore.specOf(parameters)
        worker.execute {
            val response = try {
                val bundle = YRPannelStore.download(application, spec) { percent -> notifyProgress(spec.uiid, percent) }
                okResponse(mapOf("uiid" to spec.uiid, "version" to spec.remoteVersion, "path" to bundle.path))
            } catch (e: Exception) {
                YRLog.e(TAG, "-->> download ${spec.uiid} failed: $e")
                errorParametersResponse("download failed: ${e.message}")
            }
            mainThread { listener?.onCall(response) }
        }
    }

    private fun downloadInBackgroundIfNew(spec: YRPannelStore.PanelSpec) {
        // The download is skipped when there is no URL or when the cloud version already has a
        // bundle. With an empty remoteVersion, any installed version skips it. Failures are only
        // logged.
        if (spec.remoteUrl.isEmpty() || YRPannelStore.hasValidPanel(application, spec.uiid, spec.remoteVersion)) return
        worker.execute {
            try {
                YRPannelStore.download(application, spec) { percent -> notifyProgress(spec.uiid, percent) }
            } catch (e: Exception) {
                YRLog.e(TAG, "-->> background download ${spec.uiid} failed: $e")
            }
        }
    }

    /**
     * Each percent is posted on the main thread to every listener registered under PROGRESS, as a
     * map of uiid and progress.
     */
    private fun notifyProgress(uiid: String, percent: Int) = mainThread {
        progressListeners.callBack(PROGRESS, okResponse(mapOf("uiid" to uiid, "progress" to percent)))
    }

    companion object {
        private const val TAG = "YRPannelKit"
        private const val PROGRESS = "progress"
        private val progressListeners = YRMultiplesListen()
        /**
         * With one thread, downloads and async requests run one at a time in the order they
         * arrive. Being a daemon thread, it does not keep the process alive.
         */
        private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "yrpannelkit").apply { isDaemon = true } }
    }
}
