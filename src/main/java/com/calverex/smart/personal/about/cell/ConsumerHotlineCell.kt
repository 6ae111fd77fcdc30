/*
 * Adds the consumer hotline row to the about list: show() fetches the customer service hotline and
 * caches it, hiding the row when the value is null or empty, and onBindViewHolder later shows that
 * cached number as the row's subtitle.
 */
package com.calverex.smart.personal.about.cell

import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.about.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell(name = "personal_about_consumer_hotline", type = CellType.DEFAULT)
class ConsumerHotlineCell : SubTitleClickableCell() {
  private var hotline: String? = null

  override suspend fun show(): Boolean {
    // Cached in the field because onBindViewHolder reads it from here rather than fetching it
    // again.
    hotline = PersonalCore.getCustomerServiceHotline()
    return !hotline.isNullOrEmpty()
  }

  override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
    val context = viewHolder.itemView.context

    viewHolder.subTitle?.run {
      // Clears all four compound drawables so the subtitle shows only the number text.
      setCompoundDrawables(null, null, null, null)
    }

    val clickableBean = SubTitleClickableBean().apply {
      text = context.getString(R.string.thing_consumer_hotline)
      subTitle = hotline
    }
    viewHolder.update(clickableBean)
  }
}
