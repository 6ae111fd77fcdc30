/*
 * Binds one CheckBoxTextBean to its row. It shows the bean's text and check mark and stores the
 * bean in the row's tag.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/** A dark-mode choice row: its title and the check shown on the chosen one. */
class CheckBoxTextViewHolder(itemView: View) : AbsTextViewHolder<CheckBoxTextBean>(itemView) {
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.menu_list_title)!!
    private val checkView: ImageView = itemView.findViewById<ImageView>(R.id.iv_select)!!

    fun setListener(listener: View.OnClickListener?) {
        itemView.setOnClickListener(listener)
    }

    override fun update(dataBean: CheckBoxTextBean) {
        super.update(dataBean)
        // The shared click listener in CheckBoxTextUIDelegate casts this tag to learn which bean
        // was tapped, so the row must carry its current bean.
        itemView.tag = dataBean
        titleView.text = dataBean.text
        // INVISIBLE rather than GONE keeps the check's space, so checked and unchecked rows line
        // up the same.
        checkView.visibility = if (dataBean.isOpen) View.VISIBLE else View.INVISIBLE
    }
}
