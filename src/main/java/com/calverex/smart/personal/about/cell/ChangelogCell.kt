/*
 * Shows a change-log row only when the pack-config flag is true, and it is hidden by default.
 * Tapping the row routes to a mini app, using a URL built from the router's own scheme plus the
 * fixed unique code.
 */
package com.calverex.smart.personal.about.cell

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_about_changelog", type = CellType.DEFAULT)
class ChangelogCell : ClickableTextCell() {

    override suspend fun show(): Boolean {
        return PackConfig.getBoolean(IS_SUPPORT_ABOUT_UPDATE_LOG, false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context

        viewHolder.update(ClickableTextBean().apply {
            text = context.getString(R.string.change_log)
        })
        viewHolder.itemView.setOnClickListener {
            L.d(TAG, "click cell")
            // The URL has the form "<scheme>://miniApp?uniqueCode=<UNIQUE_CODE>", where the scheme
            // is whatever UrlRouter.getScheme() returns.
            UrlRouter.execute(context, UrlRouter.getScheme() + "://miniApp?uniqueCode=" + UNIQUE_CODE)
        }
    }

    companion object {
        const val UNIQUE_CODE = "entrydd3xiag3unvaw"
        const val IS_SUPPORT_ABOUT_UPDATE_LOG = "is_support_about_update_log"
        private const val TAG = "ChangelogCell"
    }
}
