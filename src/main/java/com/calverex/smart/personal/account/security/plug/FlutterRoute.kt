/*
 * Each method builds a Bundle and hands it to UrlRouter under a fixed route name. bindRoute and
 * changeBindRoute branch on isMobile to choose a key or a value. changePasswordRoute and
 * validateCode store VIEW_TYPE as an integer, which the receiving page must read as an Int.
 */
package com.calverex.smart.personal.account.security.plug

import android.content.Context
import android.os.Bundle

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.account.security.plug.FlutterParams.Companion.ACCOUNT
import com.calverex.smart.personal.account.security.plug.FlutterParams.Companion.CHANGE_TYPE
import com.calverex.smart.personal.account.security.plug.FlutterParams.Companion.COUNTRY_CODE
import com.calverex.smart.personal.account.security.plug.FlutterParams.Companion.EMAIL
import com.calverex.smart.personal.account.security.plug.FlutterParams.Companion.MOBILE
import com.calverex.smart.personal.account.security.plug.FlutterParams.Companion.VIEW_TYPE

class FlutterRoute {
    companion object {
        const val ACTIVITY_CHANGE_PHONE_EMAIL = "change_phone_email" // 选择更改绑定账号页面
        const val ACTIVITY_BIND_PHONE_OR_EMAIL = "completeInformation" //绑定手机号或者邮箱

        const val ROUTE_CHANGE_PASSWORD_ACCOUNT_VERIFY = "modifyPassword"
        const val ROUTE_VERIFY_CODE = "modifyPasswordVerify" // 重置密码验证验证码: countryCode, account, viewType
        const val ACTIVITY_PASSWORD_VERIFY = "verifyPassword"  // 输入当前密码页面

        // 绑定手机号或邮箱
        fun bindRoute(context: Context, isMobile: Boolean, phoneOrEmail: String) {
            val bundle = Bundle()
            // The address goes under MOBILE or EMAIL depending on isMobile, so only one of the two
            // keys is ever set. VIEW_TYPE is fixed at 3.
            if (isMobile) {
                bundle.putString(MOBILE, phoneOrEmail)
            } else {
                bundle.putString(EMAIL, phoneOrEmail)
            }
            bundle.putInt(
                VIEW_TYPE,
                3
            )
            UrlRouter.execute(UrlRouter.makeBuilder(context, ACTIVITY_BIND_PHONE_OR_EMAIL, bundle))
        }

        fun changeBindRoute(context: Context, isMobile: Boolean) {
            val bundle = Bundle()
            // Here MOBILE and EMAIL are stored as the value of CHANGE_TYPE, not as keys. For
            // example, isMobile false yields changeType = "email".
            if (isMobile) {
                // mobile
                bundle.putString(CHANGE_TYPE, MOBILE)
            } else {
                bundle.putString(CHANGE_TYPE, EMAIL)
            }
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    ACTIVITY_CHANGE_PHONE_EMAIL,
                    bundle
                )
            )
        }

        fun changePasswordRoute(context: Context) {
            val bundle = Bundle()
            // VIEW_TYPE is fixed at 2 for this route, and no account data is passed.
            bundle.putInt(
                VIEW_TYPE,
                2
            )
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    ROUTE_CHANGE_PASSWORD_ACCOUNT_VERIFY,
                    bundle
                )
            )
        }

        /**
         * Unlike the other routes, the caller supplies viewType. It goes into the bundle unchanged
         * along with the country code and account.
         */
        fun validateCode(context: Context, countryCode: String, account: String, viewType: Int) {
            val bundle = Bundle()
            bundle.putString(COUNTRY_CODE, countryCode)
            bundle.putString(ACCOUNT, account)
            bundle.putInt(VIEW_TYPE, viewType)
            UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_VERIFY_CODE, bundle))
        }

    }
}
