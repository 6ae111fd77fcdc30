/*
 * Shows a TipTextBean's text in the single TextView of the tip layout. That view is found once at
 * construction and forced non-null, and the text is set after the base class's update runs.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.tip

import android.view.View
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean

class TipTextViewHolder(itemView: View) : AbsBaseViewHolder<TipTextBean>(itemView){

    private val tvTitle: TextView = itemView.findViewById<TextView>(R.id.tvTitle)!!

    override fun update(dataBean: TipTextBean) {
        super.update(dataBean)
        tvTitle.text = dataBean.text
    }
}
