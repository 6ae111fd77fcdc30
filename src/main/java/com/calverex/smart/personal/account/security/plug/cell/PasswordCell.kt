/*
 * Shows the change-login-password row. A tap opens the password route when the user has an email
 * or a mobile. With neither, toGuideBind picks a bind-phone or bind-email dialog from the country
 * config and the user's phone code. Each dialog logs a cancel or bind event through UmengHelper
 * before closing, and its confirm button opens the matching bind page in SafetyRouteConstants.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import com.calverex.sdk.user.model.IUser
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.personal.account.security.plug.FlutterRoute
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.cell.base.ClickableTextCell
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.utils.UmengHelper

/**
 * 账号安全-设置 - cell - 密码
 */
@ArcherCell(name = "personal_account_security_password", type = CellType.DEFAULT)
class PasswordCell : ClickableTextCell(), View.OnClickListener {

    /**
     * 引导绑定邮箱
     * @param activity
     */
    private fun guideToBindEmail(activity: Activity) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            activity.getString(R.string.thing_bind_email_first),
            activity.getString(R.string.thing_not_bind_emai_content),
            activity.getString(com.calverex.smart.base.R.string.thing_bind_phone_num_now),
            activity.getString(com.calverex.smart.base.R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                // Returning true from either callback is what the dialog listener receives; both
                // buttons send an event name, and only confirm navigates.
                override fun onCancel(data: Any?): Boolean {
                    UmengHelper.event(activity, "event_person_info_change_cancel")
                    return true
                }

                override fun onConfirm(data: Any?): Boolean {
                    UmengHelper.event(activity, "event_person_info_change_key_bind")
                    SafetyRouteConstants.jumBindEmail(activity)
                    return true
                }
            })
    }

    /**
     * 引导绑定手机
     * @param activity
     */
    private fun guideToBindPhone(activity: Activity) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            activity.getString(com.calverex.smart.base.R.string.thing_bind_phone_num),
            activity.getString(com.calverex.smart.base.R.string.thing_not_bind_phone_num),
            activity.getString(com.calverex.smart.base.R.string.thing_bind_phone_num_now),
            activity.getString(com.calverex.smart.base.R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(data: Any?): Boolean {
                    UmengHelper.event(activity, "event_person_info_change_cancel")
                    return true
                }

                override fun onConfirm(data: Any?): Boolean {
                    UmengHelper.event(activity, "event_person_info_change_key_bind")
                    SafetyRouteConstants.jumpBindPhone(activity)
                    return true
                }
            })
    }

    /**
     * Example: config "86,1" splits to ["86","1"]. A phone code of "86" gets the bind-phone
     * dialog, while "44" or a null phone code gets the bind-email dialog.
     */
    private fun toGuideBind(activity: Activity) {
        val countryConfig = MicroContext.getServiceManager()
            .findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)
            ?.getCountryConfig(activity)
        // With no config, which covers a missing service and an empty string, email is always the
        // suggested binding.
        if (countryConfig.isNullOrEmpty()) {
            guideToBindEmail(activity)
            L.d("BaseArcherCell", "onClick: guideToBindEmail")
        } else {
            // Items are compared as split, so spaces around commas become part of a code and stop
            // it from matching.
            val phoneList = countryConfig.split(",").toList()
            val phoneCode = UserProxy.getUserInstance()?.user?.phoneCode
            if (phoneList.contains(phoneCode)) {
                L.d("BaseArcherCell", "onClick: contains ${countryConfig}")
                guideToBindPhone(activity)
                L.d("BaseArcherCell", "onClick: contains guideToBindPhone")
            } else {
                guideToBindEmail(activity)
                L.d("BaseArcherCell", "onClick: contains guideToBindEmail")
            }
        }
    }

    override fun onClick(v: View) {
        val iUser: IUser? = UserProxy.getUserInstance()
        val email = iUser?.user?.email
        val mobile = iUser?.user?.mobile
        // Both must be empty to show a bind prompt; having either one is enough to change the
        // password.
        if (email.isNullOrEmpty() && mobile.isNullOrEmpty()) {
            val activity = v.context
            // The dialogs need an Activity, so a tap from any other context does nothing.
            if (activity is Activity) {
                toGuideBind(activity)
                L.d("BaseArcherCell", "onClick: toGuideBind")
            }
        } else {
            // The raw view context is passed here, with no Activity check.
            FlutterRoute.changePasswordRoute(v.context)
            L.d("BaseArcherCell", "onClick: changePasswordRoute")
        }
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = ClickableTextBean()
        bean.text = context.getString(com.calverex.smart.base.R.string.thing_change_login_keyword)
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }
}
