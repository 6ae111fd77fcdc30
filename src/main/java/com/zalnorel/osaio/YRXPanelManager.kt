package com.zalnorel.osaio

import android.app.Activity
import com.zalnorel.osaio.controller.PanelConst
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.isMainThread
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.yruibusiness.utils.LoadingBuilder
import com.mivizo.yruibusiness.utils.LoadingFactory
import com.dylanc.longan.mainThread
import com.dylanc.longan.topActivity
import kotlin.LazyThreadSafetyMode

object YRXPanelManager {
    private val logTag = this::class.java.simpleName
    /**
     * Built on first use without locking; its only users, showLoading and hideLoading, both run
     * inside mainThread blocks.
     */
    private val loadingFactory: LoadingFactory by lazy(LazyThreadSafetyMode.NONE) { createLoadingFactory() }

    /**
     * The whole requestParam map is later turned into the page's "initParams" JSON, so any key a
     * caller adds there reaches the page.
     */
    fun openPanel(parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        val uiid = DataFormatUtil.parseParamAsString(parameters, "uiid")
        val requestParam = DataFormatUtil.parseParamAsMap(parameters, "requestParam")

        // 本地包跳过 loading
        if (!DataFormatUtil.parseParamAsBoolean(requestParam, "local_panel")) {
            // hideLoading still runs on every reply, even when this was skipped, and its
            // exceptions are caught.
            mainThread { showLoading() }
        }

        // Opening waits for the cleanup callback, so the panel info lookup always happens after
        // it.
        YRXPanelInfoHelper.cleanIfNeeded { needDownload ->
            openPageWithInfo(uiid, requestParam, listener, needDownload)
        }
    }

    private fun openPageWithInfo(
        uiid: String,
        requestParam: Map<String, Any?>?,
        listener: YRMiddleServiceListener?,
        needDownload: Boolean
    ) {
        // isPanelNotLoaded is true when uiid is not among YRXPanelInfoHelper.panelNames; it fills
        // the same argument that openPage sets to true to get the newest info.
        YRXPanelInfoHelper.getPanelInfoByUiid(
            uiid, isPanelNotLoaded(uiid)
        ) { netPanelInfoMap ->
            openPageWithPanelInfo(uiid, requestParam, listener, netPanelInfoMap)
        }
    }

    private fun openPageWithPanelInfo(
        uiid: String,
        requestParam: Map<String, Any?>?,
        listener: YRMiddleServiceListener?,
        netPanelInfoMap: Map<String, Any>?
    ) {
        // True when the info has no non-empty "url", including when the info is null;
        // handleOpenPageResponse then fetches fresh info and downloads after the page request
        // answers.
        val needDownload = !hasDownloadUrl(netPanelInfoMap ?: emptyMap<String, Any>())
        XLogHelper.e(logTag, "-->>#V2 openPage uiid:$uiid isMainThread:${isMainThread()} needDownload:$needDownload requestParam:$requestParam netPanelInfoMap:$netPanelInfoMap")

        val finalMap: MutableMap<String, Any> = mutableMapOf()
        // Order matters: remote fields go in first, then a known uiid's PanelConst entry
        // overwrites the shared keys "uiid" and "moduleName" and adds the local fields, so
        // "YRHomePannel" with a cloud url carries both remoteBundleZipUrl and
        // localJsBundleZipPath.
        finalMap.putAll(convertToRemoteParams(netPanelInfoMap ?: emptyMap<String, Any>()))

        if (PanelConst.panelConfigs.containsKey(uiid)) {
            val map = PanelConst.panelConfigs[uiid]
            map?.let { finalMap.putAll(it) }
        }

        val initParams = JsonConvertUtil.convertToJson(requestParam)
        // The key is added only when convertToJson returns a non-null value.
        initParams?.let { finalMap["initParams"] = initParams }
        val params = mapOf<String, Any>(
            "protocol" to "v2",
            "type" to "RN",
            "page_parames" to finalMap
        )

        // 主线程时启动后台线程执行业务
        if (isMainThread()) {
            // A plain Thread keeps the request off the main thread; a background caller runs it in
            // place.
            Thread {
                requestOpenPage(uiid, needDownload, params, listener)
            }.start()
        } else {
            requestOpenPage(uiid, needDownload, params, listener)
        }
    }


    /**
     * 只下载面板资源
     */
    private fun downloadPanel(uiid: String, netPanelInfoMap: Map<String, Any>?) {
        XLogHelper.e(logTag, "-->>#V2 openPage uiid:$uiid isMainThread:${isMainThread()} " + "onlyDownLoad netPanelInfoMap:$netPanelInfoMap")
        // Without a non-empty url nothing is requested; the download result is only logged and
        // never reaches a listener.
        if (!hasDownloadUrl(netPanelInfoMap ?: emptyMap<String, Any>())) {
            return // 没有下载地址，无需下载
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrpannelkit/download",
            convertToRemoteParams(netPanelInfoMap = netPanelInfoMap ?: emptyMap<String, Any>())
        ) { result ->
            XLogHelper.e(logTag, "-->>#V2 openPage uiid:$uiid " + "onlyDownLoad result:$result")
        }
    }

    /**
     * 发起打开页面请求
     */
    private fun requestOpenPage(
        uiid: String, needDownload: Boolean, params: Map<String, Any>, listener: YRMiddleServiceListener?
    ) {
        // Every reply, whatever its result, goes to handleOpenPageResponse, the only place the
        // loading dialog is hidden.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrnative/openpage", params
        ) { openPageResult ->
            handleOpenPageResponse(
                needDownload, uiid, listener, openPageResult
            )
        }
    }


    /**
     * 处理打开页面的回调状态
     */
    private fun handleOpenPageResponse(
        needDownload: Boolean, uiid: String, listener: YRMiddleServiceListener?, response: YRMiddleServiceResponse<*>
    ) {
        XLogHelper.e(logTag, "-->>#V2 openPageProtocol uiid:$uiid response:$response ")
        if (needDownload) {
            // The follow-up fetch and download run on their own; their outcome does not change the
            // response passed to the listener.
            openPage(uiid)
        }
        // 主线程隐藏加载动画并回调结果
        val hideLoadingWithResult: () -> Unit = {
            hideLoading()
            listener?.onCall(response)
        }
        // Hiding and the listener call are posted as one block, so the listener runs after the
        // dialog is hidden.
        mainThread(hideLoadingWithResult)
    }

    /**
     * Asks for the newest info, then downloadPanel requests a download only if that info has a
     * url.
     */
    private fun openPage(uiid: String) {
        // 获取最新的newPanelInfoMap
        YRXPanelInfoHelper.getPanelInfoByUiid(uiid, true) { newPanelInfoMap ->
            // 下载最新的面板
            downloadPanel(uiid, newPanelInfoMap)
        }
    }

    /**
     * 显示加载中动画
     */
    private fun showLoading() {
        try {
           // Any exception is printed and logged, and opening goes on without the dialog.
           loadingFactory.show(getActivity(),"")
        } catch (err: Exception) {
            err.printStackTrace()
            XLogHelper.e(logTag, "-->> showLoading error:${err.message}")
        }
    }

    /**
     * 获取当前Activity对象
     */
    private fun getActivity(): Activity {
        // Falls back to longan's topActivity when YRActivityManager has no current Activity.
        return if (YRActivityManager.getCurrentActivity() != null) {
            YRActivityManager.getCurrentActivity()!!
        } else {
            topActivity
        }
    }

    /**
     * 隐藏加载动画
     */
    private fun hideLoading() {
        try {
            loadingFactory.hide(0)
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    /**
     * 创建 LoadingFactory
     */
    private fun createLoadingFactory(): LoadingFactory {
        return LoadingBuilder.create()
    }

    /**
     * 请求面板列表信息
     */
    fun queryPanelInfo(
        parameters: Map<String, Any?>?, callback: (MutableList<Map<String, Any>>) -> Unit
    ) {
        YRXPanelInfoHelper.loadPanelList(parameters, callback)
    }

    /**
     * 加载最新的面板信息
     */
    fun loadPanelInfo(callback: (Map<String, Any>?) -> Unit) {
        YRXPanelInfoHelper.requestPanelInfoFromNet(callback)
    }

    /**
     * The open-panel parameters of panelKey's panel (e.g. "app_me"): with formAsset, the bundled
     * PanelConst entry; without it, the cloud's info already held, under the kit's field names.
     */
    fun getLocalPanelInfo(parameters: Map<String, Any?>?): Map<String, Any> {
        val panelKey = DataFormatUtil.parseParamAsString(parameters, "panelKey")
        // An unknown panelKey yields an empty map.
        val uiid = YRXPanelInfoHelper.uiidToPanelName[panelKey] ?: return emptyMap()
        if (DataFormatUtil.parseParamAsBoolean(parameters, "formAsset")) {
            return PanelConst.panelConfigs[uiid] ?: emptyMap()
        }
        val info = YRXPanelInfoHelper.buildPanelInfo(uiid)
        // Cloud info without a non-empty url yields an empty map rather than partial fields.
        return if (hasDownloadUrl(info)) convertToRemoteParams(info) else emptyMap()
    }

    /**
     * 检查面板是否存在
     */
    private fun isPanelNotLoaded(uiid: String): Boolean {
        return !YRXPanelInfoHelper.panelNames.contains(uiid)
    }

    /**
     * 判断是否包含打开面板需要下载的zip包url
     */
    private fun hasDownloadUrl(paramAsMap: Map<String, Any>): Boolean {
        // True only when the string read for "url" has at least one character.
        return DataFormatUtil.parseParamAsString(paramAsMap, "url").length > 0
    }

    /**
     * 将网络返回的字段名转换为中层打开面板功能的字段名
     */
    private fun convertToRemoteParams(netPanelInfoMap: Map<String, Any>): MutableMap<String, Any> {
        // Keys match case-insensitively and unmatched keys are dropped; output keeps input order,
        // and keys differing only in case overwrite each other, later wins. Example:
        // {"URL":"a","Md5":"b","foo":1} becomes {remoteBundleZipUrl:"a", remoteBundleZipMd5:"b"}.
        val map: MutableMap<String, Any> = LinkedHashMap()
        for ((key, value) in netPanelInfoMap) {
            if ("uiid".equals(key, ignoreCase = true)) {
                // One input key fills both outputs with the same value.
                map["uiid"] = value
                map["moduleName"] = value
            } else if ("appPlatformVersion".equals(key, ignoreCase = true)) {
                map["remoteAppPlatformVersion"] = value
            } else if ("url".equals(key, ignoreCase = true)) {
                map["remoteBundleZipUrl"] = value
            } else if ("version".equals(key, ignoreCase = true)) {
                map["remoteBundleVersion"] = value
            } else if ("md5".equals(key, ignoreCase = true)) {
                map["remoteBundleZipMd5"] = value
            } else if ("jsbundlemd5".equals(key, ignoreCase = true)) {
                map["remoteBundleMd5"] = value
            }
        }
        return map
    }
}
