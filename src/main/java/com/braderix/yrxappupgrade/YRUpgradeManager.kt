/*
 * Checks the backend for a newer app release and turns the answer into a forced, optional or
 * message-only dialog, then sends the user to the store listing. checkUpgrade builds the request,
 * unwraps three nested response layers, and picks a branch from the status, the platform string
 * and whether the call came from About. The optional branch shares state with later calls through
 * UpgradeMMKV: the last seen version_code, a red-point flag, and a flag that decides whether the
 * dialog may show again outside About. Dialog buttons call openDorbevoMarket or openOsaioMarket,
 * and results reach the caller's listener through mainThread.
 */
package com.braderix.yrxappupgrade

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.quickui.utils.DialogNewStyleUtil
import com.mivizo.quickui.utils.DialogUtils
import com.dylanc.longan.mainThread
import com.google.gson.reflect.TypeToken

/**
 * Holds no upgrade state of its own apart from logTag; every flag it reads or writes lives in
 * UpgradeMMKV, so calls from different screens see the same values.
 */
object YRUpgradeManager {

    /**
     * Tag for YRLog lines; it resolves to the class simple name "YRUpgradeManager".
     */
    val logTag = YRUpgradeManager::class.java.simpleName

    /**
     * Asks the backend for the latest app version and, by the returned status, shows a forced,
     * optional or up-to-date dialog for the "dorbevo" or "osaio" platform. The listener gets exactly
     * one response per path, always posted on the main thread. On force and optional dialogs it
     * fires only after a button is pressed. For a platform other than those two strings, the
     * status 1, 2-from-About and 0-from-About paths show nothing and never call the listener.
     */
    fun checkUpgrade(version: String,platform: String, isFromAbout: Boolean, listener:YRMiddleServiceListener?){
        // Inner request body: the caller's version string, plus a platform field that is the
        // constant 1 whatever platform argument is passed.
        val requestParam = mapOf(
            Pair("version", version),
            Pair("platform", 1),
        )
        // LinkedHashMap keeps insertion order; the middle service gets the body under
        // requestParam, the API version "v2" and the backend path "version/soft".
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["requestParam"] = requestParam
        params["version"] = "v2"
        params["path"] = "version/soft"
        // The call goes through the middle-service URI for a network GET, and the thread of this
        // callback is not assumed, so every dialog and every listener call below is wrapped in
        // mainThread.
        YRMiddleServiceManager.requestAsync("yrcx://yrbusiness/network/get", params) { response: YRMiddleServiceResponse<*> ->
            YRLog.log(logTag, "------>>checkUpgrade response=$response platform=$platform upgradeVersion=${UpgradeMMKV.upgradeVersion} isFromAbout=$isFromAbout")
            // Layer one: the middle service must report code 1000 with a non-null payload;
            // anything else ends in the error1111 response, so that suffix means the outer
            // envelope failed.
            if (response.code == 1000 && response.responsed != null) {
                // Any exception thrown while parsing the payload or choosing a branch here lands
                // in the catch and becomes error2222.
                try {
                    // The payload is turned back into a JSON string and decoded with a Gson
                    // TypeToken into a generic map; numeric fields are then read as doubles and
                    // truncated with toInt, so a value such as 200.0 compares equal to 200.
                    val responseMap: Map<String, Any>? = JsonConvertUtil.convertData(response.responsed.toString(), object : TypeToken<Map<String, Any>>() {
                    })
                    // Layer two: the HTTP status carried inside the body must be 200, else the
                    // caller gets error3333.
                    if (DataFormatUtil.parseParamAsDouble(responseMap, "httpCode").toInt() == 200) {
                        val dataMap = DataFormatUtil.parseParamAsMap(responseMap, "data")
                        // Layer three: the backend's own result code inside data must be 1000,
                        // else the caller gets error4444.
                        if (DataFormatUtil.parseDouble(dataMap["code"]).toInt() == 1000) {
                            // The release record sits one level deeper, under data.data: log is
                            // the change text, status picks the branch, and version_code is passed
                            // to the dialogs and stored.
                            val newDataMap = DataFormatUtil.parseParamAsMap(dataMap, "data")
                            val upgradeLog = DataFormatUtil.parseParamAsString(newDataMap, "log")
                            val upgradeStatus = DataFormatUtil.parseParamAsDouble(newDataMap, "status").toInt()
                            val upgradeVersion = DataFormatUtil.parseParamAsString(newDataMap, "version_code")
                            // Status 1 is marked force and 2 no force; 0 opens no store; any other
                            // number, such as 3, falls to the else branch and only returns an ok
                            // response.
                            when (upgradeStatus) {
                                1 -> { //force
                                    // The only callback passed to the forced dialog is the confirm
                                    // lambda, which opens the store and then answers the listener,
                                    // so in this branch the listener is answered only after that
                                    // button is pressed.
                                    if (platform == "dorbevo"){
                                        mainThread {
                                            // getCurrentActivity is read when the dialog is built,
                                            // so the dialog attaches to whatever activity is
                                            // current then; with no activity the button text from
                                            // the safe getString call is null.
                                            DialogNewStyleUtil.showInformationDialog(YRActivityManager.getCurrentActivity(), upgradeVersion, upgradeLog, YRActivityManager.getCurrentActivity()?.getString(R.string.update_now), false) {
                                                openDorbevoMarket()
                                                mainThread {
                                                    listener?.onCall(YRMiddleService.okResponse(null))
                                                }
                                            }
                                        }
                                    }else if (platform == "osaio"){
                                        mainThread {
                                            // DialogUtils takes one more trailing boolean than
                                            // DialogNewStyleUtil here; otherwise the osaio path
                                            // mirrors the dorbevo one.
                                            DialogUtils.showInformationDialog(YRActivityManager.getCurrentActivity(), upgradeVersion, upgradeLog, YRActivityManager.getCurrentActivity()?.getString(R.string.update_now), false,false) {
                                                openOsaioMarket()
                                                mainThread {
                                                    listener?.onCall(YRMiddleService.okResponse(null))
                                                }
                                            }
                                        }
                                    }
                                }
                                2 -> { //no force
                                    YRLog.log(logTag, "------>>checkUpgrade state222 versionCode=$upgradeVersion upgradeVersion=${UpgradeMMKV.upgradeVersion}")
                                    // The flags reset only when the server offers a version
                                    // different from the stored one. Example: stored "2.1.0" and
                                    // server "2.2.0" store "2.2.0" and set both flags true; the
                                    // next check with "2.2.0" leaves isShowUpgrade as the user's
                                    // last choice left it.
                                    if(upgradeVersion != UpgradeMMKV.upgradeVersion){
                                        UpgradeMMKV.upgradeVersion = upgradeVersion
                                        UpgradeMMKV.isShowRedPoint = true
                                        UpgradeMMKV.isShowUpgrade = true
                                    }
                                    // From About the optional dialog is shown whatever
                                    // isShowUpgrade holds, so a user who dismissed it elsewhere
                                    // can still reach it there.
                                    if (isFromAbout){
                                        if (platform == "dorbevo"){
                                            mainThread {
                                                // This call differs from the non-About one below
                                                // only in the sixth argument, false here and true
                                                // there.
                                                DialogNewStyleUtil.showUpgradeDialog(YRActivityManager.getCurrentActivity(), upgradeVersion, upgradeLog, YRActivityManager.getCurrentActivity()?.getString(R.string.update_now), false,false,true,false, object : DialogNewStyleUtil.OnClickUpgradeDialogListener{
                                                    override fun onConfirmClick() {
                                                        openDorbevoMarket()
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                    // Close clears isShowUpgrade, so later non-About
                                                    // checks for the same version_code answer without a
                                                    // dialog.
                                                    override fun onCloseClick() {
                                                        UpgradeMMKV.isShowUpgrade = false
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }

                                                    // In the About dialog don't-remind leaves
                                                    // isShowUpgrade unchanged, unlike the non-About
                                                    // dialog, where it clears the flag as close does.
                                                    override fun onDontRemindClick() {
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                })
                                            }
                                        }else if (platform == "osaio"){
                                            mainThread {
                                                // Same three callbacks and the same flag handling as
                                                // the dorbevo About dialog, through DialogUtils and
                                                // openOsaioMarket.
                                                DialogUtils.showUpgradeDialog(YRActivityManager.getCurrentActivity(), upgradeVersion, upgradeLog, YRActivityManager.getCurrentActivity()?.getString(R.string.update_now), false,false,true,false, object : DialogUtils.OnClickUpgradeDialogListener{
                                                    override fun onConfirmClick() {
                                                        openOsaioMarket()
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                    override fun onCloseClick() {
                                                        UpgradeMMKV.isShowUpgrade = false
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                    override fun onDontRemindClick() {
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                })
                                            }
                                        }
                                    }else{
                                        // Outside About the optional dialog appears only while
                                        // isShowUpgrade is true, which holds from the moment a new
                                        // version_code is stored until the user closes or opts
                                        // out.
                                        if (UpgradeMMKV.isShowUpgrade){
                                            if (platform == "dorbevo"){
                                                mainThread {
                                                    DialogNewStyleUtil.showUpgradeDialog(YRActivityManager.getCurrentActivity(), upgradeVersion, upgradeLog, YRActivityManager.getCurrentActivity()?.getString(R.string.update_now), false,true,true,false, object : DialogNewStyleUtil.OnClickUpgradeDialogListener{
                                                        override fun onConfirmClick() {
                                                            openDorbevoMarket()
                                                            mainThread {
                                                                listener?.onCall(YRMiddleService.okResponse(null))
                                                            }
                                                        }
                                                        override fun onCloseClick() {
                                                            UpgradeMMKV.isShowUpgrade = false
                                                            mainThread {
                                                                listener?.onCall(YRMiddleService.okResponse(null))
                                                            }
                                                        }
                                                        // Here don't-remind and close both clear
                                                        // isShowUpgrade, so either one keeps the dialog away
                                                        // until a different version_code arrives.
                                                        override fun onDontRemindClick() {
                                                            UpgradeMMKV.isShowUpgrade = false
                                                            mainThread {
                                                                listener?.onCall(YRMiddleService.okResponse(null))
                                                            }
                                                        }
                                                    })
                                                }
                                            }else if (platform == "osaio"){
                                                mainThread {
                                                    DialogUtils.showUpgradeDialog(YRActivityManager.getCurrentActivity(), upgradeVersion, upgradeLog, YRActivityManager.getCurrentActivity()?.getString(R.string.update_now), false,true,true,false, object : DialogUtils.OnClickUpgradeDialogListener{
                                                        override fun onConfirmClick() {
                                                            // Confirm opens the store but leaves isShowUpgrade
                                                            // set, so the dialog shows again on the next
                                                            // non-About check for the same version.
                                                            openOsaioMarket()
                                                            mainThread {
                                                                listener?.onCall(YRMiddleService.okResponse(null))
                                                            }
                                                        }
                                                        override fun onCloseClick() {
                                                            UpgradeMMKV.isShowUpgrade = false
                                                            mainThread {
                                                                listener?.onCall(YRMiddleService.okResponse(null))
                                                            }
                                                        }
                                                        override fun onDontRemindClick() {
                                                            UpgradeMMKV.isShowUpgrade = false
                                                            mainThread {
                                                                listener?.onCall(YRMiddleService.okResponse(null))
                                                            }
                                                        }
                                                    })
                                                }
                                            }
                                        }else{
                                            // Suppressed case: the listener still gets an ok
                                            // response, carrying a text marker instead of null,
                                            // which sets it apart from the dialog paths.
                                            mainThread {
                                                listener?.onCall(YRMiddleService.okResponse("dialog has been showed!!!"))
                                            }
                                        }
                                    }
                                }
                                // Status 0 writes nothing to UpgradeMMKV; from About it shows a
                                // dialog with the key_app_upgrade_version and ok strings in place
                                // of the log and update_now texts, and every button only answers
                                // the listener without opening a store.
                                0 -> {
                                    if (isFromAbout){
                                        if (platform == "dorbevo"){
                                            mainThread {
                                                DialogNewStyleUtil.showUpgradeDialog(YRActivityManager.getCurrentActivity(), upgradeVersion, YRActivityManager.getCurrentActivity()?.getString(R.string.key_app_upgrade_version), YRActivityManager.getCurrentActivity()?.getString(R.string.ok), false,false,false,true, object : DialogNewStyleUtil.OnClickUpgradeDialogListener{
                                                    override fun onConfirmClick() {
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                    override fun onCloseClick() {
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                    override fun onDontRemindClick() {
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                })
                                            }
                                        }else if (platform == "osaio"){
                                            mainThread {
                                                DialogUtils.showUpgradeDialog(YRActivityManager.getCurrentActivity(), upgradeVersion, YRActivityManager.getCurrentActivity()?.getString(R.string.key_app_upgrade_version), YRActivityManager.getCurrentActivity()?.getString(R.string.ok), false,false,false,true, object : DialogUtils.OnClickUpgradeDialogListener{
                                                    override fun onConfirmClick() {
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                    override fun onCloseClick() {
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                    override fun onDontRemindClick() {
                                                        mainThread {
                                                            listener?.onCall(YRMiddleService.okResponse(null))
                                                        }
                                                    }
                                                })
                                            }
                                        }
                                    }else{
                                        // Status 0 outside About is silent: the listener gets an
                                        // ok response at once and no dialog appears.
                                        mainThread {
                                            listener?.onCall(YRMiddleService.okResponse(null))
                                        }
                                    }
                                }
                                else -> {
                                    // Unknown status values are answered as success with no UI and
                                    // no change to UpgradeMMKV.
                                    mainThread {
                                        listener?.onCall(YRMiddleService.okResponse(null))
                                    }
                                }
                            }
                        } else {
                            mainThread {
                                listener?.onCall(YRMiddleService.errorParametersResponse("version/soft request error4444"))
                            }
                        }
                    } else {
                        mainThread {
                            listener?.onCall(YRMiddleService.errorParametersResponse("version/soft request error3333"))
                        }
                    }
                } catch (e: Exception) {
                    // Only the exception text goes to the log; the caller receives the generic
                    // error2222 response with no detail.
                    YRLog.log(logTag, "exception=$e")
                    mainThread {
                        listener?.onCall(YRMiddleService.errorParametersResponse("version/soft request error2222"))
                    }
                }
            } else {
                mainThread {
                    listener?.onCall(YRMiddleService.errorParametersResponse("version/soft request error1111"))
                }
            }
        }
    }

    /**
     * Opens the osaio store listing, preferring the Play Store app and falling back to the web
     * listing page; both intents start from the current activity, so with no current activity
     * nothing opens and no error is raised.
     */
    fun openOsaioMarket(){
        try {
            // Both URIs carry the same package id and must stay in step for the fallback to show
            // the same listing.
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalnorel.osaio"))
            // setPackage pins the intent to the Play Store app; if that app is missing,
            // startActivity throws ActivityNotFoundException instead of offering another handler.
            marketIntent.setPackage("com.android.vending")
            YRActivityManager.getCurrentActivity()?.startActivity(marketIntent)
        } catch (anf: ActivityNotFoundException) {
            // The https listing URL is not pinned to a package, so any app that handles web links
            // can open it.
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zalnorel.osaio"))
            YRActivityManager.getCurrentActivity()?.startActivity(webIntent)
        }
    }

    /**
     * Same flow as openOsaioMarket, for the "dorbevo" package: Play Store app first, then the web
     * page if that activity is not found.
     */
    fun openDorbevoMarket(){
        try {
            // As in openOsaioMarket, the market and https URIs must name the same package id so
            // both routes reach one listing.
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorbevo.home"))
            // Pinning to com.android.vending is what lets the catch below run when the store app
            // is absent.
            marketIntent.setPackage("com.android.vending")
            YRActivityManager.getCurrentActivity()?.startActivity(marketIntent)
        } catch (anf: ActivityNotFoundException) {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorbevo.home"))
            YRActivityManager.getCurrentActivity()?.startActivity(webIntent)
        }
    }
}
