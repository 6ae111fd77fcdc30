/*
 * Holds a pay row's button and sets its label from the `TextBean`'s text on each `update`,
 * changing nothing if the view lacks `btn`.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.TextBean

class DiyProModePayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var btn: TextView? = itemView.findViewById(R.id.btn)
    fun update(dataBean: TextBean) {
        btn?.text = dataBean.text
    }
}
