/*
 * Shows the user's mobile number, masked by PrivacyUtils.hideInfo, and opens the bind-phone page
 * when tapped from an Activity context. show hides the row when there is no user or no mobile, and
 * otherwise checks a comma-separated country list from CountrySelectService. The subtitle's
 * drawable is removed unless the context is in SafetyRouteConstants' white list and the change
 * switch is open.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import com.calverex.sdk.user.model.IUser
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.cell.base.MultiTextCell
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.account.security.plug.util.PrivacyUtils
import com.calverex.smart.personal.cloud.project.proxy.UserProxy

@ArcherCell(name = "personal_account_security_mobile", type = CellType.DEFAULT)
class MobileCell : MultiTextCell(), View.OnClickListener {
    override fun onClick(v: View) {
        val activity = v.context
        if (activity is Activity) {
            SafetyRouteConstants.jumpBindPhone(activity)
        }
    }

    override suspend fun show(): Boolean {
        val user = UserProxy.getUserInstance()?.user ?: return false
        if (user.mobile.isNullOrEmpty()) return false
        // An empty config string becomes null through takeIf; a null or empty list means no
        // filtering, so the row is shown.
        val countryConfig = MicroContext.findServiceByInterface<CountrySelectService>(
            CountrySelectService::class.java.name
        )?.getCountryConfig(MicroContext.getApplication())?.takeIf { it.isNotEmpty() }?.split(",")?.toList()
        //白名单过滤
        return if (countryConfig.isNullOrEmpty()) {
            true
        } else {
            // Mobile is known to be non-empty here, so isBindEmail evaluates to false and the
            // expression below is true whatever the phone code is.
            val isBindEmail = !user.email.isNullOrEmpty() && user.mobile.isNullOrEmpty()
            countryConfig.contains(user.phoneCode) || !isBindEmail
        }
    }

    override fun onResume() {
        super.onResume()
        containerControl.updateCell(this)
    }

    override fun onBindViewHolder(viewHolder: MultiTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = MultiTextBean()
        bean.text = context.getString(R.string.phone_number)
        bean.subTitle = context.getString(com.calverex.smart.personal.setting.plug.R.string.thing_account_bind)
        val iUser: IUser? = UserProxy.getUserInstance()
        // Stays null when there is no user, and the masked text is then whatever hideInfo returns
        // for null.
        var mobile: String? = null
        if (iUser?.user != null) {
            mobile = iUser.user.mobile
        }
        bean.descInfo = PrivacyUtils.hideInfo(mobile)
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
        // Both the not-whitelisted case and the whitelisted case with the change switch closed
        // strip the drawable; the drawable stays only when both checks pass.
        if (!SafetyRouteConstants.isInWhiteList(context)) {
            //不在白名单的图片隐藏
            viewHolder.subTitle?.setCompoundDrawables(null, null, null, null)
        } else {
            //在白名单内
            if (!SafetyRouteConstants.isOpenChangeSwitch()) {
                viewHolder.subTitle?.setCompoundDrawables(null, null, null, null)
            }
        }
    }
}
