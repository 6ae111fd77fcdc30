package com.calverex.smart.personal.account.security.plug.cell.gesture

import android.content.Context
import android.widget.CompoundButton
import com.calverex.stencil.bean.MenuBean

/**
 * Contract between the gesture cell (view), its presenter and its model.
 */
interface GestureManagerContract {
    interface IPresenter {

        /**
         * 获取菜单列表
         */
        fun getMenuList()

        /**
         * 滑动开关状态改变回调
         * @param requestCode 请求码
         * @param compoundButton 开关按钮
         * @param checked 开关状态
         * @param tag 开关 tag
         */
        fun setOnSwitchChecked(context: Context, requestCode: Int, compoundButton: CompoundButton?, checked: Boolean, tag: String)

        /**
         * 点击了列表某一项
         * @param bean 列表某一项
         */
        fun onItemClick(bean: MenuBean)

        fun onDestroy()
    }

    interface IView {
        /**
         * A null or empty list clears all rows.
         */
        fun updateDataNotify(data: List<MenuBean>?)
    }

    interface IModel {
        /**
         * 获取手势菜单列表
         * @return 列表数据
         */
        fun getMenuList(): List<MenuBean>
    }
}
