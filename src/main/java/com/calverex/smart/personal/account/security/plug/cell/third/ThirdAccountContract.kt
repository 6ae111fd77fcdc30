/*
 * Contract for the third-party account screen. The view receives MenuBean lists through
 * updateDataNotify. The presenter requests bind status, handles row clicks and releases resources
 * on destroy. The model declares fetching bind info, unbinding by platform type string and
 * returning the bound account list.
 */
package com.calverex.smart.personal.account.security.plug.cell.third

import android.content.Context
import com.calverex.stencil.bean.MenuBean

interface ThirdAccountContract {
    interface IView {
        /**
         * 数据更新，刷新UI
         */
        fun updateDataNotify(data: List<MenuBean>?)
    }

    interface IModel {
        /**
         * 获取第三方绑定状态
         */
        fun getThirdPlatformBindInfo()

        /**
         * 解绑第三方平台账号
         */
        fun unbindThirdPartyPlatform(type: String?)

        /**
         * 获取用户绑定的第三方平台账号list
         */
        fun getThirdAccountList(): List<MenuBean>
    }

    interface IPresenter {
        /**
         * 条目点击
         */
        fun onItemClick(context: Context, bean: MenuBean)

        /**
         * 获取第三方绑定状态
         */
        fun getThirdPlatformBindInfo()

        /**
         * 销毁相关资源和状态
         */
        fun onDestroy()
    }
}
