/*
 * Forwards every device list controller call to an inner IDeviceListController, which
 * setController can swap or clear at any time. While no controller is set, each call does nothing:
 * getActivity returns null and isSupportAddDevice returns false. Add-device, add-scene, item and
 * switch calls also log whether the controller is missing, plus item id and title where there is
 * an item, to trace taps that went nowhere.
 */
package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.ui.IDeviceListController

class DelegateDeviceListController(
    private var controller: IDeviceListController? = null,
) : IDeviceListController {

    /**
     * A replacement takes effect on the next forwarded call; passing null turns every method into
     * a no-op.
     */
    fun setController(controller: IDeviceListController?) {
        this.controller = controller
    }

    override fun addActivity(activity: FragmentActivity) {
        controller?.addActivity(activity)
    }

    override fun getActivity(): FragmentActivity? {
       return controller?.getActivity()
    }

    override fun isSupportAddDevice(): Boolean {
        // With no controller, adding a device is reported as unsupported.
        return controller?.isSupportAddDevice() ?: false
    }

    override fun onAddDeviceClick() {
        L.i("DelegateDeviceListController", "onAddDeviceClick, controller is null:${controller == null}")

        controller?.onAddDeviceClick()
    }

    override fun onAddSceneClick() {
        L.i("DelegateDeviceListController", "onAddSceneClick, controller is null:${controller == null}")

        controller?.onAddSceneClick()
    }

    /**
     * This and the other unlogged calls pass straight through, so a tap made while the controller
     * is null leaves no trace.
     */
    override fun onDeviceSceneClick(bean: HomeItemUIBean) {
        controller?.onDeviceSceneClick(bean)
    }

    override fun onDeviceShortcutsBottomDialog(bean: HomeItemUIBean) {
        controller?.onDeviceShortcutsBottomDialog(bean)
    }

    override fun onDeviceShortcutsClick(bean: HomeItemUIBean, data: ClientDpUiBean) {
        controller?.onDeviceShortcutsClick(bean, data)
    }

    override fun onHideAllDevGoDevManager(gridStyle: Boolean?, tip: HomeUIHideTip?) {
        controller?.onHideAllDevGoDevManager(gridStyle, tip)
    }

    override fun onItemClick(uiBean: HomeItemUIBean) {
        L.i("DelegateDeviceListController", "onItemClick, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}")

        controller?.onItemClick(uiBean)
    }

    override fun onItemLongPressed(uiBean: HomeItemUIBean) {
        controller?.onItemLongPressed(uiBean)
    }

    override fun onShareDevManagerClick() {
        controller?.onShareDevManagerClick()
    }

    override fun onShowOrHideDevTag(tip: HomeUIHideTip?) {
        controller?.onShowOrHideDevTag(tip)
    }

    override fun onShowUsefulTools(bean: HomeItemUIBean) {
        controller?.onShowUsefulTools(bean)
    }

    /**
     * onSwitchClick, onSwitchClose and onSwitchOpen are separate paths; each is forwarded
     * unchanged, with no mapping between a toggle and an explicit open or close.
     */
    override fun onSwitchClick(uiBean: HomeItemUIBean) {
        L.i("DelegateDeviceListController", "onSwitchClick, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}")

        controller?.onSwitchClick(uiBean)
    }

    override fun onSwitchClose(uiBean: HomeItemUIBean) {
        L.i("DelegateDeviceListController", "onSwitchClose, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}")

        controller?.onSwitchClose(uiBean)
    }

    override fun onSwitchOpen(uiBean: HomeItemUIBean) {
        L.i("DelegateDeviceListController", "onSwitchOpen, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}")

        controller?.onSwitchOpen(uiBean)
    }

    /**
     * There are three onAddDeviceClick overloads: no arguments, a Boolean for adding to a room,
     * and a Long room id. A Long argument such as 12L selects the room-id path.
     */
    override fun onAddDeviceClick(addToRoom: Boolean) {
        L.i("DelegateDeviceListController", "onAddDeviceClick, controller is null:${controller == null}, addToRoom:$addToRoom")

        controller?.onAddDeviceClick(addToRoom)
    }

    override fun onAddDeviceClick(roomId: Long) {
        L.i("DelegateDeviceListController", "onAddDeviceClick, controller is null:${controller == null}, roomId:$roomId")

        controller?.onAddDeviceClick(roomId)
    }
}
