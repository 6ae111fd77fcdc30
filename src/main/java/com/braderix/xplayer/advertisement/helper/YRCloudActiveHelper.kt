/*
 * Reads typed values out of loosely typed maps that describe a cloud activity and its buttons.
 * Every reader delegates to DataFormatUtil, so what a missing or mistyped key returns is decided
 * there. parseButtonList turns the "buttons" entry into CloudActiveButton objects by reusing the
 * same readers on each nested map. openUrl hands a URL to whichever app handles ACTION_VIEW.
 */
package com.braderix.xplayer.advertisement.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG

object YRCloudActiveHelper{

    fun parseButtons(data: Map<String, Any?>): List<Any?> {
        return DataFormatUtil.parseParamAsList(data, "buttons")
    }

    fun isButtonsEmpty(data: Map<String, Any?>): Boolean {
        return parseButtons(data).isEmpty()
    }

    fun getName(data: Map<String, Any?>) : String {
        return DataFormatUtil.parseParamAsString(data, "name")
    }

    fun getCode(data: Map<String, Any?>) : String {
        return DataFormatUtil.parseParamAsString(data, "code")
    }

    fun getLocation(data: Map<String, Any?>) : String {
        return DataFormatUtil.parseParamAsString(data, "location")
    }


    fun parseButtonList(data: Map<String, Any?>): MutableList<CloudActiveButton> {
        return DataFormatUtil.parseParamAsList<Any?>(data, "buttons").map {
            // Each button entry must be a map. The cast throws ClassCastException on anything
            // else, and this aborts the whole list, not just that entry.
            it as Map<String,Any?>
            CloudActiveButton(
                name = getName(it).ifEmpty { "" },
                eventType = getEventType(it),
                clickType = getClickType(it),
                clickUrl = getClickUrl(it))
        }.toMutableList()
    }

    fun getEventType(data: Map<String, Any?>): Int {
         // The value is read as a double and then truncated toward zero, so 2.0 and 2.9 both give
         // 2.
         return DataFormatUtil.parseParamAsDouble(data, "event_type").toInt()
    }

    fun getClickType(data: Map<String, Any?>): Int {
       return DataFormatUtil.parseParamAsDouble(data, "click_type").toInt()
    }

    fun getClickUrl(data: Map<String, Any?>): String {
        return DataFormatUtil.parseParamAsString(data, "click_url")
    }


    fun getContent(data: Map<String, Any?>): String {
        return DataFormatUtil.parseParamAsString(data, "content")
    }

    fun openUrl(context: Context,url: String){
        val intent = Intent()
        intent.action = android.content.Intent.ACTION_VIEW
        val content_url = Uri.parse(url)
        intent.data = content_url
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only ActivityNotFoundException is caught and logged, which happens when no app can open
        // the URI; any other exception reaches the caller.
        try {
            context.startActivity(intent)
        }catch (e: ActivityNotFoundException){
           YRLog.e(TAG, "-->>exception=${e.message}")
        }
    }
}
