/*
 * Shows a dark-mode settings row, visible only when the theme reports dark-mode support. Its
 * subtitle names the current app UI mode. Tapping it opens DarkColorModeActivity, but only when
 * the row's context is an Activity. The title string uses the item view's context, while the
 * subtitle strings use the application context.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.app.Activity
import android.content.Intent

import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.dark.activity.DarkColorModeActivity
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.stencil.utils.ActivityUtils

@ArcherCell(name = "personal_setting_night_mode", type = CellType.DEFAULT)
class NightModeCell : SubTitleClickableCell() {
    override suspend fun show(): Boolean {
        return ThingTheme.isSupportDarkMode()
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val darkModeBean = SubTitleClickableBean()
        darkModeBean.text = context.getString(R.string.thing_dark_mode)
        // Codes map as the inline comments say. Any other value, for example 0, falls to else and
        // shows the same "off" label as 2.
        val mode: Int = ThingTheme.getAppUiMode()
        darkModeBean.subTitle = when(mode) {
            // dark mode off
            2 -> {
                MicroContext.getApplication().getString(R.string.thing_dark_mode_off)
            }
            // dark mode on
            1 -> {
                MicroContext.getApplication().getString(R.string.thing_dark_mode_on)
            }
            // follow the system setting
            3 -> {
                MicroContext.getApplication().getString(R.string.thing_dark_mode_follow_system)
            }
            else -> {
                MicroContext.getApplication().getString(R.string.thing_dark_mode_off)
            }
        }
        viewHolder.update(darkModeBean)
        viewHolder.itemView.setOnClickListener {
            // If the item view's context is not an Activity, for example a wrapped context, the
            // tap does nothing.
            if (context is Activity) {
                val intent = Intent(context, DarkColorModeActivity::class.java)
                ActivityUtils.startActivity(context, intent, 0, false)
            }
        }
    }
}
