/*
 * Rate-us row whose tap tries to open the app's store page through ThingCommonUtil.goToMarket.
 */
package com.calverex.smart.personal.about.cell

import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.calverex.utilscore.ui.ThingToastUtil

@ArcherCell(name = "personal_about_rate_us", type = CellType.DEFAULT)
class RateUsCell : ClickableTextCell() {
  override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
    val context = viewHolder.itemView.context

    val clickableBean = ClickableTextBean().also {
      it.text = context.getString(R.string.rate_us)
    }
    viewHolder.update(clickableBean)
    // The listener captures the bound view's context and uses it for both the store launch and the
    // toast.
    viewHolder.itemView.setOnClickListener {
      // When goToMarket reports failure, a thank-you toast is shown instead, so the tap still
      // gives feedback.
      if (!ThingCommonUtil.goToMarket(context)) {
        ThingToastUtil.show(context, context.getString(R.string.thing_thanks))
      }
    }
  }
}
