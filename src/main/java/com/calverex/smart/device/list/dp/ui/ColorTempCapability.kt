/*
 * Reacts to "extended_dp_change" logic events for one entity's "temp" capability. On a match it
 * fetches a fresh translation formula for the parsed DP, installs it on the seekbar bean, and then
 * pushes the parser's current value back into the shortcut content manager.
 */
package com.calverex.smart.device.list.dp.ui

import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.dp.parser.ContentTypeSeekbarBeanEx
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.uispecs.component.shortcutview.IShortcutContentManager

class ColorTempCapability(lifecycleOwner: LifecycleOwner, private val entity: String, private val parseBean: IDpParser<Any>, private val numParser: ContentTypeSeekbarBeanEx, private val manager: IShortcutContentManager) : BaseLogicBlock(lifecycleOwner, "extended_dp_change") {

    override fun run(bundle: Bundle?) {
        // Both the capability name and the bundle id must match; a null bundle fails the first
        // comparison, so nothing runs.
        if (bundle?.getString("capability") == "temp" && entity == bundle?.getString("id")) {
            L.d("LightCapability", "temp capability changed")
            val service = serviceOf<AbsDeviceListService>()
            // The formula is null when the service, its config or the translator manager is
            // absent, and that null is handed to setRule unchanged.
            val formula = service?.deviceListConfig?.dpTranslatorManager?.getFormula(entity, SystemClock.elapsedRealtimeNanos(), parseBean)
            numParser.setRule(formula)
            // setData runs only after the rule has been replaced, so the manager receives the
            // value with the new rule already in place.
            manager.setData(parseBean.value, parseBean)
        }
    }
}
