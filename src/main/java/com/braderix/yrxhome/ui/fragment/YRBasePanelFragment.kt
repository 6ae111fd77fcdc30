/*
 * Base fragment that hosts a React Native panel inside a plain vertical LinearLayout. On creation
 * it subscribes to main-app events, and the first matching loadPanel event for this fragment's
 * panelUiidKey triggers loadPanel. loadPanel asks the panel view model for the locally stored
 * panel, falls back to the copy bundled in assets, starts the React module through mDelegate and
 * attaches its root view. After a successful load, loadPanelAfterDelay waits a per-panel delay,
 * fetches download info and hands it to an async panel-load request. Subclasses supply position,
 * panelKey and panelUiidKey, and the listener is removed in onDestroyView.
 */
package com.braderix.yrxhome.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.viewbinding.ViewBinding
import com.facebook.react.ReactRootView
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.google.gson.reflect.TypeToken
import com.braderix.yrxhome.helper.CommonUtil
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.ui.viewmodel.YRSmartHomeViewModel
import com.braderix.yrxhome.ui.viewmodel.YRSmartPanelViewModel

abstract class YRBasePanelFragment<VB : ViewBinding> : YRPanelFragment<VB>() {
    abstract val position: Int
    /**
     * panelKey selects the panel in every request and in delayTimeMap, while panelUiidKey is only
     * compared with fixed names in the event listener.
     */
    abstract val panelKey: String
    abstract val panelUiidKey: String


    private val panelViewModel: YRSmartPanelViewModel = YRSmartPanelViewModel()
    private val homeViewModel: YRSmartHomeViewModel = YRSmartHomeViewModel()

    /**
     * Wait in milliseconds before the network panel request, looked up by panelKey in
     * loadPanelAfterDelay; only these two keys have an entry.
     */
    private val delayTimeMap = mapOf(
        "app_me" to 1500, "app_message" to 3000
    )

    private var rootView: LinearLayout? = null
    private var rootViewTemp: LinearLayout? = null
    var reactRootView: ReactRootView? = null
    private var needShowLoading: Boolean = true

    /**
     * Each flag lets the matching loadPanel event load the panel once; onCreateView sets both to
     * true, so a recreated view loads again.
     */
    private var isFirstLoadMe = false
    private var isFirstLoadMessage = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Paired with removeMainPostEventListener in onDestroyView, so registration follows the
        // view's lifetime rather than the fragment's.
        addMainPostEventListener()
        isFirstLoadMe = true
        isFirstLoadMessage = true
        setThemeStyle(registerThemeStyle())
        setActivity(requireActivity())
        // The root is returned empty and stays empty until loadPanel adds the React root view to
        // it.
        rootView = LinearLayout(context)
        rootView?.let {
            it.orientation = LinearLayout.VERTICAL
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

        }
        return rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeMainPostEventListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tells the delegate each time the fragment is shown again after being hidden.
        if (!hidden) mDelegate?.onVisible()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        YRLog.d(tagKey, "-->> YRBasePanelFragment ${tagKey} onKeyDown  ")
        // The delegate sees the key first; if it consumes back, the default key handling is
        // skipped.
        if (mDelegate?.onBackPressed() == true) {
            return
        }
        super.onKeyDown(keyCode, event)
    }

    /**
     * Synchronously asks the middle service for this panel's local info, passing formAsset through
     * to pick the bundled copy. Only a response with code 1000 is used: its payload is
     * round-tripped through JSON into a map. Any other outcome yields an empty map, never null.
     */
    fun getAssertPanelInfo(formAsset: Boolean): Map<String, Any> {
        val panelMap = mutableMapOf<String, Any>()
        val paramsMap = mapOf<String, Any>(
            "panelKey" to panelKey,
            "formAsset" to formAsset,
        )
        val jsonResult = YRMiddleServiceManager.request(
            "yrcx://yrmainapp/getlocalpanelinfo",
            paramsMap,
        )
        if (jsonResult != null && jsonResult.code == 1000) {
            val resultMap = JsonConvertUtil.convertData(
                JsonConvertUtil.convertToJson(
                    jsonResult.responsed
                ),
                object : TypeToken<Map<String, Any>>() {}
            )
            if (!resultMap.isNullOrEmpty()) {
                panelMap.putAll(resultMap)
            }
        }
        YRLog.d(this::class.java.name, "-->> getAssertPanelInfo panelMap:$panelMap")
        return panelMap
    }

    fun addMainPostEventListener() {
        // Reduces main-app events to YRXHome/loadPanel messages whose data map has a panel entry,
        // and ignores everything once the fragment is destroyed.
        YRXHomeHelper.addMainEventListener(this) { stringMap ->
            if (isDestroy) {
                return@addMainEventListener
            }
            if (stringMap.isNullOrEmpty()) {
                return@addMainEventListener
            }
            val moduleName = DataFormatUtil.parseParamAsString(stringMap, "module_name")
            val event = DataFormatUtil.parseParamAsString(stringMap, "event")
            if (!"YRXHome".equals(moduleName, true) || !"loadPanel".equals(
                    event, true
                )
            ) {
                return@addMainEventListener
            }
            val panelMap =
                DataFormatUtil.parseParamAsMap(stringMap, "data") as? MutableMap<String, Any>
            if (panelMap.isNullOrEmpty()) return@addMainEventListener
            if (!panelMap.containsKey("panel")) {
                return@addMainEventListener
            }
            val panelKey = DataFormatUtil.parseParamAsString(panelMap, "panel")
            YRLog.d(this::class.java.name, "-->> addMainPostEventListener333 isFirstLoadMe=$isFirstLoadMe isFirstLoadMessage=$isFirstLoadMessage getPanelUiidKey=$panelUiidKey")
            // Both the event's panel name and this fragment's panelUiidKey must match, so only the
            // fragment hosting that panel reacts. Clearing the flag afterwards turns later
            // loadPanel events for it into no-ops until the view is recreated.
            if (panelKey == "YRActivityKit" && isFirstLoadMessage && panelUiidKey == "YRActivityKit") {
                YRLog.d(this::class.java.name, "-->> addMainPostEventListener333333 $panelUiidKey loadPanel")
                rootView?.let { loadPanel(it) }
                isFirstLoadMessage = false
            } else if (panelKey == "YRMePanel" && isFirstLoadMe && panelUiidKey == "YRMePannel") {
                YRLog.d(this::class.java.name, "-->> addMainPostEventListener333333 $panelUiidKey loadPanel")
                rootView?.let { loadPanel(it) }
                isFirstLoadMe = false
            }

        }
    }

    fun removeMainPostEventListener() {
        YRXHomeHelper.removeMainEventListener(this) {}
    }

    fun loadPanel(rootView: LinearLayout) {
        // Recursive helper. The first try (formAsset false) uses the stored panel; on any
        // result_code other than 100 it calls itself once with formAsset true. A failure on that
        // second try ends the attempt with no further action.
        fun getAssetsPanelView(formAsset: Boolean) {
            panelViewModel.getAssetsPanel(panelKey, getAssertPanelInfo(formAsset)) { assertPanelMap ->
                if (formAsset) {
                    YRLog.d(this::class.java.name, "-->> getAssetsPanelView panelKey: $panelKey formAsset:true assertPanelMap:$assertPanelMap")
                }
                if (DataFormatUtil.parseParamAsInt(assertPanelMap, "result_code") == 100) {
                    val resultIntent = assertPanelMap["result_data"] as Intent
                    val panelFile = resultIntent.getStringExtra("JS_PATH")
                    val moduleName = resultIntent.getStringExtra("moduleName")
                    val initParams = resultIntent.getStringExtra("initParams")
                    // The React module starts 10 ms later, but the root view below is fetched and
                    // attached right away, so it is already in the layout when the module loads.
                    Handler().postDelayed({
                        mDelegate?.loadReactModule(moduleName, panelFile, initParams)
                    }, 10L)
                    val view = mDelegate?.getReactRootView()
                    updateRootView(view, rootView)
                    // The two branches differ only in logging: either way the network refresh is
                    // scheduled after a successful local or asset load.
                    if (!formAsset) {
                        YRLog.d(this::class.java.name, "-->> getAssetsPanelView panelKey: $panelKey formAsset:$formAsset reactRootView:$reactRootView")
                        loadPanelAfterDelay()
                    } else {
                        YRLog.d(this::class.java.name, "-->> getAssetsPanelView panelKey: $panelKey panelFile:true reactRootView:$reactRootView")
                        loadPanelAfterDelay()
                    }
                } else if (!formAsset) {
                    // Retry with the panel bundled in the assets
                    getAssetsPanelView(true)
                }
            }
        }
        getAssetsPanelView(false)
    }

    /**
     * Attaches the React root view at a fixed size of full screen width and half screen height, so
     * a 1080x2400 display gives 1080x1200. Half a second later relayoutReactViews switches it to
     * MATCH_PARENT. A null argument only logs, and exceptions while adding the view are caught and
     * logged.
     */
    fun updateRootView(view: ReactRootView?, rootView: LinearLayout?) {
        try {
            if (view == null || rootView == null) {
                YRLog.d(this::class.java.name, "-->> updateRootView view or rootView is null")
                return
            }
            reactRootView = view
            reactRootView?.let { reactRootView ->
                val width = (application.resources.displayMetrics.widthPixels).toInt()
                val height =  (application.resources.displayMetrics.heightPixels * 0.5).toInt()
                val param = LinearLayout.LayoutParams(width,height)
                reactRootView.layoutParams = param

                rootView.addView(reactRootView)
                rootView.invalidate()
                rootView.requestLayout()
                CommonUtil.runAfterDelay(500) { relayoutReactViews(this@YRBasePanelFragment, rootView) }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            YRLog.d(this::class.java.name, "-->> updateRootView Exception:$ex")
        }
    }

    /**
     * Gives every ReactRootView child of the root MATCH_PARENT in both directions and forces a new
     * layout pass, leaving other children alone. Returns early if the fragment was destroyed
     * during the delay.
     */
    private fun relayoutReactViews(
        panelFragment: YRBasePanelFragment<*>,
        rootView: LinearLayout,
    ) {
        if (panelFragment.isDestroy) return
        for (i in 0 until rootView.childCount){
            val childView = rootView.getChildAt(i)
            if (childView is ReactRootView) {
                rootView[i].layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                rootView[i].invalidate()
                rootView[i].requestLayout()
            }

        }
        rootView.invalidate()
        rootView.requestLayout()
    }


    private fun logPanelDownloadResponse(panelFragment: YRBasePanelFragment<*>, response: YRMiddleServiceResponse<*>?) {
        YRLog.d(panelFragment.javaClass.name, "-->> downloadPanel panelKey:${panelFragment.panelKey}  response:$response ")
    }

    /**
     * Fire-and-forget: the async response is only logged and nothing in the fragment is updated.
     */
    fun requestLoadPanel(panelMap: Map<String, Any?>) {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrpannelkit/loadpannel",
            panelMap
        ) {
            logPanelDownloadResponse(this, it)
        }
    }

    /**
     * Destruction is checked both before the request and in its callback, because the fragment can
     * be destroyed while download info is pending.
     */
    private fun loadNetPanel(panelFragment: YRBasePanelFragment<*>) {
        if (panelFragment.isDestroy) {
            return
        }
        panelFragment.panelViewModel.getPanelDownloadInfo(panelFragment.panelKey) { panelMap ->
            YRLog.d(panelFragment.javaClass.name, "-->> getPanelView panelKey: ${panelFragment.panelKey} loadNetPanel panelMap:$panelMap")
            if (panelFragment.isDestroy) {
                return@getPanelDownloadInfo
            }
            // Only result_code 100 with a non-empty result_data map leads to a load request;
            // anything else is dropped without retry.
            val isSuccess = DataFormatUtil.parseParamAsInt(panelMap, "result_code") == 100
            if (isSuccess) {
                val panelDownloadMap = DataFormatUtil.parseParamAsMap(panelMap, "result_data")
                if (panelDownloadMap.isNotEmpty()){
                    panelFragment.requestLoadPanel(panelDownloadMap)
                }
            }
        }
    }



    /**
     * Runs after each successful panel load. For example, panelKey app_message waits 3000 ms and
     * app_me waits 1500 ms before loadNetPanel runs.
     */
    fun loadPanelAfterDelay() {
        fun doLoadNetPanel() {
            loadNetPanel(this)
        }
        val delayTime = DataFormatUtil.parseParamAsInt(delayTimeMap, panelKey)
        CommonUtil.runAfterDelay(delayTime) { doLoadNetPanel() }
    }
}
