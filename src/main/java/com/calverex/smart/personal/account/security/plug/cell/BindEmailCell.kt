/*
 * Shows a row that prompts the user to bind an email while none is set. Tapping the row opens the
 * email-binding route, and onResume asks the container to refresh the cell so that it can hide
 * once an email exists.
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
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.setting.plug.R

/**
 * bind email cell
 */
@ArcherCell(
    name = "personal_account_security_bind_email",
    type = CellType.DEFAULT
)
class BindEmailCell : MultiTextCell(), View.OnClickListener {

    override fun onClick(v: View) {
        val context = v.context
        // Routing needs an Activity, so taps from any other context are ignored.
        if (context is Activity) {
            SafetyRouteConstants.jumBindEmail(context)
        }
    }


    override fun onResume() {
        super.onResume()
        // Re-evaluates show() on return to the page, for example after the binding screen closes.
        containerControl.updateCell(this)
    }


    override suspend fun show(): Boolean {
        // A missing user instance or user makes the chain null, and isNullOrEmpty returns true, so
        // the cell also shows then.
        return UserProxy.getUserInstance()?.user?.email.isNullOrEmpty()
    }

    override fun onBindViewHolder(viewHolder: MultiTextViewHolder) {
        val context = viewHolder.itemView.context
        val data = MultiTextBean()
        data.text = context.getString(R.string.login_email)
        data.subTitle = context.getString(R.string.thing_account_gotobind)
        viewHolder.update(data)
        viewHolder.itemView.setOnClickListener(this@BindEmailCell)

    }
}
