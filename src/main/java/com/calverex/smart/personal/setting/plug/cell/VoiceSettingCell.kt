/*
 * Adds a voice-settings row that opens a mini app for the current home. The row is shown only when
 * three things hold: the device language is Chinese, ThingBaseSdk does not report a foreign
 * account, and the pack config flag is set. Binding sets the label and a click handler that builds
 * the route URL at tap time.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import java.util.Locale

@ArcherCell(name = "personal_setting_voice_setting", type = CellType.DEFAULT)
class VoiceSettingCell : ClickableTextCell() {
    override suspend fun show(): Boolean {
        // Only the language code is compared, ignoring case, so any Chinese regional variant
        // passes.
        val isZh = Locale.getDefault().language
            .equals(Locale.CHINESE.language, ignoreCase = true)
        val chinaAccount = isChinaAccount()
        // The pack flag defaults to false, so a missing key hides the row.
        return isZh && chinaAccount &&
                PackConfig.getBoolean("is_support_voice_setting", false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.update(ClickableTextBean().apply {
            text = context.getString(R.string.light_voice_setting)
        })
        viewHolder.itemView.setOnClickListener {
            // The home id is read when the row is tapped, so a home switch made after binding is
            // reflected in the link.
            UrlRouter.execute(
                context,
                "ThingSmart://miniApp?url=godzilla://tym87t0ufvgbgv4ojx?homeId=${getHomeId()}"
            )
        }
    }

    private fun getHomeId(): Long {
        // Falls back to 0 when the family service is unavailable or yields no home id.
        return serviceOf<AbsFamilyService>()?.currentHomeId ?: 0L
    }

    private fun isChinaAccount(): Boolean {
        return !ThingBaseSdk.isForeignAccount()
    }
}
