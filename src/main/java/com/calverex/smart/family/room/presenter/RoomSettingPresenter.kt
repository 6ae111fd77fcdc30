/*
 * Drives a room settings screen by relaying between a Fragment view and a RoomSettingViewModel.
 * The init block subscribes to the view model's live data, and pushes room names, tags, room info,
 * errors and close events to the view. The public methods show a loading dialog where needed and
 * then call the view model, and the init observers hide that dialog when a result or failure
 * arrives. The presenter also routes to the scene and device pages and picks the single video
 * device for the room.
 */
package com.calverex.smart.family.room.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.room.bussines.isSmartHome
import com.calverex.smart.family.room.bussines.supportVideo
import com.calverex.smart.family.room.iview.IRoomSettingFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.panel.api.AbsCameraBizService

class RoomSettingPresenter(
    val context: Fragment,
    val view: IRoomSettingFragment,
    val viewModel: RoomSettingViewModel
) : BasePresenter() {

    /**
     * Lazily resolved; used only by getDefaultIpcDevice to check that a device bean exists.
     */
    val devicePlugin by lazy {
        PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)
    }

    /**
     * May resolve to null, and getDefaultIpcDevice then treats every candidate as lacking camera
     * support.
     */
    val ipcService by lazy {
        serviceOf<AbsCameraBizService>()
    }

    /**
     * Stays 0 until a room list arrives that contains viewModel.roomId, and only the allRoomLsit
     * observer writes it.
     */
    var currentTagId: Long = 0L
        private set

    init {
        // Every group is scanned without stopping, so if the room id appears in several groups,
        // the last match sets the name, tag and currentTagId.
        viewModel.allRoomLsit.observe(context) { roomGroups ->
            // 更新房间名称、房间标签
            roomGroups.forEach {
                val room = it.rooms.find { room -> room.roomId == viewModel.roomId }
                if (room != null) {
                    view.updateRoomName(room.roomName)
                    view.updateRoomTagName(room.tagName)
                    currentTagId = room.tagId
                }
            }
            // A missing whole-house service counts as not in pro mode, so the tag item then
            // depends only on the group count being above one.
            val wholeHouseService = serviceOf<AbsWholeHouseService>()
            val isWholeHouseProMode = wholeHouseService?.isWholeHouseProMode ?: false
            if (roomGroups.size > 1 || isWholeHouseProMode) {
                view.showRoomTagItem(true)
            } else {
                view.showRoomTagItem(false)
            }
        }

        viewModel.updateRoomNameSuccess.observe(context) {
            view.updateRoomName(it)
        }

        viewModel.roomInfoBean.observe(context) { roomInfoBean ->
            view.hideLoadingDialog()
            view.updateData(roomInfoBean)
        }

        // A null message still hides the dialog but shows no error.
        viewModel.requestRoomsFail.observe(context) { errorMsg ->
            view.hideLoadingDialog()
            errorMsg?.let {
                view.showErrorMsg(it)
            }
        }

        viewModel.requestActionFail.observe(context) { errorMsg ->
            view.hideLoadingDialog()
            errorMsg?.let {
                view.showErrorMsg(it)
            }
        }

        // removeRoom shows no dialog itself, so the hide call here only covers a dialog opened
        // elsewhere.
        viewModel.deleteRoomSuccess.observe(context) {
            view.hideLoadingDialog()
            view.closePage()
            L.d("RoomSettingPresenter", "deleteRoomSuccess")
        }

        viewModel.requestActionSuccess.observe(context) {
            view.hideLoadingDialog()
            if (it == 10) {
                L.d("RoomSettingPresenter", "ACTION_ROOM_SETTING_VIDEO_SWITCH")
            }
        }
    }

    /**
     * The dialog opened here is hidden by the roomInfoBean observer on success or by a failure
     * observer in init.
     */
    fun getRoomInfo(homeId: Long, roomId: Long) {
        view.showLoadingDialog()
        viewModel.getRoomConfig(homeId, roomId)
    }

    fun getRoomList() {
        viewModel.getRoomList()
    }

    fun goToRoomScenePage(context: Context, roomId: Long, roomName: String) {
        // Both navigation methods pass the same ids and request code 201, so a result for either
        // page arrives under the same code.
        val urlBuilder = UrlBuilder(context, "room_setting_scene")
        val bundle = Bundle()
        bundle.putLong("roomId", roomId)
        bundle.putLong("homeId", viewModel.homeId)
        bundle.putString("roomName", roomName)
        urlBuilder.requestCode = 201
        urlBuilder.params = bundle
        UrlRouter.execute(urlBuilder)
    }

    fun goToRoomDevPage(context: Context, roomId: Long, roomName: String) {
        val urlBuilder = UrlBuilder(context, "room_setting_dev")
        val bundle = Bundle()
        bundle.putLong("homeId", viewModel.homeId)
        bundle.putLong("roomId", roomId)
        bundle.putString("roomName", roomName)
        urlBuilder.params = bundle
        urlBuilder.requestCode = 201
        UrlRouter.execute(urlBuilder)
    }

    fun getDeviceName(devId: String?): String {
        return viewModel.getDeviceName(devId)
    }

    fun updateRoomName(roomId: Long, name: String) {
        viewModel.updateRoomName(roomId, name)
    }

    fun removeRoom(roomId: Long) {
        viewModel.removeRoom(roomId)
    }

    /**
     * Returns at most one device id, and returns an empty list when the home does not support
     * video. In smart-home mode, the candidates follow cameraList order and keep only bound ids:
     * bound [b, c] and cameras [a, c, b] give [c, b], so the result is [c]. Otherwise the
     * candidates follow the room's displayOrder. If no bound device matches, the first camera or
     * the first IPC-capable room device is used instead.
     */
    fun getVideoDeviceList(roomId: Long, data: RoomInfoBean): ArrayList<String> {
        val tempList = mutableListOf<String>()
        if (viewModel.homeId.supportVideo()) {

            val videoBindDevices = ArrayList(viewModel.getRoomVideoBindDevList(roomId))
            // 视频按钮优先显示逻辑
            if (viewModel.homeId.isSmartHome()) {
                val cameraList = viewModel.getSmartVideoBindDevList()
                if (videoBindDevices.isNotEmpty()) {
                    for (devId in cameraList) {
                        // Keeps the camera list's order, not the bound list's order.
                        videoBindDevices.find { TextUtils.equals(it, devId) }?.let {
                            tempList.add(devId)
                        }
                    }
                }
                // 没有匹配到已绑定的设备时，自动选中第一个有效设备
                if (tempList.isEmpty()) {
                    // 查找第一个有效数据
                    val availableCameraId = cameraList.firstOrNull()
                    availableCameraId?.let {
                        tempList.add(it)
                    }
                }
            } else {
                if (videoBindDevices.isNotEmpty()) {
                    val deviceOrGroupList =
                        data.deviceSortList?.sortedBy { it.displayOrder }
                    deviceOrGroupList?.forEach {
                        videoBindDevices.find { devId ->
                            TextUtils.equals(devId, it.bizId)
                        }?.let { _ ->
                            tempList.add(it.bizId)
                        }
                    }
                }
                // 没有匹配到已绑定的设备时，自动选中第一个有效设备
                if (tempList.isEmpty()) {
                    // 查找第一个有效数据
                    val availableCameraId = getDefaultIpcDevice(data)
                    availableCameraId?.let {
                        tempList.add(it.bizId)
                    }
                }
            }
        }

        // Only the first candidate is kept, so the caller gets a list of zero or one id.
        val result = arrayListOf<String>()
        if (tempList.isNotEmpty()) {
            result.add(tempList[0])
        }
        return result
    }

    /**
     * Either requestActionSuccess or requestActionFail in init hides this dialog.
     */
    fun saveVideoSwitch(isOpen: Boolean) {
        view.showLoadingDialog()
        viewModel.setRoomVideoViewSwitch(isOpen)
    }

    fun isOpenRoomVideoView(roomId: Long): Boolean {
        return viewModel.isOpenRoomVideoView(roomId)
    }

    /**
     * Walks the room entries in displayOrder and returns the first with bizType 6 that has a
     * device bean and is an IPC device or has IPC capacity. Null data, a null list or no match
     * yields null.
     */
    private fun getDefaultIpcDevice(data: RoomInfoBean?): RoomInfoBean.DeviceOrGroupInRoom? {
        data ?: return null
        val deviceOrGroupList = data.deviceSortList?.sortedBy { it.displayOrder }
        if (deviceOrGroupList != null) {
            for (deviceOrGroupInRoom in deviceOrGroupList) {
                // 取第一个存在且具备摄像头能力的单设备
                if (deviceOrGroupInRoom.bizType == 6
                    && devicePlugin.thingDeviceDataInstance.getDeviceBean(deviceOrGroupInRoom.bizId) != null
                ) {
                    val isIpcDevice = ipcService?.isIpcDevice(deviceOrGroupInRoom.bizId)
                        ?: false
                    // When ipcService is null, both checks evaluate to false and the entry is
                    // skipped.
                    if (isIpcDevice || ipcService?.hasIpcCapacity(deviceOrGroupInRoom.bizId) == true) {
                        return deviceOrGroupInRoom
                    }
                }
            }
        }
        return null
    }
}
