/*
 * Binds a SubTitleTextBean into a row with a title, an optional subtitle, and either an arrow icon
 * or an edit label. The four views are looked up once at construction and must all exist in the
 * inflated layout, since each lookup is forced non-null.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.subtitle

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean

class SubtitleViewHolder(itemView: View) : AbsBaseViewHolder<SubTitleTextBean>(itemView){

    private var tvTitle: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!

    private var tvSubTitle: TextView = itemView.findViewById<TextView>(R.id.tv_subtitle)!!

    private var ivArrow: ImageView = itemView.findViewById<ImageView>(R.id.iv_arrow)!!

    private var tvEdit: TextView = itemView.findViewById<TextView>(R.id.tv_edit)!!

    override fun update(dataBean: SubTitleTextBean) {
        super.update(dataBean)
        tvTitle.text = dataBean.text
        tvSubTitle.text = dataBean.subtitle
        // A null or empty subtitle removes the view (GONE), so the title takes its space: subtitle
        // "" hides it, while "Admin" shows it.
        if (dataBean.subtitle.isNullOrEmpty()){
            tvSubTitle.visibility = View.GONE
        }else{
            tvSubTitle.visibility = View.VISIBLE
        }
        // isCustomBtn picks the trailing element: true shows the edit text and removes the arrow,
        // false does the reverse, so exactly one of them is visible.
        if (dataBean.isCustomBtn){
            ivArrow.visibility = View.GONE
            tvEdit.visibility = View.VISIBLE
        }else{
            ivArrow.visibility = View.VISIBLE
            tvEdit.visibility = View.GONE
        }
    }
}
