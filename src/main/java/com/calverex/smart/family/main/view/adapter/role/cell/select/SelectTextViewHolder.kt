/*
 * Shows one selectable device or scene row. The row has a title, a check box that mirrors the
 * bean's isSelect, and either a device icon or a scene icon on a coloured card. Selection is
 * stored on the bean, so a reused holder shows the right state after update, and each toggle is
 * reported to the listener passed in by the delegate's operator.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispecs.component.CheckBox

class SelectTextViewHolder(itemView: View) : AbsBaseViewHolder<SelectTextBean>(itemView) {

    private var selectChangeListener: OnSelectChangeListener? = null
    /**
     * 名字
     */
    private val tvTitle: TextView
    /**
     * 设备图标
     */
    private val sdvDev: SimpleDraweeView

    /**
     * 场景图标
     */
    private val sdvScene: SimpleDraweeView

    /**
     * 包裹场景图标的卡片容器
     */
    private val cardScene: CardView

    private val checkbox: CheckBox

    init {
        tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)!!
        sdvDev = itemView.findViewById<SimpleDraweeView>(R.id.sdvDev)!!
        sdvScene = itemView.findViewById<SimpleDraweeView>(R.id.sdvScene)!!
        cardScene = itemView.findViewById<CardView>(R.id.cardScene)!!
        checkbox = itemView.findViewById<CheckBox>(R.id.checkbox)!!
    }

    fun updateSelectListener(listener: OnSelectChangeListener) {
        selectChangeListener = listener
    }

    override fun update(dataBean: SelectTextBean) {
        super.update(dataBean)
        checkbox.isChecked = dataBean.isSelect

        // The row and the check box each flip the bean, sync the box and report the bean. They are
        // set again on each update and replace the old ones, so a reused holder never flips a bean
        // it no longer shows.
        itemView.setOnClickListener {
            dataBean.isSelect = !dataBean.isSelect
            checkbox.isChecked = dataBean.isSelect
            selectChangeListener?.onSelectChange(dataBean)
        }
        checkbox.setOnClickListener {
            dataBean.isSelect = !dataBean.isSelect
            checkbox.isChecked = dataBean.isSelect
            selectChangeListener?.onSelectChange(dataBean)
        }
        tvTitle.text = dataBean.text

        // A non-empty background colour marks a scene; null or empty means a device, so only one
        // of the two icons is visible.
        val isScene = !dataBean.iconBgColor.isNullOrEmpty()
        cardScene.visibility = if (isScene) View.VISIBLE else View.GONE
        sdvDev.visibility = if (isScene) View.GONE else View.VISIBLE
        if (!isScene) {
            sdvDev.setImageURI(dataBean.iconUrl)
        } else {
            // The colour is stored without the hash, so FF8800 becomes #FF8800; Color.parseColor
            // throws IllegalArgumentException on a malformed value.
            cardScene.setCardBackgroundColor(Color.parseColor("#${dataBean.iconBgColor}"))
            sdvScene.setImageURI(dataBean.iconUrl)
        }
    }
}
