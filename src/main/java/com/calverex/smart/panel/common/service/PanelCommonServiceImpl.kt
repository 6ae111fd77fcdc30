/*
 * Manages the panel add-ons for each host activity and runs a chain of asynchronous checks when a
 * panel is created. Hosts whose environments share a token share one add-on list. That list is
 * created on the first binding for the token and destroyed when the last binding for it is
 * removed. On panel creation, a lifecycle observer starts the policy agreement query. Its result
 * leads to a policy prompt, a child certification prompt, or the guide query, and each reaches the
 * panel host through weakly held callbacks that drop results once the host is collected or
 * destroyed.
 */
package com.calverex.smart.panel.common.service

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.panel.common.ai.AIAgentAddOnImpl
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.PanelGuideSupport
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow
import com.calverex.smart.panel.common.api.addon.PanelAddOn
import com.calverex.smart.panel.common.guide.Navigator
import com.calverex.smart.panel.common.guide.PanelGuideBusiness
import com.calverex.smart.panel.common.guide.PanelGuideImage
import com.calverex.smart.panel.common.guide.PanelGuideResp
import com.calverex.smart.panel.common.guide.PanelImageGuideActivity
import com.calverex.smart.panel.common.guide.PanelVideoGuideActivity
import com.calverex.smart.panel.common.policyAuthorize.DevicePrivatePolicyInfo
import com.calverex.smart.panel.common.policyAuthorize.PanelPolicyAgreeInfo
import com.calverex.smart.panel.common.policyAuthorize.PanelPolicyBusiness
import com.calverex.smart.panel.common.policyAuthorize.ParentAuthorizeInfo
import com.calverex.smart.panel.common.policyAuthorize.PolicyAuthorizeFragment
import com.calverex.smart.panel.common.policyAuthorize.utils.VerifyExpireTimeHelper
import com.calverex.smart.panel.common.risk.RiskTipAddOnImpl
import com.calverex.smart.panel.commons.R
import com.calverex.smart.thingmodule_annotation.ThingService
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.WeakHashMap

/**
 * Registered under the abstract PanelCommonService name, so callers get this implementation
 * through the service lookup rather than by constructing it.
 */
@ThingService("com.calverex.smart.panel.common.api.PanelCommonService")
class PanelCommonServiceImpl : PanelCommonService() {

    /**
     * Resolved on first use. userSessionId goes through the safe call here, so a missing plugin or
     * user gives a null session id rather than an exception.
     */
    private val userPlugin by lazy {
        PluginManager.service(IThingUserPlugin::class.java)
    }
    /**
     * Maps each env.token to the add-on list shared by every binding with that token. An entry is
     * added by initPanelAddons and removed by destroyPanelAddons when no binding for the token
     * remains.
     */
    private val addOnMap = hashMapOf<Any, List<PanelAddOn>>()
    /**
     * Weak keys let an activity that never reaches destroyPanelAddons be collected along with its
     * binding. The map also acts as the "already bound" check in initPanelAddons.
     */
    private val activities = WeakHashMap<Activity, AddOnBinding>()

    /**
     * Returns null without side effects for hosts that are not AppCompatActivity or are already
     * bound. Example: hosts A and B with token T. A creates the list, gets firstBinding set, and
     * runs onCreateAddOn. B reuses the same list with no onCreateAddOn call. Both then run
     * AddOnStartFlow.
     */
    override fun initPanelAddons(
        host: Activity,
        env: AddOnEnv,
        args: Bundle,
        containerId: Int
    ): List<PanelAddOn>? {
        if (host !is AppCompatActivity || activities.containsKey(host)) {
            return null
        }
        val binding = AddOnBinding(host, env, args, containerId)
        activities[host] = binding
        // The lambda runs only when the token has no entry, so firstBinding is set, and
        // onCreateAddOn is called, only for the binding that creates the list.
        val addons = addOnMap.getOrPut(env.token) {
            binding.firstBinding = true
            val addOnList = createAddOnList(env)
            addOnList.forEach { it.onCreateAddOn(binding) }
            addOnList
        }
        // Runs for every new binding, whether its add-on list was just created or reused.
        AddOnStartFlow(binding, addons).proceed()
        return addons
    }

    /**
     * Calls onExit for the departing binding. It then counts the bindings left with the same
     * token; that count already excludes this one, because it was removed first. Example: A and B
     * share T. Destroying A gives count 1, so only onExit runs. Destroying B gives count 0, so
     * onDestroyAddOn runs on every add-on and T's entry is dropped.
     */
    override fun destroyPanelAddons(host: Activity) {
        val binding = activities.remove(host) ?: return
        val addonList = addOnMap[binding.env.token] ?: return
        addonList.forEach { it.onExit(binding) }
        val token = binding.env.token
        // Entries whose activities were garbage collected drop out of the WeakHashMap, so they are
        // not counted as live bindings here.
        val count = activities.values.count {
            it.env.token == token
        }
        if (count == 0) {
            addonList.forEach {
                it.onDestroyAddOn()
            }
            addOnMap.remove(binding.env.token)
        }
    }

    /**
     * Returns null when the host was never bound or is already destroyed; otherwise searches the
     * list for that host's token.
     */
    override fun <T : PanelAddOn> findAddOn(host: Activity, addOnType: Class<T>): T? {
        val binding = activities[host] ?: return null
        return findAddOn(binding.env.token, addOnType)
    }

    override fun <T : PanelAddOn> findAddOn(token: Any, addOnType: Class<T>): T? {
        // Returns the first add-on that is an instance of addOnType, subclasses included. The
        // isInstance check is what makes the unchecked cast hold.
        return addOnMap[token]?.find { addOnType.isInstance(it) } as T?
    }

    /**
     * The observer is added to the host's lifecycle and never removed. Its onCreate runs once per
     * lifecycle, so the policy chain starts at most once per registration.
     */
    override fun notifyPanelCreated(panelHost: PanelGuideSupport) {
        val lifecycle = panelHost.lifecycle
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                val deviceId = panelHost.provideDeviceId()
                val pid = panelHost.provideProductId()
                // Without both ids the policy chain, and with it the guide check, is skipped
                // entirely.
                if (deviceId != null && pid != null) {
                    checkPolicyTip(deviceId, pid, PanelPolicyTipCallbackImpl(panelHost))
                }
            }
        })
    }

    /**
     * RnApp gets one add-on and MiniApp gets two. Any other environment gets an empty list, which
     * is still stored under its token.
     */
    private fun createAddOnList(env: AddOnEnv): List<PanelAddOn> {
        return when (env) {
            is AddOnEnv.RnApp -> listOf(RiskTipAddOnImpl())
            is AddOnEnv.MiniApp -> listOf(RiskTipAddOnImpl(), AIAgentAddOnImpl())
            else -> emptyList()
        }
    }

    // AI设备使用协议
    private fun checkPolicyTip(
        deviceId: String,
        pid: String,
        callback: PanelPolicyTipCallback
    ) {
        // First step of the chain. agreeResult 0 with a non-empty code list fetches the policy
        // texts, and 1 moves on to the child certification check. Any other value, a null result,
        // or a failure ends the chain here, so no guide check follows.
        policyBusiness.getDeviceAgreeRecord(
            deviceId,
            pid,
            object : Business.ResultListener<PanelPolicyAgreeInfo> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: PanelPolicyAgreeInfo?,
                    apiName: String?
                ) {
                    bizResult?.agreeResult?.let {
                        val codes = bizResult.agreementCodeList
                        if (it == 0 && !codes.isNullOrEmpty()) {
                            getDevicePrivatePolicyList(deviceId, pid, codes, callback)
                        } else if (it == 1) {
                            checkChildCertification(deviceId, pid, callback)
                        }
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: PanelPolicyAgreeInfo?,
                    apiName: String?
                ) {
                    L.e(
                        TAG,
                        "checkPolicyTip failed: ${bizResponse?.errorCode}, ${bizResponse?.errorMsg}"
                    )
                }
            })
    }

    private fun checkChildCertification(
        deviceId: String,
        pid: String,
        callback: PanelPolicyTipCallback
    ) {
        // A true result fetches the user's certification state. A false result or a failure
        // reports (null, null, true), which sends the callback straight to the guide check. A null
        // result ends the chain.
        policyBusiness.isSupportChildCertification(
            pid,
            object : Business.ResultListener<Boolean> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    bizResult?.let {
                        if (it) {
                            getChildCertification(deviceId, pid, callback)
                        } else {
                            callback.onPanelPolicyTipResult(deviceId, pid, null, null, true, null)
                        }
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    callback.onPanelPolicyTipResult(deviceId, pid, null, null, true, null)
                }
            })
    }

    private fun getDevicePrivatePolicyList(
        deviceId: String,
        pid: String,
        agreementCodeList: List<String>,
        callback: PanelPolicyTipCallback
    ) {
        // Only reached when agreement codes exist. On success the host is told authorization is
        // needed; on failure the chain stops.
        policyBusiness.getDevicePrivatePolicyList(
            pid,
            agreementCodeList,
            object :
                Business.ResultListener<ArrayList<DevicePrivatePolicyInfo>> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DevicePrivatePolicyInfo>?,
                    apiName: String?
                ) {
                    bizResult?.let {
                        val filter = ArrayList<DevicePrivatePolicyInfo>().apply {
                            bizResult.forEach {
                                // Entries missing any of title, agreementCode or version do not
                                // count toward deciding whether to prompt.
                                if (!it.title.isNullOrEmpty() && !it.agreementCode.isNullOrEmpty() && !it.version.isNullOrEmpty()) {
                                    add(it)
                                }
                            }
                        }
                        // (true, null, null) takes the isNeedAuthorize branch of the callback,
                        // which hands the authorize object to onPanelPolicyAgreeAvailable.
                        if (filter.isNotEmpty()) {
                            callback.onPanelPolicyTipResult(
                                deviceId,
                                pid,
                                true,
                                null,
                                null,
                                PanelPolicyAuthorizeImpl(deviceId, pid, bizResult)
                            )
                        }
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DevicePrivatePolicyInfo>?,
                    apiName: String?
                ) {
                }
            })
    }

    private fun getChildCertification(
        deviceId: String,
        pid: String,
        callback: PanelPolicyTipCallback
    ) {
        // Takes no device or product id, so the result describes the current user's certification,
        // not the device's.
        policyBusiness.getChildCertification(
            object : Business.ResultListener<ParentAuthorizeInfo> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ParentAuthorizeInfo?,
                    apiName: String?
                ) {
                    // A null result or an authorizeResult of 0 reports (false, true, null), which
                    // the callback routes to onPanelChildCertificationAvailable.
                    if (bizResult == null || bizResult.authorizeResult == 0) {
                        callback.onPanelPolicyTipResult(
                            deviceId,
                            pid,
                            false,
                            true,
                            null, PanelPolicyAuthorizeImpl(deviceId, pid, null)
                        )
                    } else if (bizResult.verifyType == 2 && VerifyExpireTimeHelper.isExpired(
                            bizResult.expireTime
                        )
                    ) {
                        // With verifyType 2, an expired certification is reported the same way as
                        // a missing one.
                        callback.onPanelPolicyTipResult(
                            deviceId,
                            pid,
                            false,
                            true,
                            null,
                            PanelPolicyAuthorizeImpl(deviceId, pid, null)
                        )
                    } else {
                        // Any other certification state reports (null, null, true), so the guide
                        // check runs; the authorize object is ignored on that path.
                        callback.onPanelPolicyTipResult(
                            deviceId,
                            pid,
                            null,
                            null,
                            true,
                            PanelPolicyAuthorizeImpl(deviceId, pid, null)
                        )
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ParentAuthorizeInfo?,
                    apiName: String?
                ) {
                }
            })
    }

    // 面板重要提示功能
    private val guideBusiness = PanelGuideBusiness()
    /**
     * Both business objects are set up at construction, before any method that uses them can be
     * called.
     */
    private val policyBusiness = PanelPolicyBusiness()

    /**
     * On success the callback always fires, with a null guider when nothing should be shown. On
     * failure it fires with null. PanelGuideCallbackImpl ignores a null guider.
     */
    private fun checkGuide(
        deviceId: String,
        pid: String,
        callback: PanelGuideCallback
    ) {
        L.i(TAG, "checkGuide")
        guideBusiness.queryPanelGuide(deviceId, pid, object : Business.ResultListener<PanelGuideResp> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: PanelGuideResp?,
                apiName: String?
            ) {
                bizResult?.let {
                    L.i(TAG, "Check panel guide success")
                }

                // A null response yields a null guider, so the success path ends the same way as a
                // failure.
                val guider = createPanelGuider(pid, bizResult)
                L.i(TAG, "onPanelGuideResult")
                callback.onPanelGuideResult(deviceId, pid, guider)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: PanelGuideResp?,
                apiName: String?
            ) {
                L.e(TAG, "Check panel guide failed: ${bizResponse?.errorCode}, ${bizResponse?.errorMsg}")
                callback.onPanelGuideResult(deviceId, pid, null)
            }
        })
    }

    private fun createPanelGuider(pid: String, resp: PanelGuideResp?): PanelGuider? {
        L.d(TAG, "createPanelGuider: pid=$pid, resp=$resp")
        return if (resp != null && shouldTrigger(pid, resp)) {
            PanelGuiderImpl(pid, resp)
        } else {
            null
        }
    }

    /**
     * Example: pid "abc" gives the preference key "panel_guide_abc", so each product id tracks its
     * own shown state.
     */
    private fun keyFor(pid: String): String = "${KEY_PANEL_GUIDE_SHOWN}$pid"

    private val userSessionId: String?
        get() {
            return userPlugin?.getUserInstance()?.user?.sid
        }

    /**
     * isShow must be exactly true; null counts as false. For triggerType 0 the guide shows
     * whenever the stored session id differs from the current one. startGuide stores the current
     * id after showing, so it shows once per session id per product. For triggerType 1 both bounds
     * must parse to positive values, and the check includes both ends. Every other type returns
     * false.
     */
    private fun shouldTrigger(pid: String, resp: PanelGuideResp): Boolean {
        if (resp.isShow != true) {
            return false
        }

        when (resp.triggerType) {
            0 -> { // 首次添加
                val key = keyFor(pid)
                val lastSessionId = PreferencesUtil.getString(key)
                val sessionId = userSessionId
                L.d(TAG, "Trigger First -> changed=${sessionId != lastSessionId}")

                if (sessionId != lastSessionId) {
                    return true
                }
            }
            1 -> { // 时段触发
                val startTimestamp = resp.triggerStartTime?.let { parseTimestamp(it) } ?: 0L
                val endTimestamp = resp.triggerEndTime?.let { parseTimestamp(it) } ?: 0L
                if (startTimestamp > 0 && endTimestamp > 0) {
                    val current = System.currentTimeMillis()
                    L.d(TAG, "Trigger Period -> $current in? ($startTimestamp, $endTimestamp)")
                    return current in startTimestamp..endTimestamp
                }
            }
        }

        return false
    }

    private fun parseTimestamp(timestamp: String): Long {
        return try {
            // The pattern uses kk, so hours run 1–24. Any parse failure or exception returns 0,
            // which makes shouldTrigger reject a period trigger.
            val sdf = SimpleDateFormat("yyyy-MM-dd kk:mm:ss", MicroContext.getApplication().resources.configuration.locale)
            sdf.parse(timestamp)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Holds a response that already passed shouldTrigger. startGuide returns whether something was
     * launched, and only then records the session id.
     */
    inner class PanelGuiderImpl(
        private val pid: String,
        private val resp: PanelGuideResp,
    ): PanelGuider {
        override fun startGuide(activity: Activity): Boolean {
            var shown = false
            when (resp.type) {
                // 图片引导
                0 -> {
                    // Entries without an imageUrl are dropped. If none remain, nothing is launched
                    // and shown stays false.
                    val imageList = resp.imageItemVo?.mapNotNull {
                        val imageUrl = it.imageUrl
                        if (imageUrl != null) {
                            PanelGuideImage(imageUrl, it.clickUrl, it.h5Url)
                        } else {
                            null
                        }
                    }
                    if (!imageList.isNullOrEmpty()) {
                        val intent = PanelImageGuideActivity.createIntent(activity, pid, imageList as ArrayList<PanelGuideImage>, resp.screenType==1)
                        activity.startActivity(intent)
                        shown = true
                    }
                }

                // 视频引导
                1 -> {
                    val videoUrl = resp.videoUrl
                    // A non-blank H5 link takes priority over videoClickUrl, and playWebView tells
                    // the activity which kind of link it received.
                    val playWebView = !resp.videoClickH5Url.isNullOrBlank()
                    val videoClickLink = if (playWebView) resp.videoClickH5Url else resp.videoClickUrl
                    if (!videoUrl.isNullOrEmpty()) {
                        val intent = PanelVideoGuideActivity.createIntent(activity, pid, videoUrl, videoClickLink, resp.screenType==1, playWebView)
                        activity.startActivity(intent)
                        shown = true
                    }
                }

                // 小程序
                2, 3 -> {
                    val uri = resp.miniProUrl
                    if (!uri.isNullOrEmpty()) {
                        // shown is whatever the navigator reports, so a failed navigation does not
                        // mark the guide as shown.
                        shown = Navigator.navigateToMiniApp(activity, resp.miniProUrl)
                    }
                }

                // H5
                4 -> {
                    val url = resp.h5Url
                    if (!url.isNullOrEmpty()) {
                        shown = Navigator.navigateToWeb(activity, resp.h5Url)
                    }
                }
            }

            // Written only after a successful launch. A null session id is stored as an empty
            // string.
            if (shown) {
                val key = keyFor(pid)
                PreferencesUtil.set(key, userSessionId ?: "")
            }

            return shown
        }
    }

    /**
     * Holds the host weakly so pending network callbacks do not keep a finished panel alive.
     * Results are discarded once the host is collected or destroyed. Branches are tested in order:
     * both flags explicitly false, then authorize, then certificate, then the guide flag. That
     * order is what the tuples sent from this file rely on.
     */
    inner class PanelPolicyTipCallbackImpl(
        panelHost: PanelGuideSupport
    ) : PanelPolicyTipCallback {
        private val panelHostRef = WeakReference(panelHost)
        @MainThread
        override fun onPanelPolicyTipResult(
            deviceId: String,
            pid: String,
            isNeedAuthorize: Boolean?,
            isNeedCertificate: Boolean?,
            isNeedCheckGuide: Boolean?,
            authorize: PanelPolicyAuthorize?
        ) {
            val panelHost = panelHostRef.get() ?: return
            val destroyed = panelHost.lifecycle.currentState === Lifecycle.State.DESTROYED
            if (destroyed) return
            // Needs both flags non-null and false; a null flag here does not count as "not
            // needed".
            if (isNeedCertificate != null && isNeedAuthorize != null
                && !isNeedCertificate && !isNeedAuthorize
            ) {
                checkGuide(deviceId, pid, PanelGuideCallbackImpl(panelHost))
            } else if (isNeedAuthorize == true) {
                // Without an authorize object the prompt is skipped and no guide check follows.
                authorize?.let {
                    panelHost.onPanelPolicyAgreeAvailable(deviceId, pid, it)
                }
            } else if (isNeedCertificate == true) {
                authorize?.let {
                    panelHost.onPanelChildCertificationAvailable(deviceId, pid, it)
                }
            } else if (isNeedCheckGuide == true) {
                L.i(TAG, "isNeedCheckGuide")
                checkGuide(deviceId, pid, PanelGuideCallbackImpl(panelHost))
            }
        }
    }

    /**
     * A nested class with no outer reference, so it can be created from
     * PanelPolicyAuthorizeImpl.checkGuide. The guide reaches the host only if it is non-null and
     * the host is alive and not destroyed.
     */
    class PanelGuideCallbackImpl(panelHost: PanelGuideSupport): PanelGuideCallback {
        private val panelHostRef = WeakReference(panelHost)
        @MainThread
        override fun onPanelGuideResult(deviceId: String, pid: String, guide: PanelGuider?) {
            val panelHost = panelHostRef.get()?: return
            val destroyed = panelHost.lifecycle.currentState === Lifecycle.State.DESTROYED
            if (guide != null && !destroyed) {
                panelHost.onPanelGuideAvailable(deviceId, pid, guide)
            }
        }
    }

    /**
     * resp carries the policy list only on the agreement path; the certification paths pass null.
     */
    inner class PanelPolicyAuthorizeImpl(
        private val devId: String,
        private val pid: String,
        private val resp: ArrayList<DevicePrivatePolicyInfo>?,
    ) : PanelPolicyAuthorize {
        /**
         * Does nothing unless the activity is a FragmentActivity. It adds a full-screen
         * FrameLayout with a fixed id on top of the content view and places the fragment in it
         * under a fixed tag. dialogType 0 is the only difference from startChildCertification.
         */
        override fun startAiPolicyAuthorize(activity: Activity) {
            if (activity is FragmentActivity) {
                val host = activity.findViewById<ViewGroup>(android.R.id.content)!!
                val dialogContainer = FrameLayout(activity).apply {
                    id = R.id.policyAuthorizeDialog
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                host.addView(dialogContainer)
                val fragment = PolicyAuthorizeFragment()
                val bundle = Bundle().apply {
                    putParcelableArrayList("policyList", resp)
                    putString("devId", devId)
                    putString("pid", pid)
                    putInt("dialogType", 0)
                }
                fragment.arguments = bundle
                // commit runs asynchronously, so findFragmentByTag may not see the fragment right
                // after this call returns.
                activity.supportFragmentManager.beginTransaction()
                    .add(dialogContainer.id, fragment, "policyAuthorizeFragment")
                    .commit()
            }
        }

        override fun startChildCertification(activity: Activity) {
            if (activity is FragmentActivity) {
                val host = activity.findViewById<ViewGroup>(android.R.id.content)!!
                val dialogContainer = FrameLayout(activity).apply {
                    id = R.id.policyAuthorizeDialog
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                host.addView(dialogContainer)
                val fragment = PolicyAuthorizeFragment()
                val bundle = Bundle().apply {
                    putParcelableArrayList("policyList", resp)
                    putString("devId", devId)
                    putString("pid", pid)
                    putInt("dialogType", 1)
                }
                fragment.arguments = bundle
                activity.supportFragmentManager.beginTransaction()
                    .add(dialogContainer.id, fragment, "policyAuthorizeFragment")
                    .commit()
            }
        }

        /**
         * Looks the fragment up by the same tag used when adding it, and forwards back presses
         * only when it is a PolicyAuthorizeFragment.
         */
        override fun onBackPress(activity: Activity) {
            if (activity is FragmentActivity) {
                val fragment =
                    activity.supportFragmentManager.findFragmentByTag("policyAuthorizeFragment")
                if (fragment is PolicyAuthorizeFragment) {
                    fragment.handleBackPressed()
                }
            }
        }

        /**
         * Skips finishing or destroyed activities. commitAllowingStateLoss lets the removal go
         * through even after the activity state has been saved.
         */
        override fun closeAuthorizeDialog(activity: Activity) {
            if (activity is FragmentActivity && !activity.isFinishing && !activity.isDestroyed) {
                val fragment =
                    activity.supportFragmentManager.findFragmentByTag("policyAuthorizeFragment")
                if (fragment is PolicyAuthorizeFragment) {
                    activity.supportFragmentManager.beginTransaction().remove(fragment)
                        .commitAllowingStateLoss()
                }
            }
        }

        /**
         * Lets the host start the guide check itself, using the same weakly held callback as the
         * automatic path.
         */
        override fun checkGuide(deviceId: String, pid: String, panelHost: PanelGuideSupport) {
            this@PanelCommonServiceImpl.checkGuide(deviceId, pid, PanelGuideCallbackImpl(panelHost))
        }
    }

    companion object {
        private const val TAG = "PanelCommonService"
        /**
         * Prefix for the per-product key that stores the session id under which the guide was last
         * shown.
         */
        private const val KEY_PANEL_GUIDE_SHOWN = "panel_guide_"
    }

}
