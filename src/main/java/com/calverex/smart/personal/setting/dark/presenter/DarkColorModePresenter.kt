/*
 * Drives the dark-mode settings screen. A selected mode integer starts from the model's stored app
 * UI mode. Each upDateListView call rebuilds the view's menu list from it. On save, an unchanged
 * mode just finishes the activity. Modes 1 to 3 first open a confirm dialog, and its confirm
 * button tells the model to apply that mode. Mode 0 stops following the system at once and
 * finishes.
 */
package com.calverex.smart.personal.setting.dark.presenter

import android.app.Activity
import android.os.Build
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.personal.setting.dark.model.DarkColorModeModel
import com.calverex.smart.personal.setting.dark.model.IDarkColorModeModel
import com.calverex.smart.personal.setting.dark.model.IDarkColorModeView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.bean.MenuBean

class DarkColorModePresenter(
    val mActivity: Activity,
    val mView: IDarkColorModeView
) : BasePresenter() {

    /**
     * Built from the activity and the base presenter's handler. It is declared above the init
     * block so it already exists when init queries it.
     */
    val model: IDarkColorModeModel = DarkColorModeModel(mActivity, mHandler)

    // 0: disable follow system, 1: dark, 2: light, 3: follow system
    var mode: Int = 2

    private var switchFlag = false

    init {
        // Starting from the stored mode lets saveCurrentMode finish straight away when the user
        // changes nothing.
        mode = getCurrentMode()
    }

    private fun disableFollowSystem() {
        model.disableFollowSystem()
    }

    private fun enableDarkMode() {
        showDialogToSwitchDarkMode()
    }

    private fun enableFollowSystem() {
        showDialogToFollowSystem()
    }

    private fun enableNormalMode() {
        showDialogToNormalMode()
    }

    /**
     * Returns null while mode is 3, so the light and dark rows are hidden while the app follows
     * the system. switchMode is 2 for the light row and 1 for the dark row.
     */
    private fun getDarkColorCheckBoxBean(
        title: String,
        switchMode: Int
    ): MenuBean? =
        if (mode == 3) {
            null
        } else MenuBean().apply {
            tag = "dark_mode"
            this.title = title
            setSwitchMode(switchMode)
        }

    /**
     * Builds the rows top to bottom: a spacer, then on Android 10 and above the follow-system
     * switch and a second spacer (the same bean instance), then the light and dark rows. For
     * example, on API 28 with mode 1 the list is spacer, light, dark; on API 29 with mode 3 it is
     * spacer, switch, spacer.
     */
    private fun getDarkColorModeList(): MutableList<MenuBean> {
        val list = mutableListOf<MenuBean>()
        val emptyBean = getEmptyBean()
        list.add(emptyBean)
        getDarkColorSwitchBean()?.let {
            list.add(it)
            list.add(emptyBean)
        }
        val normalString: String = mActivity.getString(R.string.thing_light_mode)
        val lightColor: MenuBean? =
            getDarkColorCheckBoxBean(normalString, 2)
        val darkString: String = mActivity.getString(R.string.thing_dark_mode)
        val darkColor: MenuBean? =
            getDarkColorCheckBoxBean(darkString, 1)
        // The two are either both null or both present, since each depends only on whether mode is
        // 3.
        if (lightColor != null && darkColor != null) {
            list.add(lightColor)
            list.add(darkColor)
        }

        return list
    }

    private fun getDarkColorSwitchBean(): MenuBean? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MenuBean().apply {
            tag = "dark_mode_switch"
            title = mActivity.getString(R.string.thing_dark_mode_follow_system)
            subTitleContentDesc =
                mActivity.getString(R.string.thing_dark_mode_description)
            setSwitchMode(mode)
        } else null

    private fun getEmptyBean(): MenuBean =
        MenuBean().apply {
            tag = "empty"
            titleSize = 16
        }

    /**
     * Cancel leaves both the model and mode untouched; only confirm asks the model to follow the
     * system. The two dialogs below differ from this one only in the model call.
     */
    private fun showDialogToFollowSystem() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mActivity,
            "",
            mActivity.getString(R.string.thing_dark_mode_sure_continue),
            mActivity.getString(com.calverex.smart.base.R.string.thing_confirm),
            mActivity.getString(com.calverex.smart.base.R.string.thing_cancel),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    model.enableFollowSystem()
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    return true
                }
            })
    }

    private fun showDialogToNormalMode() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mActivity,
            "",
            mActivity.getString(R.string.thing_dark_mode_sure_continue),
            mActivity.getString(com.calverex.smart.base.R.string.thing_confirm),
            mActivity.getString(com.calverex.smart.base.R.string.thing_cancel),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    model.enableNormalMode()
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    return true
                }
            })
    }

    private fun showDialogToSwitchDarkMode() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mActivity,
            "",
            mActivity.getString(R.string.thing_dark_mode_sure_continue),
            mActivity.getString(com.calverex.smart.base.R.string.thing_confirm),
            mActivity.getString(com.calverex.smart.base.R.string.thing_cancel),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    model.enableDarkMode()
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    return true
                }
            })
    }

    fun getCurrentMode(): Int {
        return model.getAppUiMode()
    }

    /**
     * Compares against a fresh model read, not the value captured in init. Modes 1 to 3 return
     * after showing a dialog without finishing here, and any value outside 0 to 3 does nothing.
     */
    fun saveCurrentMode() {
        if (mode == getCurrentMode()) {
            mActivity.finish()
            return
        }
        when (mode) {
            3 -> enableFollowSystem()
            2 -> enableNormalMode()
            1 -> enableDarkMode()
            0 -> {
                disableFollowSystem()
                mActivity.finish()
            }
        }
    }

    fun upDateListView() {
        mView.upDateView(getDarkColorModeList())
    }
}
