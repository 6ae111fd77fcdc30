/*
 * Binds an EmptyTextBean to a row. It runs the base text holder's update first and then writes
 * textContent into the tv_empty_content view.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.view.View
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class EmptyTextViewHolder(itemView: View) :
    AbsTextViewHolder<EmptyTextBean>(itemView) {

    private val textContent: TextView

    init {
        // The !! makes construction throw a NullPointerException if the layout has no
        // tv_empty_content view.
        textContent = itemView.findViewById<TextView>(R.id.tv_empty_content)!!
    }

    override fun update(dataBean: EmptyTextBean) {
        super.update(dataBean)
        // A null textContent shows as empty text.
        textContent.text = dataBean.textContent
    }
}
