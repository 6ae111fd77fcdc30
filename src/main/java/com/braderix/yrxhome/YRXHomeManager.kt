/*
 * Holds app-wide home-screen state in a singleton: the Application set by initApplication, the
 * time of the last back press, and a flag that stops the home panel from opening twice at once. It
 * turns two back presses within the wait time into an exit. It gathers saved reminder flags into
 * one map for a listener and reports local and UTC time. Both openHome overloads accept only
 * pageKey "home_page" and pass through openHomePanel, which adds launch options before
 * openPanelView asks YRXHomeRepository on a coroutine.
 */
package com.braderix.yrxhome

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.quickui.utils.ToastUtil
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.YRCXSDK
import com.braderix.yrxhome.helper.YRDataMMKVHelper
import com.braderix.yrxhome.helper.YRHomeSurveyHelper
import com.braderix.yrxhome.helper.YRRateUsDialogCheck
import com.braderix.yrxhome.repository.YRXHomeRepository
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object YRXHomeManager {
    /**
     * This is the window in which a second back press finishes the current activity.
     */
    private const val WAIT_TIME: Long = 2000 //2秒
    /**
     * Starting at 0 means the first press is always far past the window, so it shows the toast.
     */
    private var TOUCH_TIME: Long = 0
    private var yrXHomeApplication : Application?   = null
    private var homePanelIsOpening = false;
    /**
     * Reading this before initApplication has stored a non-null Application throws a
     * NullPointerException.
     */
    val application: Application get() = yrXHomeApplication!!
    fun getTopActivity() = YRActivityManager.getCurrentActivity()
    fun initApplication(application: Application?) {

        // A null argument returns early and keeps any Application stored before.
        yrXHomeApplication = application?: return
    }

    fun onBackPressedSupport(listener: YRMiddleServiceListener?){
        // For example, a press at 10000 ms stores 10000; a press at 11500 gives 1500 < 2000 and
        // finishes; a press at 12500 instead gives 2500, so it shows the toast again and stores
        // 12500.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            YRActivityManager.getCurrentActivity()?.finish()
        } else {
            TOUCH_TIME = System.currentTimeMillis()
            ToastUtil.showToast(YRActivityManager.getCurrentActivity(),YRActivityManager.getCurrentActivity()?.getString(R.string.yr_yrxhome_exit_app_tip))
        }

        // The listener gets a null ok result on both branches.
        listener?.onCall(YRMiddleService.okResponse(result = null))
    }

    fun getSavedData(parameters: MutableMap<String, Any>?, listener: YRMiddleServiceListener?){
        val data = mutableMapOf<String, Any>()
        // Each entry is a map with an "ignore" flag; appRate below also carries "enable".
        data["notification"] = mapOf("ignore" to YRDataMMKVHelper.instance.getAppNotificationEnableReq2())
        data["activityMsg"] = mapOf("ignore" to YRDataMMKVHelper.instance.isActiveMsgUser(YRCXSDK.instance.getCountryCode()))
        val warranty = DataFormatUtil.parseParamAsMap(parameters, "warranty")
        val ignore = !YRHomeSurveyHelper.instance.isRemind()
        // dayCount is added only when the caller's "warranty" map holds bindTime.
        if(warranty.containsKey("bindTime"))
            data["warranty"] = mapOf("ignore" to ignore, "dayCount" to YRHomeSurveyHelper.instance.getBindRemindCount((DataFormatUtil.parseParamAsLong(warranty, "bindTime"))))
        else
            data["warranty"] = mapOf("ignore" to ignore)
        data["appRate"] = mapOf("enable" to YRRateUsDialogCheck.instance.isShowRateUsDialog(), "ignore" to !YRDataMMKVHelper.instance.getLastRateUsTimeStampCondition2())
        listener?.onCall(YRMiddleService.okResponse(result = data.toMap() ))
    }

    private fun openPanelView(uiid: String ,paramsMap : Map<String,Any?>, isLocalPage: Boolean, callback : (map : Map<String,Any>) -> Unit) {
        // GlobalScope.launch has no dispatcher, so it runs on Dispatchers.Default; flowOn moves
        // only the upstream flow to IO, and the callback runs off the main thread for every
        // emission.
        GlobalScope.launch {
            var params = LinkedHashMap<String,Any>()
            params["uiid"] = uiid
            params["requestParam"] = paramsMap
            YRXHomeRepository.instance.openPanelView(params).flowOn(Dispatchers.IO).collect {
                callback(it)
            }
        }
    }


    /**
     * This returns true as soon as opening starts for "home_page", not when the panel is shown;
     * the panel callback is ignored.
     */
    fun openHome(parameters: MutableMap<String, Any>?): Boolean {
        var success = false
        if(DataFormatUtil.parseParamAsString(parameters, "pageKey") == "home_page"){
            openHomePanel(parameters) {
                return@openHomePanel
            }
            success = true
        }
        return success
    }
    /**
     * Any other pageKey reports false without opening anything.
     */
    fun openHome(parameters: MutableMap<String, Any>? ,callback : (success: Boolean) -> Unit) {
        if(DataFormatUtil.parseParamAsString(parameters, "pageKey") == "home_page"){
            openHomePanel(parameters, callback)
        } else {
            callback(false)
        }
    }
    fun queryTimeInfo(): Map<String, Any> {
        val cur = System.currentTimeMillis()
        // An offset of 8 gives "8.00".
        val timeZone = "${CountryUtil.xGetTimeZoneOffset()}.00"
        val cal = Calendar.getInstance()
        cal.timeZone = TimeZone.getTimeZone("UTC")
        // Calendar milliseconds do not depend on the time zone, so utc_time matches the current
        // epoch time read a moment after cur.
        val utcTime = cal.timeInMillis
        return mapOf("time_zone" to timeZone, "time" to cur, "utc_time" to utcTime)
    }
    fun openHomePanel(parameters: Map<String, Any>?, callback : (success: Boolean) -> Unit){

        // Copying leaves the caller's map untouched while "data" gets its launch options.
        val params: MutableMap<*, *> = parameters?.toMutableMap() ?: mutableMapOf<Any, Any>()
        val dataMap = (DataFormatUtil.parseParamAsMap(params, "data")).toMutableMap()
        dataMap["launchMode"] = "singleTask"
        dataMap["local_panel"] = true
        // While an open is in flight, later calls report success at once and start no second
        // request.
        if (homePanelIsOpening){
            callback(true)
            return
        }
        homePanelIsOpening = true;
        // The flag clears only when the repository flow emits; if it never emits, every later call
        // just returns true.
        openPanelView("YRHomePannel",dataMap,true) {
            callback(true)
            homePanelIsOpening = false;
        }
    }


}
