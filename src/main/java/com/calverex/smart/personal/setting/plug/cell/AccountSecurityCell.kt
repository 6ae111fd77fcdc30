/*
 * Shows the account security row and branches when it is tapped. If the login plug service reports
 * a temporary user, that service opens its complete-user-info flow; otherwise the row routes to
 * the account-and-safety page. The login service is looked up from the service manager again on
 * each tap, once inside isTemporaryUser and again in the temporary branch.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell(name = "personal_setting_account_security", type = CellType.DEFAULT)
class AccountSecurityCell : SubTitleClickableCell() {

    companion object {
        const val ACTIVITY_ACCOUNT_AND_SAFETY = "account_and_safety"
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val contxt = viewHolder.itemView.context
        viewHolder.update(SubTitleClickableBean().apply {
            text = contxt.getString(R.string.account_security)
        })
        viewHolder.itemView.setOnClickListener {
            // 当前是临时用户
            if (isTemporaryUser()) {
                // If this second lookup returns null, the ?. call skips navigation and the tap
                // does nothing visible.
                val loginService = MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
                    AbsLoginPlugService::class.java.name)
                loginService?.gotoCompleteUserInfoViewController(contxt)
            } else {
                UrlRouter.execute(contxt, SettingRouterConstants.getUri(ACTIVITY_ACCOUNT_AND_SAFETY))
            }
        }
    }

    /**
     * Returns false when no login service is registered, so users without that service always take
     * the account-and-safety route.
     */
    private fun isTemporaryUser(): Boolean {
        val loginService =
            MicroContext.getServiceManager()
                .findServiceByInterface<AbsLoginPlugService>(
                    AbsLoginPlugService::class.java.name
                )
        loginService?.let {
            return loginService.isTemporaryUser()
        }
        return false
    }
}
