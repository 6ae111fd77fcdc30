/*
 * Presenter for the gesture password settings screen: it passes the model's menu list to the view,
 * opens the create or reset gesture password screens when menu items are tapped, and handles the
 * gesture switch. The model shares the base presenter's mHandler and is torn down in onDestroy
 * after the base presenter.
 */
package com.calverex.smart.personal.account.security.plug.cell.gesture

import android.app.Activity
import android.content.Context
import android.widget.CompoundButton
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.stencil.bean.MenuBean

class GestureManagerPresenter constructor(
    private val mContext: Context,
    private val mView: GestureManagerContract.IView
) : BasePresenter(mContext),
    GestureManagerContract.IPresenter {
    private val mModel: GestureManagerModel =
        GestureManagerModel(mContext,mHandler)

    override fun getMenuList() {
        mView.updateDataNotify(mModel.getMenuList())
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun onItemClick(bean: MenuBean) {
        val tag = bean.tag

        if (tag == "gestureSetting") {
            // Routing needs an Activity context, so with any other context the tap does nothing;
            // request codes 99 and 101 tell the two returned results apart.
            if (mContext is Activity) {
                SafetyRouteConstants.createGesturePassword(mContext, "", 99)
            }
        } else if (tag == "gestureChange") {
            if (mContext is Activity) {
                SafetyRouteConstants.resetGesturePassword(mContext, 101)
            }
        }
    }

    override fun setOnSwitchChecked(
        context: Context,
        requestCode: Int,
        compoundButton: CompoundButton?,
        checked: Boolean,
        tag: String
    ) {
        if (("gestureSwitch" == tag)) {
            // Switching off while the model requires the password opens the check screen instead
            // of saving, so the preference keeps its value until that screen's result is handled;
            // every other case writes the new value straight away.
            if (!checked && GestureManagerModel.isNeedInputGesturePassword()) {
                SafetyRouteConstants.checkSetGesturePasswordCheck(context, requestCode)
            } else {
                PreferencesUtil.set(
                    "setting_gesture_password",
                    checked
                )
            }
        }
    }

}
