/*
 * Shows a bold logout row in the settings list and asks for confirmation before signing the user
 * out. show() hides the row for temporary users, as reported by the login plug service.
 * onBindViewHolder styles the row, sets its text and attaches a click listener that opens a
 * FamilyDialog. The dialog's confirm callback then calls the logout service. Both services are
 * looked up by interface name through MicroContext on each call, and a missing service is
 * tolerated rather than treated as an error.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.plug.api.IPlugLoginApi
import com.calverex.smart.personal.logout.api.AbsLogoutService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ButtonTextCell
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleManager

@ArcherCell(name = "personal_setting_logout", type = CellType.DEFAULT)
class LogoutCell : ButtonTextCell() {

    /**
     * If no login plug service is registered, the safe call yields null and the elvis returns
     * false. A missing service therefore counts as a non-temporary user, so the row stays visible.
     */
    private fun isTemporaryUser(): Boolean {
        val mLoginService: IPlugLoginApi? = MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
            AbsLoginPlugService::class.java.name)

        return mLoginService?.isTemporaryUser() ?: false
    }

    /**
     * If no logout service is registered, this is a no-op, and confirming the dialog then has no
     * effect.
     */
    private fun logout(context: Context) {
        var logoutService = MicroContext.findServiceByInterface<AbsLogoutService>(AbsLogoutService::class.java.name)
        logoutService?.logout(context)
    }

    private fun showLogoutDialog(context: Context) {

        // The labels come from the application context, while the dialog itself is built and shown
        // with the caller's context.
        val confirmText = MicroContext.getApplication().getString(R.string.thing_login_sure)
        val cancelText = MicroContext.getApplication().getString(com.calverex.smart.base.R.string.thing_cancel)
        val headTitle = MicroContext.getApplication().getString(R.string.logout)

        val titleManager = TitleManager(context, confirmText, true)
        val footerConfirmAndCancelManager = FooterConfirmAndCancelManager(context, cancelText, headTitle, object : BooleanConfirmAndCancelListener {

            // Confirm signs out using the same context the dialog was shown with.
            override fun onConfirm(param: Any): Boolean {
                logout(context)
                return true
            }

            override fun onCancel(param: Any): Boolean {
                return true
            }

        })

        // Cancel is rendered bold and confirm in normal weight.
        footerConfirmAndCancelManager.setConfirmBold(false)
        footerConfirmAndCancelManager.setCancelBold(true)

        val familyDialog = FamilyDialog.Builder.create()
            .TitleBuild(titleManager)
            .FooterBuild(footerConfirmAndCancelManager)
            .CancelBuild(false)
            .build()

        familyDialog.show(context)
    }

    /**
     * The row is visible exactly when the user is not temporary.
     */
    override suspend fun show(): Boolean {
        return !isTemporaryUser()
    }

    override fun onBindViewHolder(viewHolder: ButtonTextViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.itemView.setBackgroundColor(
            ThingTheme.getColor(
                context,
                com.calverex.smart.theme.R.color.thing_theme_color_b6
            )
        )

        // The cast assumes the item view is laid out by a RecyclerView and throws
        // ClassCastException otherwise. The row is forced to 56dp high with a 12dp gap below, and
        // assigning layoutParams back requests a new layout.
        val layoutParams = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.height = ThingThemeUtil.dp2px(context, 56f)
        layoutParams.bottomMargin = ThingThemeUtil.dp2px(context, 12f)
        viewHolder.itemView.layoutParams = layoutParams

        (viewHolder.itemView as TextView).setTextColor(ThingTheme.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m2))
        (viewHolder.itemView as TextView).textSize = 16f
        (viewHolder.itemView as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)


        val textBean = ClickableTextBean().apply {
            text = context.getString(R.string.logout)
        }

        viewHolder.update(textBean)
        // Each tap builds and shows a new confirmation dialog.
        viewHolder.itemView.setOnClickListener {
           showLogoutDialog(context)
        }
    }
}
