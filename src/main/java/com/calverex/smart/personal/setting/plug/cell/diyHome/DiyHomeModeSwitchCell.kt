/*
 * A settings-list switch row that turns a whole-home mode on or off on the server and then
 * restarts the app. The cell registers on the SDK event bus between onCreate and onDestroy and
 * stores each DIYHomeModeEventModel it receives. It then asks the container to rebind, so show and
 * onBindViewHolder read visibility and the checked state from that model. A user flip goes through
 * onCheckedChanged: turning on opens a restart confirmation, turning off opens a feedback prompt.
 * Confirming either one calls saveHomeSwitch, which relaunches the app only on success. Cancelling
 * or a failed save flips the switch back without firing the listener, and events that arrive while
 * either dialog is open are dropped.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome

import android.content.Context
import android.widget.CompoundButton
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.IDIYHomeModeEvent
import com.calverex.smart.personal.setting.plug.cell.diyHome.model.DiyHomeModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.FeedbackUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * DiyHomeModeSwitchCell
 *
 * @desc DIY 家庭模式开关 Cell
 */
@ArcherCell(name = "personal_diyhome_mode_switch", type = CellType.DEFAULT)
class DiyHomeModeSwitchCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener,
    IDIYHomeModeEvent {

    /**
     * Created lazily, on the first save.
     */
    private val mDiyHomeModel by lazy {
        DiyHomeModel()
    }

    /**
     * Latest event payload. While it is null the cell is hidden and toggles are ignored.
     */
    private var model: DIYHomeModeEventModel? = null

    private var restartDialog: ThingCommonDialog? = null

    /**
     * True from opening the feedback prompt until either of its callbacks runs, so
     * onEventMainThread can skip refreshes meanwhile.
     */
    private var isShowFeedBackDialog: Boolean = false

    /**
     * Gives false when no dialog has been built yet or its realDialog is null.
     */
    private fun isDialogShow(restartDialog: ThingCommonDialog?): Boolean {
        return restartDialog?.realDialog?.isShowing ?: false
    }

    /**
     * Shows a full-page loader and saves under the "whole_home_mode" key, hiding the loader on
     * both outcomes. On failure it reverts the switch silently and shows the error tip before
     * callback(false).
     */
    private fun saveHomeSwitch(
        isChecked: Boolean,
        buttonView: SwitchButton?,
        callback: (success: Boolean) -> Unit
    ) {
        ProgressUtils.showLoadingViewFullPage(ActivityStackUtil.getForeActivity())
        mDiyHomeModel.saveDiyHomeModeData(
            "whole_home_mode", isChecked,
            {
                // Local state changes only after the server accepts the value.
                PersonalCore.updateDiyHomeSwitch(isChecked)
                ProgressUtils.hideLoadingViewFullPage()
                callback(true)
            },
            { errorCode, errorMsg ->
                buttonView?.toggleImmediatelyNoEvent()
                ProgressUtils.hideLoadingViewFullPage()
                NetworkErrorHandler.showErrorTip(
                    ActivityStackUtil.getForeActivity(),
                    errorCode,
                    errorMsg
                )
                callback(false)
            })
    }

    private fun showCloseDialog(buttonView: CompoundButton) {
        isShowFeedBackDialog = true
        FeedbackUtils.showFeedback(
            buttonView,
            {
                isShowFeedBackDialog = false
                // The cast holds because onCheckedChanged only passes a SwitchButton. A failed
                // save already reverted the switch inside saveHomeSwitch, so only success needs
                // handling here.
                saveHomeSwitch(false, buttonView as SwitchButton) { success ->
                    if (success) {
                        AppUtil.relaunchAppWithDelay(true, 500)
                    }
                }
            },
            {
                // Cancel restores the previous checked state without re-entering onCheckedChanged.
                isShowFeedBackDialog = false
                (buttonView as SwitchButton).toggleImmediatelyNoEvent()
            }
        )
    }

    private fun showRestartTip(isChecked: Boolean, buttonView: SwitchButton?) {
        val context = buttonView?.context ?: return
        // Kept in a field so isDialogShow can block event refreshes while it is up. It cannot be
        // cancelled or dismissed by an outside touch, so only its two buttons close it, and each
        // one settles the switch state.
        restartDialog = ThingCommonDialog.Builder(context)
            .setTitle(context.getString(R.string.home_diy_home_mode_restart_app))
            .setCancelable(false)
            .setNegativeButton(context.getString(com.calverex.smart.base.R.string.cancel),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        buttonView.toggleImmediatelyNoEvent()
                        dialog.dismiss()
                    }
                }
            )
            .setPositiveButton(context.getString(R.string.action_ok),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        // The dialog stays open during the save and is dismissed on both outcomes.
                        saveHomeSwitch(isChecked, buttonView) { success ->
                            dialog.dismiss()
                            if (success) {
                                AppUtil.relaunchAppWithDelay(true, 500)
                            }
                        }
                    }
                }
            ).setDismissOnTouchOutside(false).setCancelable(false).create()
        restartDialog?.show()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Toggles before the first event arrives are ignored.
        model ?: return
        if (isChecked) {
            showRestartTip(isChecked, buttonView as SwitchButton)
        } else {
            showCloseDialog(buttonView as SwitchButton)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // Paired with unregister in onDestroy, so events are received only while the cell lives.
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    override fun onEventMainThread(model: DIYHomeModeEventModel) {
        // Don't refresh while a dialog is open, so the switch state isn't reset under the user
        if (isDialogShow(restartDialog) || isShowFeedBackDialog) {
            return
        }
        // Storing the model, then calling updateCell, makes the container re-run show and
        // onBindViewHolder against it.
        this.model = model
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        // Hidden until a model carrying diyMode arrives.
        return model?.diyMode?.isShow ?: false
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SwitchTextBean()
        bean.text = context.getString(R.string.home_diy_home_mode)
        // Shown as off when no model or diyMode is present.
        bean.isOpen = model?.diyMode?.isOpen ?: false
        viewHolder.update(bean)
        // Registers the cell as the listener, so user flips reach onCheckedChanged.
        viewHolder.updateSwitchListener(this)
    }

}
