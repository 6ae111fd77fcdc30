/*
 * Open source components row, shown only when PersonalCore.isShowOpenSource allows it. Tapping it
 * routes to an HTML page bundled in the app assets and passes the row's title along.
 */
package com.calverex.smart.personal.about.cell

import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_about_source", type = CellType.DEFAULT)
class SourceCell : ClickableTextCell() {
  override suspend fun show(): Boolean {
    return PersonalCore.isShowOpenSource()
  }

  override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
    val context = viewHolder.itemView.context
    // Read once so the same localized string both labels the row and goes to the opened page.
    val title = context.getString(R.string.set_sourcecomponent)

    val clickableBean = ClickableTextBean().also {
      it.text = title
    }
    viewHolder.update(clickableBean)

    viewHolder.itemView.setOnClickListener {
      val bundle = Bundle()
      // The opened page receives the row's title under the "Title" key.
      bundle.putString("Title", title)
      UrlRouter.execute(
        context,
        "file:///android_asset/open_source_description.html",
        bundle
      )
    }
  }
}
