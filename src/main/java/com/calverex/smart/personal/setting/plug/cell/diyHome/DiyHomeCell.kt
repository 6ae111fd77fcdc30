/*
 * Shows a clickable settings row for the custom home mode, only when PersonalCore reports support.
 * Binding fills the row title and a new-item marker from PersonalCore's red dot state. A click
 * does four things in order: it marks the red dot as read, asks the container to refresh this
 * cell, opens DiyHomeModeActivity and notifies the red dot service.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.activity.DiyHomeModeActivity
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(
    name = "personal_setting_diyhome_switch",
    type = CellType.DEFAULT
)
class DiyHomeCell :  ClickableTextCell() {

    /**
     * Whether the row is shown depends only on this support check.
     */
    override suspend fun show(): Boolean {
        return PersonalCore.isSupportDiyHome()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ClickableTextViewHolder {
        val context = parent.context
        val viewHolder = super.onCreateViewHolder(parent)

        val view = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.leftMargin = context.resources.getDimension(
            com.calverex.smart.theme.R.dimen.thing_theme_dimen_p2
        ).toInt()
        view.layoutParams = layoutParams
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context: Context = viewHolder.itemView.context
        // A new bean is built on every bind, so isHasNew reflects the red dot state at the moment
        // of binding.
        var clickableTextBean = ClickableTextBean()
        clickableTextBean.text = context.getString(R.string.home_diy_home_smart_mode)
        clickableTextBean.isHasNew = PersonalCore.isDiyHomeRedDotShow()
        viewHolder.update(clickableTextBean)

        viewHolder.itemView.setOnClickListener {
            PersonalCore.readDiyHomeRedDot()
            // The red dot is marked read before this refresh, so the rebind builds a bean with
            // isHasNew cleared.
            containerControl.updateCell(this@DiyHomeCell)
            context.startActivity(Intent(context, DiyHomeModeActivity::class.java))
            // The service lookup may return null, in which case no notification is sent.
            val service = serviceOf<IPersonalRedDotService>()
            service?.notifyRedDotStatusChanged(8, false)

        }

    }
}
