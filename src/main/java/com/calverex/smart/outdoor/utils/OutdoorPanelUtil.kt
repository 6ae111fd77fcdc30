/*
 * Resolves a JSON set of panel UI ids once, when the object is first used, and exposes each id
 * through a getter. The init block reads outdoors_panel_uiids.json from assets and hands that text
 * to PackConfig under the same key. When audio support is on and the result is empty, it switches
 * to a string resource. It then parses the text with fastjson into PanelUIId. Each getter reads
 * the parsed object and returns an empty string when nothing was parsed.
 */
package com.calverex.smart.outdoor.utils

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.outdoor.api.R
import com.calverex.smart.outdoor.data.api.bean.PanelUIId
import com.calverex.smart.thingpackconfig.PackConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object OutdoorPanelUtil {

    /**
     * This stays null when the resolved JSON is empty; as a public var it can also be replaced
     * after init.
     */
    var panelUIIds: PanelUIId? = null

    init {
        var uiids: String?
        val appContext = MicroContext.getApplication()
        val outdoorPanelUiidString = getJson(appContext)
        uiids = PackConfig.getString("outdoors_panel_uiids", outdoorPanelUiidString)
        // isAudioSupport is a top-level property of OutdoorUtils.kt, so reading it here first
        // initialises all of that file's top-level properties.
        if (isAudioSupport) {
            // The !! throws if PackConfig returned null; only an empty string reaches the resource
            // fallback.
            if (uiids!!.isEmpty()) {
                L.w("OutdoorPanelUtil", "uiids is null add default")
                uiids = MicroContext.getApplication().resources.getString(R.string.audio_panel_uiids)
            }
        }
        L.i("OutdoorPanelUtil", "uiids:" + uiids + "   outdoorPanelUiidString=" + outdoorPanelUiidString)
        if (!TextUtils.isEmpty(uiids)) {
            // Parse errors are not caught here, so malformed JSON makes object initialisation
            // fail.
            panelUIIds = JSON.parseObject(uiids, PanelUIId::class.java)
            L.i("OutdoorPanelUtil", "panelUIIds:" + panelUIIds)
        }
    }

    /**
     * Joins the asset's lines with no separators. On an IOException, such as a missing file, it
     * returns whatever was read so far, which may be an empty string.
     */
    private fun getJson(context: Context): String {
        val strBuilder = StringBuilder()
        try {
            //获取assets资源管理器
            val assetManager = context.assets
            //通过管理器打开文件并读取
            BufferedReader(InputStreamReader(assetManager.open("outdoors_panel_uiids.json"))).use { bf ->
                while (true) {
                    val line: String = bf.readLine() ?: break
                    strBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return strBuilder.toString()
    }

    fun getBattery(): String {
        // Like every getter below, this yields an empty string when panelUIIds is null or the
        // field has no value.
        return panelUIIds?.getbattery() ?: ""
    }

    fun getRecordList(): String {
        return panelUIIds?.getrecordList() ?: ""
    }

    fun getNotificationPush(): String {
        return panelUIIds?.getnotificationPush() ?: ""
    }

    fun getRecordReplay(): String {
        return panelUIIds?.getrecordReplay() ?: ""
    }

    fun getCommonPositioning(): String {
        return panelUIIds?.getCommonPositioning() ?: ""
    }

    fun getExamination(): String {
        return panelUIIds?.getexamination() ?: ""
    }

    fun getDeviceInfoDetail(): String {
        return panelUIIds?.getdeviceInfoDetail() ?: ""
    }

    fun getLoseMode(): String {
        return panelUIIds?.getloseMode() ?: ""
    }

    fun getAudioSetting(): String {
        return panelUIIds?.getaudio_setting() ?: ""
    }

    fun getAudioEQ(): String {
        return panelUIIds?.getaudio_eq() ?: ""
    }

    fun getAudioFind(): String {
        return panelUIIds?.getaudio_find() ?: ""
    }

    fun getAudioReset(): String {
        return panelUIIds?.getaudio_reset() ?: ""
    }

    fun getAudioRgb(): String {
        return panelUIIds?.getaudio_rgb() ?: ""
    }

    fun getAudioAmbient(): String {
        return panelUIIds?.getaudio_ambient() ?: ""
    }
}
