/*
 * Shows a row that prompts the user to bind a phone number. It appears only when the user has no
 * mobile number and the user's phone code appears in the country configuration from
 * CountrySelectService. Tapping it opens the phone-binding route, and onResume refreshes the cell.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.cell.base.MultiTextCell
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.cloud.project.proxy.UserProxy

/**
 * bind phone cell
 */
@ArcherCell(
    name = "personal_account_security_bind_mobile",
    type = CellType.DEFAULT
)
class BindMobileCell : MultiTextCell(), View.OnClickListener {

    /**
     * Taps whose context is not an Activity do nothing.
     */
    override fun onClick(v: View) {
        val context = v.context
        if (context is Activity) {
            SafetyRouteConstants.jumpBindPhone(context)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-runs show() so the row can hide once a phone number has been bound.
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        // With no loaded user the cell stays hidden.
        val user = UserProxy.getUserInstance()?.user ?: return false

        // A user who already has a mobile number does not need the bind prompt.
        if (!user.mobile.isNullOrEmpty()) {
            return false
        }

        // If the service is missing, the cell is hidden. Otherwise the config is a comma-separated
        // list of phone codes: for "1,44" and phoneCode "44" the cell shows, while a null or empty
        // config gives false.
        val countryService: ICountrySelectService =
            (MicroContext.findServiceByInterface(CountrySelectService::class.java.name) as? CountrySelectService)
                ?: return false

        // 仅当用户的区号在国家配置中时显示
        return ((countryService.getCountryConfig(MicroContext.getApplication()))
            ?.takeIf { it.isNotEmpty() }?.split(",")?.toList()?.contains(user.phoneCode)) ?: false

    }


    override fun onBindViewHolder(viewHolder: MultiTextViewHolder) {
        val context = viewHolder.itemView.context
        val data = MultiTextBean()
        data.text = context.getString(R.string.phone_number)
        // The subtitle comes from the setting plugin's R, while the title uses the base R imported
        // above.
        data.subTitle = context.getString(com.calverex.smart.personal.setting.plug.R.string.thing_account_gotobind)
        viewHolder.update(data)
        viewHolder.itemView.setOnClickListener(this@BindMobileCell)
    }

}
