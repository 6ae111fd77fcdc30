/*
 * Binds a SwitchSubTitleTextBean to a row holding a title, a subtitle and a SwitchButton. The
 * constructor looks up all three views once. update copies the texts and brings the switch in line
 * with isOpen. updateSwitchListener lets the owner attach a checked-change listener, or clear it
 * by passing null.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.SwitchButton

class SwitchSubTitleTextViewHolder : AbsTextViewHolder<SwitchSubTitleTextBean> {
    val titleView: TextView
    val subTitleView: TextView
    val sSb: SwitchButton

    constructor(itemView: View) : super(itemView) {
        // Each lookup uses !!, so the item layout must contain all three ids or construction
        // throws.
        titleView = itemView.findViewById<TextView>(R.id.menu_list_title)!!
        subTitleView = itemView.findViewById<TextView>(R.id.menu_list_subtitle)!!
        sSb = itemView.findViewById<SwitchButton>(R.id.sb_subtitle)!!
    }

    fun getsSb(): SwitchButton {
        return sSb
    }

    fun updateSwitchListener(checkedListener: CompoundButton.OnCheckedChangeListener?) {
        sSb.setOnCheckedChangeListener(checkedListener)
    }

    override fun update(dataBean: SwitchSubTitleTextBean) {
        super.update(dataBean)
        // The bean is stored as the switch's tag, so a listener can reach the row's data from the
        // button it receives.
        sSb.tag = dataBean
        titleView.text = dataBean.text
        subTitleView.text = dataBean.subTitle
        // The switch is set only when its state differs from isOpen. For example, if isOpen is
        // true and the switch is already checked, nothing is called.
        if (dataBean.isOpen) {
            if (!sSb.isChecked) {
                sSb.setCheckedImmediately(dataBean.isOpen)
            }
        } else {
            if (sSb.isChecked) {
                sSb.setCheckedImmediately(dataBean.isOpen)
            }
        }
    }
}
