/*
 * Shows a fingerprint-login row whose title and subtitle come from the finger plugin of
 * FingerService, looked up through MicroContext. A tap opens one of the plugin's dialogs,
 * depending on whether fingerprint login is already on for the last logged-in account. The
 * dialogs' change callbacks ask the container to rebind the cell, so its texts follow the new
 * state.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.login_finger_login_api.FingerService
import com.calverex.smart.login_finger_login_api.plugin.IFingerPlugin
import com.calverex.smart.login_finger_login_api.plugin.OnChangeListener
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

/**
 * 指纹登录
 */
@ArcherCell(
    name = "personal_account_security_finger_login",
    type = CellType.DEFAULT
)
class FingerLoginCell : SubTitleClickableCell(), View.OnClickListener {

    /**
     * Resolved once, on first use. It stays null when the service is not registered or is not a
     * FingerService, which hides the cell and makes taps do nothing.
     */
    private val fingerPlugin: IFingerPlugin? by lazy {
        (MicroContext.findServiceByInterface(FingerService::class.java.name) as? FingerService)?.fingerPlugin
    }

    override fun onClick(v: View?) {
        val context = v?.context
        if (context !is Activity) return

        val fingerPlugin = this.fingerPlugin ?: return
        // Taps are ignored when the plugin says the switch should not be shown.
        if (fingerPlugin.isShowFingerSwitch) {
            // Without a last login account there is no uid to check, so the tap is ignored.
            val fingerUser = fingerPlugin.lastLoginAccount ?: return
            if (!fingerPlugin.isFingerOpened(fingerUser.uid)) {
                // When no fingerprint data exists, a dialog is shown instead of the enable flow.
                if (fingerPlugin.isNoFingerInfo) {
                    fingerPlugin.showNoFingerDataDialog(context)
                } else if (context is AppCompatActivity) {
                    fingerPlugin.showEnterFingerAttentionDialog(context, OnChangeListener {
                        containerControl.updateCell(this@FingerLoginCell)
                    })
                }
            } else {
                // Fingerprint login is already on for this uid, so the tap offers to turn it off.
                fingerPlugin.showCloseFingerAttentionDialog(context, OnChangeListener {
                    containerControl.updateCell(this@FingerLoginCell)
                })
            }
        }
    }

    override suspend fun show(): Boolean {
        // A missing plugin hides the row.
        return this.fingerPlugin?.isShowFingerSwitch ?: false
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val data = SubTitleClickableBean()
        // Title and subtitle may be null when the plugin is absent, but show() already hides the
        // row in that case.
        data.text = this.fingerPlugin?.fingerSwitchTitle
        data.subTitle = this.fingerPlugin?.fingerSwitchText
        viewHolder.update(data)
        viewHolder.itemView.setOnClickListener(this@FingerLoginCell)
    }

}
