/*
 * Adds a description line under the base switch row's title and switch.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.view.View
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

/** A switch row with a description line under its title. */
class SwitchMultiTextViewHolder(itemView: View) : SwitchTextViewHolder(itemView) {
    private val subTitleView: TextView = itemView.findViewById<TextView>(R.id.menu_list_subtitle)!!

    fun update(bean: SwitchMultiTextBean) {
        super.update(bean)
        subTitleView.text = bean.subTitle
        // A null or empty subtitle hides the line with GONE, so the row takes no room for it.
        // Otherwise the line is shown with the text just set.
        subTitleView.visibility = if (bean.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
