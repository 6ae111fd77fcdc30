/*
 * Settings cell with a switch that decides whether the room tab is shown. The cell registers on
 * the SDK event bus in `onCreate` and unregisters in `onDestroy`. Each `DIYHomeModeEventModel` it
 * receives is stored and triggers a rebind; the stored event decides visibility and the switch
 * state. Flipping the switch opens a non-cancelable restart dialog. Confirming saves the value
 * under "whole_home_room_tab", updates `PersonalCore` and relaunches the app on success.
 * Cancelling or a failed save flips the switch back without firing the listener.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome

import android.content.Context
import android.widget.CompoundButton

import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextBean
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.IDIYHomeModeEvent
import com.calverex.smart.personal.setting.plug.cell.diyHome.model.DiyHomeModel
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 *描述：关于室，关于分区的专业版，是否显示分页
 */
@ArcherCell(type = CellType.DEFAULT, name = "personal_diyhome_room_tab")
class DiyHomeTabPageCell : SwitchSubTitleTextCell(), CompoundButton.OnCheckedChangeListener, IDIYHomeModeEvent {

    companion object {
        /**
         * Alpha applied to the switch, title and subtitle when the switch is disabled.
         */
        private const val ALPHA_DISABLE: Float = 0.2f
        private const val ALPHA_ENABLE: Float = 1.0f
    }

    /**
     * Latest event from the bus; while it is null, `show` returns false and toggles are ignored.
     */
    private var model: DIYHomeModeEventModel? = null

    private var restartDialog: ThingCommonDialog? = null

    private val mDiyHomeModel by lazy { DiyHomeModel() }

    private fun isDialogShow(dialog: ThingCommonDialog?): Boolean {
        return dialog?.realDialog?.isShowing == true
    }

    /**
     * Shows a full-page loader on the foreground activity, then saves. Success hides the loader,
     * records the value in `PersonalCore` and reports true. Failure silently reverts the switch,
     * hides the loader, shows the error tip and reports false.
     */
    private fun saveRoomTabSwitch(
        needShow: Boolean,
        buttonView: SwitchButton?,
        callback: (Boolean) -> Unit
    ) {
        ProgressUtils.showLoadingViewFullPage(ActivityStackUtil.getForeActivity())
        mDiyHomeModel.saveDiyHomeModeData(
            "whole_home_room_tab",
            needShow,
            { _ ->
                ProgressUtils.hideLoadingViewFullPage()
                PersonalCore.updateRoomTab(needShow)
                callback(true)
            },
            { code, error ->
                buttonView?.toggleImmediatelyNoEvent()
                ProgressUtils.hideLoadingViewFullPage()
                NetworkErrorHandler.showErrorTip(
                    ActivityStackUtil.getForeActivity(),
                    code,
                    error,
                )
                callback(false)
            }
        )
    }

    /**
     * Shows nothing when `buttonView` is null. The dialog cannot be dismissed by touching outside
     * or by going back, so one of its two buttons must close it.
     */
    private fun showRestartTip(needShow: Boolean, buttonView: SwitchButton?) {
        buttonView?.let { button ->
            with(button.context) {
                restartDialog = ThingCommonDialog.Builder(this)
                    .setTitle(getString(R.string.home_diy_home_room_tab_restart_app_tip))
                    .setNegativeButton(getString(com.calverex.smart.base.R.string.cancel),
                        object : IThingCommonDialog.OnClickListener {
                            override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                // The switch is reverted without firing `onCheckedChanged`, which
                                // would otherwise open the dialog again.
                                button.toggleImmediatelyNoEvent()
                                dialog.dismiss()
                            }
                        })
                    .setPositiveButton(getString(R.string.action_ok),
                        object : IThingCommonDialog.OnClickListener {
                            override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                // The dialog is dismissed once the save finishes either way, and
                                // the app is relaunched with a 500 delay only when the save
                                // succeeded.
                                saveRoomTabSwitch(needShow, button) { success ->
                                    dialog.dismiss()
                                    if (success) {
                                        AppUtil.relaunchAppWithDelay(true, 500)
                                    }
                                }
                            }
                        }
                    ).setDismissOnTouchOutside(false)
                    .setCancelable(false).create()
                restartDialog?.show()
            }
        }
    }

    /**
     * Until an event has arrived the toggle is ignored, so the switch shows the new state but
     * nothing is saved.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (model == null) {
            return
        }
        showRestartTip(isChecked, buttonView as SwitchButton)
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        ThingSdk.getEventBus().register(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * Each event replaces the stored model and asks the container to rebind this cell.
     */
    override fun onEventMainThread(model: DIYHomeModeEventModel) {
        this.model = model
        containerControl.updateCell(this)
    }

    /**
     * The cell is visible only when the event's `diyModeRoomTab` has `isShow` true; a missing
     * event or tab hides it.
     */
    override suspend fun show(): Boolean {
        val familyDiyEvent =
            model?.diyModeRoomTab
        return familyDiyEvent?.isShow
            ?: false
    }

    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {
        val context = viewHolder.itemView.context

        val data = SwitchSubTitleTextBean().apply {
            text = context.getString(R.string.home_diy_home_room_tab)
            subTitle = context.getString(R.string.home_diy_home_room_tab_desc)
            // The switch starts off when no event or tab data exists yet.
            isOpen =
                model?.diyModeRoomTab?.isOpen
                    ?: false
        }

        viewHolder.update(data)
        viewHolder.updateSwitchListener(this)

        // The switch is enabled only when the whole-house service reports both support and pro
        // mode. For example, support true with pro false gives a disabled switch at alpha 0.2; a
        // missing service counts as false.
        val serviceOf = serviceOf<AbsWholeHouseService>()
        val isSupport = serviceOf?.isSupportWholeHouse ?: false
        val serviceOf1 = serviceOf<AbsWholeHouseService>()
        val isPro = serviceOf1?.isWholeHouseProMode ?: false
        val enable = isSupport && isPro
        val alpha = if (enable) ALPHA_ENABLE else ALPHA_DISABLE
        viewHolder.sSb?.isEnabled = enable
        viewHolder.sSb?.alpha = alpha
        viewHolder.titleView?.alpha = alpha
        viewHolder.subTitleView?.alpha = alpha
    }
}
