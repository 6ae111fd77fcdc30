/*
 * Renders one title row. The view finds tv_title once when it is constructed, and each update
 * copies text, colour and style from the bean and then chooses centred or left gravity.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.title

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean

class TitleViewHolder(itemView: View) : AbsBaseViewHolder<TitleTextBean>(itemView) {
    private val tvTitle: TextView

    init {
        // The !! fails at construction if the inflated layout has no tv_title.
        this.tvTitle = itemView.findViewById<TextView>(R.id.tv_title)!!
    }

    override fun update(dataBean: TitleTextBean) {
        super.update(dataBean)
        tvTitle.text = dataBean.text
        tvTitle.setTextColor(dataBean.textColor)
        // The new typeface is built from the view's current one, so the family is kept and only
        // the bean's textStyle replaces the style.
        tvTitle.setTypeface(Typeface.create(tvTitle.getTypeface(), dataBean.textStyle))
        if (dataBean.isCenterInParent) {
            tvTitle.setGravity(Gravity.CENTER)
        } else {
            tvTitle.setGravity(Gravity.LEFT)
        }
    }
}
