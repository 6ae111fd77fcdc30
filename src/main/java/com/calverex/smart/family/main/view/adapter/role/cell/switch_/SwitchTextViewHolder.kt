/*
 * Binds a SwitchTextBean into a row with a title, a subtitle and a SwitchButton, and keeps the
 * bean's isOpen flag in step with the switch in both directions. update pushes isOpen onto the
 * switch. The wrapper installed by updateSwitchListener copies user toggles back into the bean
 * found in the view's tag, then calls the outer listener.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.switch_

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.uispecs.component.SwitchButton

class SwitchTextViewHolder(itemView: View) : AbsBaseViewHolder<SwitchTextBean>(itemView){

    private var tvTitle: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!

    private var tvSubTitle: TextView = itemView.findViewById<TextView>(R.id.tv_subtitle)!!

    private var sbtn: SwitchButton = itemView.findViewById<SwitchButton>(R.id.sbtn)!!

    fun updateSwitchListener(listener: CompoundButton.OnCheckedChangeListener){
            // Replaces any earlier change listener on the switch; the lambda's sbtn parameter
            // shadows the field.
            sbtn.setOnCheckedChangeListener { sbtn, isChecked ->
                (itemView.tag as? SwitchTextBean?)?.apply {
                    this.isOpen = isChecked
                }
                listener.onCheckedChanged(sbtn,isChecked)
            }
    }

    override fun update(dataBean: SwitchTextBean) {
        super.update(dataBean)
        tvTitle.text = dataBean.text
        tvSubTitle.text = dataBean.subtitle
        dataBean.apply {
            // The switch is set only when its state differs from isOpen. For example, isOpen true
            // with the switch unchecked sets it checked, and when the two already match the call
            // is skipped.
            if (isOpen){
                if (!sbtn.isChecked){
                    sbtn.setCheckedImmediatelyNoEvent(isOpen)
                }
            }else{
                if (sbtn.isChecked){
                    sbtn.setCheckedImmediatelyNoEvent(isOpen)
                }
            }
        }
    }
}
