/*
 * Builds the gesture-password menu entries from stored preferences and converts them to MenuBeans
 * for the presenter. When gestures are not supported the list is empty. When no gesture password
 * is set, there is one clickable entry that leads to the guide page. Otherwise there is a switch
 * entry plus a clickable entry that leads to the change page. The companion's checks read
 * preferences directly, so the menu reflects their values at the moment getMenuList is called.
 */
package com.calverex.smart.personal.account.security.plug.cell.gesture

import android.content.Context
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.util.MenuUtils
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

/**
 * 手势管理
 */
class GestureManagerModel(context: Context, handler: SafeHandler) : BaseModel(context, handler), GestureManagerContract.IModel {

    /**
     * 获取手势菜单列表
     */
    private fun getGestureMenuBeans(): List<IMenuBean> {
        val list = arrayListOf<IMenuBean>()

        // 判断当前是否支持手势密码功能
        if (!isGestureSupport()) {
            // An empty list gives the cell no rows.
            return list
        }

        // Example: gestures are supported and "setting_set_gesture_password" is false, so the list
        // holds one row with tag gestureSetting.
        if (!isSetGesturePassword()) {
            val bean = IMenuBean()
            // 手势密码
            bean.title = mContext.getString(R.string.thing_profile_gesture)
            // 副标题：未设置
            bean.subTitle = mContext.getString(R.string.thing_gesture_not_set)
            // 无障碍文案
            bean.itemContentDesc = mContext.getString(com.calverex.smart.personal.setting.plug.R.string.auto_test_center_gesture)
            // 点击
            bean.click = "1"
            // tag
            bean.tag = MENU_TAG_TYPE_GESTURE_SETTING
            // 跳转页面
            bean.target = SafetyRouteConstants.getUri(ACTIVITY_GESTURE_GUIDE)
            list.add(bean)
        } else {
            val bean = IMenuBean()
            // tag
            bean.tag = MENU_TAG_TYPE_GESTURE_SWITCH
            // 手势密码
            bean.title = mContext.getString(R.string.thing_profile_gesture)
            // 设置开关 1：开， 2：关
            bean.switchMode = if (isNeedInputGesturePassword()) 1 else 2
            // 无障碍文案
            bean.itemContentDesc = mContext.getString(com.calverex.smart.personal.setting.plug.R.string.auto_test_center_gesture)
            // 开关按钮无障碍文案
            bean.switchBtnContentDesc = mContext.getString(com.calverex.smart.personal.setting.plug.R.string.auto_test_gesture_password_open)
            list.add(bean)

            // This second row exists only once a gesture password has been set.
            val bean1 = IMenuBean()
            // tag
            bean1.tag = MENU_TAG_TYPE_GESTURE_CHANGE
            // 更改手势密码
            bean1.title = mContext.getString(R.string.thing_change_gesture)
            // 无障碍文案
            bean1.itemContentDesc = mContext.getString(com.calverex.smart.personal.setting.plug.R.string.auto_test_center_change_gesture)
            // 点击
            bean1.click = "1"
            // 跳转页面
            bean1.target = SafetyRouteConstants.getUri(ACTIVITY_CHANGE_GESTURE)
            list.add(bean1)
        }

        return list
    }

    override fun getMenuList(): List<MenuBean> {
        // Wrapped as a single group because the converter takes a list of lists.
        val dataList: List<List<IMenuBean>> = listOf(getGestureMenuBeans())
        return MenuUtils.IPersonalMenuBeansChangeToMenuBeans(dataList, null)
    }

    override fun onDestroy() {
    }

    companion object {
        /**
         * GestureManagerCell matches these tags to choose a row type and to find the entry behind
         * a clicked row.
         */
        const val MENU_TAG_TYPE_GESTURE_SWITCH = "gestureSwitch"
        const val MENU_TAG_TYPE_GESTURE_SETTING = "gestureSetting"
        const val MENU_TAG_TYPE_GESTURE_CHANGE = "gestureChange"

        const val ACTIVITY_GESTURE_GUIDE = "gesture_guide" // 手势密码密码引导页
        const val ACTIVITY_CHANGE_GESTURE = "change_gesture" // 变更手势密码密码页

        /**
         * 是否支持手势密码
         * @return
         */
        fun isGestureSupport(): Boolean {
            return PersonalCore.isSupportGesture()
        }

        /**
         * 是否设置了手势密码
         * @return
         */
        fun isSetGesturePassword(): Boolean {
            return PreferencesUtil.getBoolean("setting_set_gesture_password", false)
        }

        /**
         * 是否需要输入手势密码
         * @return
         */
        fun isNeedInputGesturePassword(): Boolean {
            return PreferencesUtil.getBoolean("setting_gesture_password")
        }
    }
}
