/*
 * Shows a settings row whose subtitle is the saved app language and which routes to the
 * multilingual debug screen when tapped. show() decides visibility from the developer flag,
 * falling back to a boolean read from a bundled asset JSON. onBindViewHolder fills a subtitle bean
 * and registers the cell itself as the click listener. onClick builds the route from
 * ACTIVITY_MULTI_LANG_DEBUG through SettingRouterConstants.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.multilingual.utils.Constant
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.utilscore.config.ThingAppConfig

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

@ArcherCell(name = "personal_setting_multi_lang_debug", type = CellType.DEFAULT)
class MultiLangDebugCell : SubTitleClickableCell(), View.OnClickListener {

    companion object {
        const val TAG = "MultiLangDebugCell"

        const val ACTIVITY_MULTI_LANG_DEBUG = "multilingual_debug"
    }

    /**
     * The stored value is split on "&&" and its first part is returned, so "A&&B" gives "A". A
     * value of "&&" splits into two empty strings, which dropLastWhile removes, so it falls
     * through to the system-language label, as an empty stored value does.
     */
    private fun getCurrentSavedLanguageName(context: Context): String {
        val strData = StorageHelper.getStringValue("saved_language_locale", "")
        if (!TextUtils.isEmpty(strData)) {
            val data = strData.split("&&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (data.isNotEmpty()) {
                return data[0]
            }
        }
        return context.getString(R.string.thing_debug_language_use_system_lang)
    }

    /**
     * Returns false when the asset is missing or unreadable, is empty, or is not valid JSON. Valid
     * JSON without a "switchEnable" key returns true.
     */
    private fun getMultiLingualJson(context: Context): Boolean {
        val json: String
        try {
            json = context.assets.open("multi_language_switching.json").bufferedReader().use {
                it.readText()
            }
        } catch (e: IOException) {
            L.e(TAG, "Error reading multi_language_switching.json: ${e.localizedMessage}")
            return false
        }

        try {
            if (json.isEmpty()) {
                return false
            }
            val jsonObject = JSONObject(json)
            return jsonObject.optBoolean("switchEnable", true)
        } catch (e: JSONException) {
            L.e(TAG, "Error analyzing multi_language_switching.json: ${e.localizedMessage}")
            return false
        }
    }

    private fun getSubTitleClickableBean(context: Context): SubTitleClickableBean {
        return SubTitleClickableBean().apply {
            text = context.getString(R.string.thing_debug_language_mode)
            subTitle = getCurrentSavedLanguageName(context)
        }
    }

    private fun isDeveloper(): Boolean {
        return Constant.isDeveloper()
    }

    /**
     * The route is resolved with the tapped view's own context.
     */
    override fun onClick(v: View) {
        UrlRouter.execute(v.context, SettingRouterConstants.getUri(ACTIVITY_MULTI_LANG_DEBUG))
    }

    override suspend fun show(): Boolean {
        // Developers always see this cell; others only when the json file enables it.
        val context = ThingAppConfig.getContext()
        // The || short-circuits, so the asset is read only when the developer check fails, and it
        // is read again on every call.
        return (isDeveloper() || getMultiLingualJson(context))
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        // The subtitle is recomputed on every bind, so a newly saved language appears when the row
        // is rebound.
        viewHolder.update(getSubTitleClickableBean(context))
        viewHolder.itemView.setOnClickListener(this)
    }
}
