/*
 * Binds a ClickTxtBean to the AdaptiveItemView in the row by setting its title and subtitle. The
 * bean's clickable flag decides whether the arrow shows, and the short subtitle's right margin
 * follows it: 31dp beside the arrow, 16dp without it. The view is looked up once at construction,
 * and update may run many times as rows are reused.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.clicktxt

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.family.base.utils.SizeUtils
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.uispecs.component.AdaptiveItemView

class ClickTxtViewHolder(itemView: View) : AbsBaseViewHolder<ClickTxtBean>(itemView) {
    private val aiv:AdaptiveItemView

    init {
        aiv = itemView.findViewById<AdaptiveItemView>(R.id.aiv)!!
    }

    override fun update(dataBean: ClickTxtBean) {
        super.update(dataBean)
        aiv.apply {
            title = dataBean.text
            setSubtitle(dataBean.subtitle)
            // The short subtitle sits inside AdaptiveItemView's own layout, so its id comes from
            // that component's resources; the !! throws if that layout has no such view.
            val shortSubTitle = findViewById<TextView>(com.calverex.smart.uispecs.R.id.tv_short_subtitle)!!
            if(dataBean.clickable){
                showArrow()
                val params = shortSubTitle.layoutParams as RelativeLayout.LayoutParams
                // Left, top and bottom are copied from the AdaptiveItemView's own margins, and
                // each falls back to 0 when its params carry no margins.
                params.setMargins(
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin?:0,
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?:0,
                    SizeUtils.dp2px(31f),
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?:0)
                // Assigning the params back makes the view lay out again with the new margin.
                shortSubTitle.layoutParams = params

            }else{
                hideArrow()
                val params = shortSubTitle.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin?:0,
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?:0,
                    SizeUtils.dp2px(16f),
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?:0)
                shortSubTitle.layoutParams = params
            }
        }
    }
}
