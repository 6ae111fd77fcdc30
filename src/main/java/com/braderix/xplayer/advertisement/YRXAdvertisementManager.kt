/*
 * Fetches a list of popup campaign entries from a web endpoint, caches them in
 * YRCloudActiveManager, and, when a page is entered, shows the first entry whose location matches
 * that page as an HTML dialog. Button clicks in the dialog are tracked and then routed to a web
 * page, a middle-service page request or a native protocol request. queryPopupWindowList has to
 * run before enterPage can show anything, because it fills the cache. Shown entries are removed
 * from the cache and marked in YRXpConfigureManager, so each one appears only once.
 */
package com.braderix.xplayer.advertisement

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.mainThread
import com.dylanc.longan.topActivity
import com.google.gson.reflect.TypeToken
import com.braderix.xplayer.advertisement.dialog.YRCloudActiveDialog
import com.braderix.xplayer.advertisement.helper.CloudActiveButton
import com.braderix.xplayer.advertisement.helper.YRCloudActiveHelper
import com.braderix.xplayer.advertisement.helper.YRCloudActiveManager
import com.braderix.xplayer.advertisement.helper.YRURLQParameterProcessorHelper
import com.braderix.xplayer.advertisement.mmkv.YRXpConfigureManager
import com.braderix.xplayer.advertisement.mmkv.isShown
import com.braderix.xplayer.advertisement.mmkv.markShown
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.repository.WebApi

object YRXAdvertisementManager {

    private val TAG = javaClass.simpleName

    /**
     * It is only assigned when setApplication receives a non-null value; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var yRXAdvertisementApplication: Application

    /**
     * Holds the most recently shown dialog so that hideCloudActiveDialog can dismiss it; each new
     * dialog overwrites it.
     */
    private var activeDialog: YRCloudActiveDialog? = null

    fun setApplication(application: Application?) {
        if (application != null) {
            yRXAdvertisementApplication = application
        }
    }

    private fun onOpenPageResponse(response: YRMiddleServiceResponse<*>) {

    }

    private fun onProtocolResponse(response: YRMiddleServiceResponse<*>) {

    }

    private val activity: Activity
        get() {
            // Uses the tracked current activity first and falls back to longan's topActivity when
            // that is null.
            return YRActivityManager.getCurrentActivity() ?: topActivity
        }

    private val fragmentActivity: FragmentActivity?
        get() {
            val current = activity
            // When the result is not a FragmentActivity this is null, and showCloudActiveDialog
            // then silently shows nothing.
            return if (current is FragmentActivity) {
                current
            } else {
                null
            }
        }

    /**
     * The callback only reports whether all four parameters are present, not whether a dialog was
     * shown; it fires synchronously before the cache is scanned.
     */
    fun enterPage(parameters: Map<String, Any?>?, callback: (Boolean) -> Unit) {
        val uuid = DataFormatUtil.parseParamAsString(parameters, "uuid")
        val model = DataFormatUtil.parseParamAsString(parameters, "model")
        val deviceName = DataFormatUtil.parseParamAsString(parameters, "deviceName")
        val pageKey = DataFormatUtil.parseParamAsString(parameters, "pageKey")

        if (
            uuid.isEmpty()
            || model.isEmpty()
            || deviceName.isEmpty()
            || pageKey.isEmpty()
        ) {
            callback.invoke(false)
            return
        }

        callback.invoke(true)

        if (YRCloudActiveManager.isEmpty()) {
            return
        }

        // Iterates over a copy because removeActiveByMessageId changes the cached list during the
        // loop.
        YRCloudActiveManager.getList().toList().forEach { map: Map<String, Any?> ->
            val messageId = YRCloudActiveHelper.getCode(map)
            val buttons = YRCloudActiveHelper.isButtonsEmpty(map)
            // Entries without buttons, or already marked as shown, are pruned from the cache and
            // never displayed.
            if (buttons || YRXpConfigureManager.isShown(YRXpConfigureManager.shownActivityKey, messageId)) {
                YRCloudActiveManager.removeActiveByMessageId(messageId)
            } else {
                val activePageKey = YRCloudActiveHelper.getLocation(map)
                //pageKey 不区分大小写 切只弹出一次
                if (pageKey.equals(activePageKey, true)) {
                    // The entry is removed and marked before the dialog is built, so it stays
                    // consumed even if the dialog cannot be shown.
                    YRCloudActiveManager.removeActiveByMessageId(messageId)
                    //标记已经展示过
                    YRXpConfigureManager.markShown(YRXpConfigureManager.shownActivityKey, messageId)
                    //自动弹出广告框
                    val content = YRCloudActiveHelper.getContent(map)
                    val btnList = YRCloudActiveHelper.parseButtonList(map)
                    mainThread {
                        showCloudActiveDialog(content, messageId, btnList) { _, data ->
                            if (data.eventType == 2) {
                                //关闭事件不用处理
                                return@showCloudActiveDialog
                            }
                            // This builds a copy of the caller's parameters plus activityId, so
                            // URL placeholders in the click target can resolve against both; it
                            // shadows the outer parameters.
                            val parameters = mutableMapOf<String, Any?>().also {
                                if (parameters != null) {
                                    it.putAll(parameters)
                                }
                                it["activityId"] = messageId //增加优惠活动的id
                            }
                            dealWithActiveClick(parameters, data)
                        }
                    }
                    // Returns from enterPage, so at most one dialog is shown per call; later
                    // matching entries stay cached for future calls.
                    return
                }
            }
        }
    }

    /**
     * 运营活动1/运营推荐位内容。
     */
    private fun dealWithActiveClick(
        parameters: Map<String, Any?>?,
        data: CloudActiveButton,
    ) {
        val clickUrl = data.clickUrl
        if (clickUrl.isEmpty()) {
            XLogHelper.e(TAG, "-->> dealWithActiveClick clickUrl isEmpty ")
            return
        }
        // clickType 2 opens clickUrl whatever its scheme; clickType 1 is split by URL form below;
        // any other type is only logged.
        if (data.clickType == 2) {
            //跳转h5页面
            val host = clickUrl
            YRCloudActiveHelper.openUrl(activity, host)
        } else if (data.clickType == 1 && (
                    clickUrl.startsWith("http://") ||
                            clickUrl.startsWith("https://")
                    )
        ) {
            //跳转h5页面
            val url = "yrcx://yrxpanel/openpage"
            val host = clickUrl
            // An http(s) target is opened in the help panel through the middle service as page
            // type 7.
            val param = mapOf(
                "type" to 7,
                "webUri" to host,
            )
            val requestParam = mapOf(
                "uiid" to "YRHelpPannel",
                "requestParam" to param
            )
            YRMiddleServiceManager.requestAsync(url, requestParam) {
                onOpenPageResponse(it)
            }
        } else if (data.clickType == 1 && clickUrl.contains("yrcx://")) {
            //跳转原生页面 yrcx://yrxpanel/replaymanagepage
            val protocol = clickUrl.substringBefore("?")
            if (protocol.isEmpty()) {
                XLogHelper.e(TAG, "-->> dealWithActiveClick protocol isEmpty ")
                return
            }
            // Query parameters are resolved against the merged map, which includes activityId.
            val resultMap = YRURLQParameterProcessorHelper.parseUrlParams(clickUrl, parameters)
            XLogHelper.i(TAG, "-->> dealWithActiveClick protocol:$protocol resultMap:$resultMap ")
            YRMiddleServiceManager.requestAsync(protocol, resultMap) {
                onProtocolResponse(it)
            }
        } else if (data.clickType == 1) {
            val host = clickUrl
            XLogHelper.e(TAG, "-->> dealWithActiveClick clickType 1 clickUrl:$host ")
        } else {
            XLogHelper.e(TAG, "-->> dealWithActiveClick clickType:${data.clickType}")
        }
    }

    //h5 弹出框
    private fun showCloudActiveDialog(
        htmlString: String,
        messageId: String,
        dataList: List<CloudActiveButton>,
        action: ((Int, CloudActiveButton) -> Unit)?,
    ) {
        try {
            fragmentActivity?.let {
                val fragmentManager = it.supportFragmentManager
                // It is declared before assignment so the click listener can refer to the dialog
                // and dismiss it.
                var dialog: YRCloudActiveDialog? = null
                dialog = YRCloudActiveDialog.newInstance(fragmentManager)
                    .setHtmlContent(htmlString)
                    .setButtonList(dataList.toMutableList())
                    .setOnButtonClickListener { index, data ->
                        dialog?.dismiss()
                        //点击统计
                        YREventTrackHelper.putAdvertisementTrack(
                            //运营活动弹框确定event
                            if (data.eventType == 1) "activity_live_page_popup_confirm"
                            //运营活动弹框取消event
                            else "activity_live_page_popup_cancel",
                            messageId
                        )
                        // Forwarded after dismissal and tracking; enterPage's action ignores
                        // eventType 2.
                        action?.invoke(index, data)
                    }
                activeDialog = dialog
                activeDialog?.show()
            }
        } catch (e: Exception) {
            // Any exception while building or showing the dialog is logged as a warning rather
            // than propagated.
            XLogHelper.w(TAG, "-->> showCloudActiveDialog error:${e.message} ")
        }
    }

    fun hideCloudActiveDialog() {
        try {
            // Dismisses only the last dialog stored; the field is not cleared afterwards.
            activeDialog?.dismiss()
        } catch (e: Exception) {
            XLogHelper.w(TAG, "-->> hideCloudActiveDialog error:${e.message} ")
        }
    }

    fun queryPopupWindowList(
        uid: String,
        location: String?,
        language: String,
        callback: (Boolean) -> Unit,
    ) {
        val param = mutableMapOf<String, Any?>(
            "uid" to uid,
        ).also {
            // location is sent only when non-null, while uid and language are always sent.
            if (location != null) {
                it["location"] = location
            }
            it["language"] = language
        }
        // The cache is emptied before the request, so a failed request leaves no stale entries for
        // enterPage.
        YRCloudActiveManager.clear()
        WebApi.requestGetSecret(
            "popup-window/list",
            param,
        ) { response ->
            val requestSuccess = (response.code == 1000)
            // Only response code 1000 counts as success.
            if (requestSuccess) {
                val responseMap = JsonConvertUtil.convertData(
                    DataFormatUtil.parseString(response.responsed),
                    object : TypeToken<Map<String, Any?>>() {}
                )
                // The entry list sits two levels deep, under "data" inside the top-level "data"
                // object; the callback still reports true when that list is empty.
                val dataMap = responseMap?.let { DataFormatUtil.parseParamAsMap(it, "data") }
                val dataList = DataFormatUtil.parseParamAsList<Map<String, Any?>>(dataMap, "data")
                YRCloudActiveManager.setList(dataList)
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }
}
