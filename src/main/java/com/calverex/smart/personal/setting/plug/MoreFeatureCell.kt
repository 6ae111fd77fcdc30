/*
 * Registers a list cell that shows the more-features title and, when tapped, opens
 * MoreFeaturesActivity using the item view's context.
 */
package com.calverex.smart.personal.setting.plug

import android.content.Intent
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.activity.MoreFeaturesActivity
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell(name = "personal_setting_more_features", type = CellType.DEFAULT)
class MoreFeatureCell : SubTitleClickableCell() {

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        viewHolder.itemView.context.let {
            val bean = SubTitleClickableBean()
            bean.setText(it.getString(R.string.activity_title_more_features))
            viewHolder.update(bean)
            // The listener is replaced on every bind, and it starts the activity from the bound
            // context rather than from the clicked view.
            viewHolder.itemView.setOnClickListener {view ->
                it.startActivity(Intent(it, MoreFeaturesActivity::class.java))
            }
        }

    }

}
