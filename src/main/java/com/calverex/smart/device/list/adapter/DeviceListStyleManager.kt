/*
 * Chooses the room style handler from a lazily provided list, with "TYPE_MULTI" as the grid style
 * and "TYPE_FEW" as the list style. get picks a handler using pad landscape mode, then the saved
 * name, then the item count. change toggles between the two styles and saves the new name.
 * currentStyle is the shared state that get and change update and that isGridStyle and addLog
 * read.
 */
package com.calverex.smart.device.list.adapter

import android.text.TextUtils
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import com.calverex.smart.device.list.util.StatUtil

class DeviceListStyleManager(
    private val styleProvider: IDeviceListStyleProvider
): IDeviceStyleManager {
    companion object {
        /**
         * The preference key under which change saves the chosen style name and from which get
         * reads it back.
         */
        const val sp_key = "home_list_type"
    }

    /**
     * Returned when the provider gives no handlers, and the starting value of currentStyle before
     * any get or change.
     */
    private val noneStyle: NoneStyleHandler = NoneStyleHandler()
    private val styles: List<IRoomStyleHandler> by lazy { styleProvider.providerStyleHandlers() }
    private var currentStyle: IRoomStyleHandler = noneStyle

    /**
     * Toggles relative to the last style that get or change recorded.
     */
    override fun change(): IRoomStyleHandler {
        return change(currentStyle)
    }

    override fun change(current: IRoomStyleHandler): IRoomStyleHandler {
        logDevList("change device list style")
        // The stat is recorded before switching, so it reports the style in use before the toggle.
        addLog()

        // With zero or one handler nothing is toggled, and neither currentStyle nor the saved
        // value changes.
        if (styles.isEmpty()) return noneStyle
        if (styles.size == 1) return styles[0]

        // Any name other than TYPE_MULTI, including noneStyle's, switches to TYPE_MULTI.
        val target = if (current.name() == "TYPE_MULTI") {
            getProvider("TYPE_FEW")
        } else {
            getProvider("TYPE_MULTI")
        }
        // If the target name is not among the handlers, currentStyle stays as it was and is
        // returned unchanged.
        target?.let {
            currentStyle = it
            saveShowType(it.name())
        }

        return currentStyle
    }

    override fun get(size: Int): IRoomStyleHandler {
        if (styles.isEmpty()) return noneStyle
        if (styles.size == 1) return styles[0]

        // Pad landscape mode always uses TYPE_MULTI, ignores the saved name and does not update
        // currentStyle.
        if (ThingPadUtil.isPadLandScapeMode()) return getProvider("TYPE_MULTI")!!

        val showType = getShowTypeNameInSP()

        // A saved name takes priority over the count. With nothing saved, 11 items give TYPE_MULTI
        // and 10 give TYPE_FEW.
        val target: IRoomStyleHandler? = if (!TextUtils.isEmpty(showType)) {
            getProvider(showType!!)
        } else if (size > 10) {
            getProvider("TYPE_MULTI")
        } else {
            getProvider("TYPE_FEW")
        }

        target?.let { currentStyle = it }

        // A saved name that matches no handler falls back to TYPE_FEW here without updating
        // currentStyle.
        return target ?: getProvider("TYPE_FEW")!!
    }

    private fun addLog() {
        StatUtil.setStatEvent("3e001bec6c2c38a5f65d04a164af63d9")
        val data = HashMap<String, String>(1)
        // Any current name other than TYPE_FEW, including noneStyle's, is reported as grid.
        if (currentStyle.name() == "TYPE_FEW") {
            data["status"] = "list"
        } else {
            data["status"] = "grid"
        }
        StatUtil.setStatEvent("thing_00rfijb4ohdecch1aq97lbvol1h32bsr",data)
    }

    override fun isGridStyle(): Boolean {
        // Returns false while currentStyle is still noneStyle.
        return currentStyle.name() == "TYPE_MULTI"
    }


    /**
     * Linear search that returns the first handler whose name matches, or null if none does.
     */
    private fun getProvider(name: String): IRoomStyleHandler? {
        styles.forEach {
            if (it.name() == name) return it
        }
        return null
    }

    private fun getShowTypeNameInSP(): String? {
        return ThingSecurityPreferenceGlobalUtil.getString(sp_key)
    }

    private fun saveShowType(style: String) {
        ThingSecurityPreferenceGlobalUtil.set(sp_key, style)
    }
}
