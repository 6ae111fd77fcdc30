/*
 * Shows the bound email as a row, the mirror case of BindEmailCell, visible only when the user has
 * an email. The row shows the email passed through PrivacyUtils.hideInfo, and tapping it opens the
 * same email-binding route. Its subtitle icon depends on the change switch.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.cell.base.MultiTextCell
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.account.security.plug.util.PrivacyUtils
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.setting.plug.R

/**
 * email cell
 */
@ArcherCell(
    name = "personal_account_security_email",
    type = CellType.DEFAULT
)
class EmailCell : MultiTextCell(), View.OnClickListener {

    override fun onClick(v: View) {
        val context = v.context
        // Only an Activity context is routed; other contexts are ignored.
        if (context is Activity) {
            SafetyRouteConstants.jumBindEmail(context)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume lets the displayed email follow a change made on the binding
        // screen.
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        // Negated check, so a missing user or email keeps the row hidden.
        return !UserProxy.getUserInstance()?.user?.email.isNullOrEmpty()
    }

    override fun onBindViewHolder(viewHolder: MultiTextViewHolder) {
        val context = viewHolder.itemView.context
        val data = MultiTextBean()
        data.text = context.getString(R.string.login_change_email)
        data.subTitle = context.getString(R.string.thing_account_bind)
        data.descInfo = PrivacyUtils.hideInfo(UserProxy.getUserInstance()?.user?.email)
        viewHolder.update(data)
        viewHolder.itemView.setOnClickListener(this@EmailCell)

        // The click listener set above stays active whether or not the switch is open. If subTitle
        // is null, nothing is cleared.
        if (!SafetyRouteConstants.isOpenChangeSwitch()) {
            viewHolder.subTitle?.let {
                 // 未开启修改开关时去掉副标题的图标
                it.setCompoundDrawables(null, null, null, null)
            }

        }
    }

}
