/*
 * Loads a room's devices that the camera service reports as IPC devices or as having IPC capacity,
 * shows them as unchecked entries, and saves the checked ones as the room's video binding list.
 * Loading answers through an IResponse callback, while saving answers through the viewModel's
 * LiveData, which the init block observes with the fragment as lifecycle owner. The loading dialog
 * opened by saveVideoDeviceInRoom is hidden only by those observers, so a save must produce a
 * success or failure event to dismiss it.
 */
package com.calverex.smart.family.room.presenter

import androidx.fragment.app.Fragment
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.room.bean.RoomVideoDevBean
import com.calverex.smart.family.room.bussines.isSmartHome
import com.calverex.smart.family.room.iview.IRoomSettingVideoDeviceFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.panel.api.AbsCameraBizService

class RoomVideoDevicePresenter(
    context: Fragment,
    val view: IRoomSettingVideoDeviceFragment,
    val viewModel: RoomSettingViewModel
) : BasePresenter() {

    /**
     * Resolved on first use; when it is null, both IPC checks below compare null with true, so no
     * device is listed.
     */
    val ipcService: AbsCameraBizService? by lazy {
        serviceOf(AbsCameraBizService::class)
    }

    init {
        // Every success event hides the loading dialog, but only action code 11 closes the page;
        // other codes leave it open.
        viewModel.requestActionSuccess.observe(context) {
            view.hideLoadingDialog()
            when (it) {
                // video device binding saved
                11 -> {
                    L.d("RoomSettingPresenter", "ACTION_ROOM_SETTING_VIDEO_BINDING_DEV")
                    view.closePage()
                }
            }
        }
        viewModel.requestActionFail.observe(context) {
            view.hideLoadingDialog()
            if (it != null) {
                view.showErrorMsg(it)
            }
        }
    }

    fun getAllIpcDevice(roomId: Long) {
        viewModel.getTRoomBean(roomId, object : IResponse<TRoomBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                if (errorMessage != null) {
                    view.showErrorMsg(errorMessage)
                }
            }

            override fun onSuccess(room: TRoomBean) {
                val list = mutableListOf<RoomVideoDevBean>()
                // Lazy, so the plugin is looked up only when the first device is inspected, and
                // never for a room with no devices.
                val devicePlugin = lazy { PluginManager.service(IThingDevicePlugin::class.java) }
                // Smart-home homes list only devices that are both in the viewModel's video
                // binding list and in this room, in binding-list order; other homes list every
                // IPC-capable device of the room, in room order.
                if (viewModel.homeId.isSmartHome()) {
                    val deviceInRoomDevIds = viewModel.getSmartVideoBindDevList()
                    val allDevIds = room.ids.map { deviceInRoomBean ->
                        deviceInRoomBean.id
                    }.toList()
                    // A bound device that is no longer in this room is skipped, as is one with no
                    // device bean.
                    deviceInRoomDevIds.forEach { devId ->
                        if (allDevIds.contains(devId)) {
                            val devBean = devicePlugin.value.thingDeviceDataInstance.getDeviceBean(devId)
                            val supportAudio = ipcService?.isIpcDevice(devId) == true
                                    || ipcService?.hasIpcCapacity(devId) == true
                            if (devBean != null && supportAudio) {
                                list.add(
                                    RoomVideoDevBean(
                                        devBean.devId,
                                        devBean.name,
                                        devBean.getIconUrl(),
                                        false
                                    )
                                )
                            }
                        }
                    }
                } else {
                    room.ids.forEach {
                        val devBean = devicePlugin.value.thingDeviceDataInstance.getDeviceBean(it.id)
                        if (devBean != null) {
                            val supportAudio = ipcService?.isIpcDevice(it.id) == true
                                    || ipcService?.hasIpcCapacity(it.id) == true
                            if (supportAudio) {
                                list.add(
                                    RoomVideoDevBean(
                                        devBean.devId,
                                        devBean.name,
                                        devBean.getIconUrl(),
                                        false
                                    )
                                )
                            }
                            L.d("RoomVideoDev", "getAllIpcDevice:$supportAudio")
                        } else {
                            L.d("RoomVideoDev", "getAllIpcDevice: is not dev")
                        }
                    }
                }

                // Called even when nothing qualified, so an empty list clears the view; every
                // entry starts with isChecked false.
                view.updateData(list)
            }
        })
    }

    fun saveVideoDeviceInRoom(currentRoomId: Long, list: ArrayList<RoomVideoDevBean>?) {
        view.showLoadingDialog()
        // Example: entries a (checked), b (unchecked), c (checked) give [a, c]; a null list passes
        // null on, and no checked entries pass an empty list.
        val statusList = list?.filter { it.isChecked }
            ?.map { it.devId }
            ?.toCollection(ArrayList())

        viewModel.setRoomVideoBindDevList(currentRoomId, statusList)
    }
}
