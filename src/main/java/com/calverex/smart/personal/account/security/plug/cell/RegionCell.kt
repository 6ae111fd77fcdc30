/*
 * Shows a read-only row with the user's region name, found by matching the user's phone code
 * against a country list. show hides the row unless a user exists and has a non-empty phone code.
 * The subtitle is rebuilt on each bind, and onResume asks the container to update the cell.
 */
package com.calverex.smart.personal.account.security.plug.cell

import com.calverex.sdk.user.model.IUser
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.stencil.utils.CountryUtils

/**
 * 账号安全 - cell - 地区
 */
@ArcherCell(name = "personal_account_security_region", type = CellType.DEFAULT)
class RegionCell : SubTitleClickableCell() {

    private fun getRegion(): String {
        val sbBuilder = StringBuilder()
        val phoneCode = UserProxy.getUserInstance()?.user?.phoneCode
        // The country list comes from CountrySelectService's countryBeans, or from CountryUtils
        // when the service is missing or returns null.
        val code = MicroContext.getServiceManager().findServiceByInterface<CountrySelectService>(
            CountrySelectService::class.java.name
        )?.countryBeans ?: CountryUtils.getCountriesData(MicroContext.getApplication())

        // Each entry whose code equals the phone code is appended, joined by "/". Example: two
        // entries sharing the code give "first/second". With no match the result is an empty
        // string.
        code?.forEach {
            if (phoneCode == it.code) {
                if (sbBuilder.isNotEmpty()) {
                    sbBuilder.append("/")
                }
                // The Chinese or English name is chosen per entry from the app's language.
                if (ThingCommonUtil.isZh(ThingSdk.getApplication())) {
                    sbBuilder.append(it.chinese)
                } else {
                    sbBuilder.append(it.english)
                }
            }
        }
        return sbBuilder.toString()
    }

    override fun onResume() {
        super.onResume()
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        val iUser: IUser = UserProxy.getUserInstance() ?: return false
        val phoneCode = iUser.user?.phoneCode
        return !phoneCode.isNullOrEmpty()
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SubTitleClickableBean()
        bean.text = context.getString(R.string.set_center_account)
        bean.subTitle = getRegion()
        viewHolder.update(bean)
        // Drawables are cleared so the row shows no tap indicator, matching the absence of any
        // click handling here.
        viewHolder.subTitle?.setCompoundDrawables(null, null, null, null)
    }
}
