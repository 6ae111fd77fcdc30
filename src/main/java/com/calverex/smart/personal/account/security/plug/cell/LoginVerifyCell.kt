/*
 * Shows a switch row that turns the signed-in user's second login verification on or off. Binding
 * fills the switch from PersonalCore.isMfaUserSettingOpen and registers this cell as its listener,
 * and onResume re-reads that state. A user toggle is first undone on screen, then sent through
 * mfaUserSetting, and the switch moves to the new value only when the request succeeds. Turning it
 * on for a user with a mobile but no email, whose phone code fails isConfigCode, opens a dialog
 * that offers to bind an email instead of sending the request. The row is shown only when
 * PersonalCore.isMfaUserSettingSupport returns true.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.content.Context
import android.widget.CompoundButton
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.account.security.plug.FlutterRoute
import com.calverex.smart.personal.account.security.plug.cell.base.SwitchTextCell
import com.calverex.smart.personal.account.security.plug.util.isConfigCode
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * 账号安全-二次认证
 */
@ArcherCell(name = "personal_account_security_login_verify", type = CellType.DEFAULT)
class LoginVerifyCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onBindViewHolder and null before the first bind; the bind-email dialog and its route
     * use it, so a toggle before binding would pass null to the dialog.
     */
    private var mContext: Context? = null
    private val mPersonalAccountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()
    private var switchButton: SwitchButton? = null
    /**
     * Read when the cell is created and re-read in onCheckedChanged before email and mobile are
     * used.
     */
    var user: User? = ThingHomeSdk.getUserInstance().user

    /**
     * On success the switch is set to mfaOn without firing onCheckedChanged, so no second request
     * is sent. On failure only an error tip is shown, and the switch keeps the undone value its
     * caller set.
     */
    private fun mfaUserSetting(button: SwitchButton, mfaOn: Boolean) {
        mPersonalAccountCore.mfaUserSetting(mfaOn,
            object : com.calverex.smart.android.network.Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: com.calverex.smart.android.network.http.BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    NetworkErrorHandler.showErrorTip(
                        button.context,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: com.calverex.smart.android.network.http.BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    button.setCheckedImmediatelyNoEvent(mfaOn)
                }
            })
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only a SwitchButton offers the no-event setter used below, so other buttons are ignored.
        if (buttonView !is SwitchButton) return
        user = ThingHomeSdk.getUserInstance().user
        val email = user?.email
        val mobile = user?.mobile
        // Example: turning on with email null and mobile non-empty enters this branch. Turning
        // off, or any user who has an email, goes straight to the request at the end.
        if (isChecked && (email.isNullOrEmpty() && !mobile.isNullOrEmpty())) {
            val user = ThingHomeSdk.getUserInstance().user
            // A phone code accepted by isConfigCode skips the bind-email prompt and follows the
            // normal undo-then-request path.
            if (user!= null && user.phoneCode!= null && isConfigCode(user.phoneCode)) {
                // The switch has already flipped, so it is put back until the server confirms.
                buttonView.setCheckedImmediatelyNoEvent(!isChecked)
                mfaUserSetting(buttonView, isChecked)
                return
            }
            //提示去绑定邮箱
            FamilyDialogUtils.showConfirmAndCancelDialog(
                mContext,
                mContext?.getString(R.string.user_login_verify_bind_email),
                "",
                mContext?.getString(R.string.thing_account_gotobind),
                mContext?.getString(com.calverex.smart.uispecs.R.string.thing_cancel),
                object : BooleanConfirmAndCancelListener {
                    override fun onCancel(data: Any?): Boolean {
                        // On this path the switch stays flipped while the dialog is open. The
                        // listener is detached so that setChecked can flip it back without
                        // re-entering this method and sending a request.
                        buttonView.setOnCheckedChangeListener(null)
                        buttonView.setChecked(!isChecked)
                        buttonView.setOnCheckedChangeListener(this@LoginVerifyCell)
                        return true
                    }

                    override fun onConfirm(data: Any?): Boolean {
                        // In this branch email is null or empty, so the bind route opens with an
                        // empty email.
                        if (mContext != null) {
                            FlutterRoute.bindRoute(mContext!!, false, email ?: "")
                        }
                        return true
                    }
                })
            return
        }
        // Undoing first means a failed request leaves the switch at its old value;
        // mfaUserSetting's success callback applies isChecked.
        buttonView.setCheckedImmediatelyNoEvent(!isChecked)
        mfaUserSetting(buttonView, isChecked)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPersonalAccountCore.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        containerControl.updateCell(this)
        // Uses the no-event setter, so a refresh on resume never triggers a server call.
        switchButton?.setCheckedImmediatelyNoEvent(PersonalCore.isMfaUserSettingOpen())
    }

    override suspend fun show(): Boolean {
        return PersonalCore.isMfaUserSettingSupport()
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        mContext = viewHolder.itemView.context
        val bean = SwitchTextBean()
        bean.text = mContext?.getString(R.string.login_twice_vertify_switch)
        bean.isOpen = PersonalCore.isMfaUserSettingOpen()
        viewHolder.update(bean)
        // Kept so onResume can refresh the switch state after the user returns from another page.
        switchButton = viewHolder.getsSb()
        switchButton?.setOnCheckedChangeListener(this)
    }
}
