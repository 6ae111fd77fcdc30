/*
 * Holds the state behind a room settings screen: room details, the tagged room list, the room's
 * video switch and the devices bound to its video view. Each action calls a use case, a business
 * class or a home SDK proxy, and the callbacks post to LiveData fields, so observers get results
 * on the main thread. Video settings are cached in preferences under key prefixes plus roomId,
 * which the getters read back. Successful changes set isRoomUpdate or isRoomDelete. onCleared
 * reads those flags to resync the home's room relations and post refresh events. homeId is shared
 * by every call and is reset by getRoomConfig, so that call should come first.
 */
package com.calverex.smart.family.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.bussines.IpcBusiness
import com.calverex.smart.family.room.bussines.ResultInfo
import com.calverex.smart.family.room.bussines.RoomSettingBusiness
import com.calverex.smart.family.room.bussines.isSmartHome
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.usecase.RoomTagChangeTrack
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.family.utils.RoomDeviceSizeFilterUtil
import com.calverex.smart.family.utils.SingleLiveEvent
import com.calverex.smart.family.utils.logHomeRoom
import com.calverex.smart.home.adv.api.event.HomeRefreshEvent
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.homepage.api.AbsHomepageService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Every public LiveData var points to the same object as its private backing field, and results
 * arrive through postValue from callback threads. Failures use SingleLiveEvent, and successes use
 * plain MutableLiveData, which replays the last value to a new observer.
 */
class RoomSettingViewModel : ViewModel() {
    /**
     * Set by handleRoomConfigSuccess to the last fetched room info, even when that info is null.
     */
    var mCurrentRoomInfoBean: RoomInfoBean? = null
    /**
     * Set by each successful rename, tag change, video setting save or deletion, and by
     * simpleMarkNeedRefresh; onCleared reads it to decide whether to resync rooms.
     */
    var isRoomUpdate = false
    var isHomeAdmin = true
    var isRoomDelete = false
    /**
     * Used only by setRoomVideoViewSwitch, which takes no room parameter, so the caller must
     * assign it first.
     */
    var roomId = 0L

    //主页详情中的所有房间列表
    private val _allRoomLsit = MutableLiveData<List<RoomGroupBean>>()
    var allRoomLsit: MutableLiveData<List<RoomGroupBean>> = _allRoomLsit

    //房间详情
    private val _roomInfoBean = MutableLiveData<RoomInfoBean>()
    var roomInfoBean: MutableLiveData<RoomInfoBean> = _roomInfoBean

    //请求房间配置错误
    private val _getRoomsFail = SingleLiveEvent<String>()
    /**
     * Receives errors from getRoomConfig and getRoomList, while action errors go to
     * requestActionFail.
     */
    var requestRoomsFail: SingleLiveEvent<String> = _getRoomsFail

    //操作失败
    private val _actionFail = SingleLiveEvent<String>()
    var requestActionFail: SingleLiveEvent<String> = _actionFail

    //操作成功
    private val _actionSuccess = MutableLiveData<Int>()
    /**
     * Carries an action code, either ACTION_ROOM_SETTING_VIDEO_SWITCH,
     * ACTION_ROOM_SETTING_VIDEO_BINDING_DEV or RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG, so
     * one observer can tell which save finished.
     */
    var requestActionSuccess: MutableLiveData<Int> = _actionSuccess

    //删除房间成功
    private val _actionDeleteRoomSuccess = MutableLiveData<Long>()
    var deleteRoomSuccess: MutableLiveData<Long> = _actionDeleteRoomSuccess

    //更新房间名称成功
    private val _updateRoomNameSuccess = MutableLiveData<String>()
    var updateRoomNameSuccess: MutableLiveData<String> = _updateRoomNameSuccess

    private val business: RoomSettingBusiness by lazy {
        RoomSettingBusiness()
    }

    private val ipcBusiness: IpcBusiness by lazy {
        IpcBusiness()
    }

    private val roomTagChangeTrack: RoomTagChangeTrack by lazy {
        RoomTagChangeTrack.getRoomTagChangeTrack()
    }

    /**
     * Replaced as a whole inside a synchronized block by handleVideoDevIdsSuccess, which can run
     * after the two parallel IO requests in getRoomConfig.
     */
    private val mSmartAllVideoIds = mutableListOf<String>()

    /**
     * When the service is not found, homeId falls back to 0 and every proxy call through this
     * field is skipped by the safe calls.
     */
    private var mAbsFamilyService: AbsFamilyService? = MicroContext.getServiceManager()
        .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)

    /**
     * 家庭homeId
     */
    var homeId = mAbsFamilyService?.currentHomeId ?: 0L

    private var mRoomTagUseCase: IRoomTagUseCase? = null
    private var mRoomUseCase: IFamilyRoomUseCase? = null

    /**
     * Admin status is read once, from the current home's role, when the view model is created.
     */
    init {
        val currentRole = mAbsFamilyService?.currentHomeBean?.role

        // Roles 0 and -1 are treated as non-admin
        isHomeAdmin = !(currentRole == 0 || currentRole == -1)

        mRoomTagUseCase = FamilyManagerCoreKit.roomTagUseCase
        mRoomUseCase = FamilyManagerCoreKit.roomUseCase
    }

    /**
     * Posts the error message when the result is an error
     */
    private fun handleError(roomConfig: ResultInfo): Boolean {
        // Returns true after posting the message, so callers can return early; any other result
        // returns false and posts nothing.
        if (roomConfig is ResultInfo.ErrorResultInfo) {
            _getRoomsFail.postValue(roomConfig.errorMsg)
            return true
        }
        return false
    }

    /**
     * Handling when config room configuration successfully
     */
    private fun handleRoomConfigSuccess(roomConfig: ResultInfo, roomId: Long) {
        // Only RoomConfigResultInfo is handled; other result types are ignored silently.
        if (roomConfig is ResultInfo.RoomConfigResultInfo) {
            val romInfo = roomConfig.romInfo

            mCurrentRoomInfoBean = romInfo

            romInfo?.let {
                _roomInfoBean.postValue(it)
            }

            // For a home that is not a smart home, the room config is the only source of video
            // settings, so they are cached here; smart homes get theirs from
            // handleVideoDevIdsSuccess instead.
            if (!homeId.isSmartHome()) {
                // A missing config defaults to switch on and an empty JSON array, matching the
                // default of true in isOpenRoomVideoView.
                val isOpen =
                    romInfo?.roomConfigInfo?.roomConfig?.isShowVideo ?: true
                val devJsonStr =
                    romInfo?.roomConfigInfo?.roomConfig?.room_video_dev ?: "[]"

                PreferencesUtil.set(ROOM_SETTING_VIDEO_SWITCH + roomId, isOpen)
                PreferencesUtil.set(ROOM_SETTING_VIDEO_DEV_LIST + roomId, devJsonStr)
            }
        }
    }

    /**
     * Handling when config video success,and saving video configures in local
     */
    private fun handleVideoDevIdsSuccess(videoDevIds: ResultInfo, roomId: Long) {
        // Writes the same two preference keys as handleRoomConfigSuccess, using the shown-video
        // JSON for the device list, and then keeps the full video id list in memory.
        if (videoDevIds is ResultInfo.VideoDevIdsResultInfo) {
            val isOpen = videoDevIds.isOpen

            val devJsonStr = videoDevIds.toShownVideoJsonStr

            PreferencesUtil.set(ROOM_SETTING_VIDEO_SWITCH + roomId, isOpen)
            PreferencesUtil.set(ROOM_SETTING_VIDEO_DEV_LIST + roomId, devJsonStr)

            // Clear and addAll run under one lock, so a reader synchronizing on the list never
            // sees it half replaced.
            synchronized(mSmartAllVideoIds) {
                val tempVideos = videoDevIds.allVideoIds
                mSmartAllVideoIds.clear()
                mSmartAllVideoIds.addAll(tempVideos)
            }
        }
    }

    /**
     * With no argument this posts a refresh event carrying a null card list.
     */
    private fun notifyHomeRefresh(list: List<HomeCardData>? = null) {
        ThingSdk.getEventBus().post(HomeRefreshEvent(list))
    }

    /**
     * Converts a room and its devices into a TRoomBean; each device becomes a DeviceInRoomBean of
     * DEVICE type that carries the room's name.
     */
    private fun transferTRoomBean(roomBean: RoomBean): TRoomBean {
        val data = TRoomBean()
        // The background is copied only when it is non-null, otherwise TRoomBean keeps its own
        // default.
        roomBean.background?.let {
            data.background = it
        }
        val deviceListInHome: List<DeviceBean> = roomBean.deviceList
        val deviceInRooms = ArrayList<DeviceInRoomBean>()
        if (deviceListInHome.isNotEmpty()) {
            for (deviceBean in deviceListInHome) {
                val deviceInRoom = DeviceInRoomBean()
                deviceInRoom.id = deviceBean.devId
                deviceInRoom.name = deviceBean.name
                deviceInRoom.roomName = roomBean.name
                deviceInRoom.type = BizParentTypeEnum.DEVICE.type
                deviceInRoom.iconUrl = deviceBean.iconUrl
                deviceInRoom.displayOrder = deviceBean.displayOrder
                deviceInRooms.add(deviceInRoom)
            }
        }
        // Devices are sorted by displayOrder ascending, so displayOrder values 3, 1, 2 come out as
        // 1, 2, 3.
        if (deviceInRooms.size > 1) {
            deviceInRooms.sortBy { it.displayOrder }
        }
        data.ids = deviceInRooms
        data.name = roomBean.name
        data.roomId = roomBean.roomId
        return data
    }

    /**
     * On success this only reloads the room list; the new tag id is not used.
     */
    fun addRoomTag(name: String) {
        mRoomTagUseCase?.addRoomTag(homeId, name, object : IResponse<String> {
            override fun onSuccess(newTagId: String) {
                getRoomList()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _actionFail.postValue(errorMessage)
            }
        })
    }

    /**
     * Adding a room to a new label
     * @param currentRoomId Room ID to be added
     * @param currentTagId The label ID of the current room
     * @param editTextContent Newly created label name
     */
    fun addRoomToNewRoomTag(
        currentRoomId: Long,
        currentTagId: Long,
        editTextContent: String
    ) {
        // Creates the tag first, then builds a full tag order and room map from the cached list
        // and submits it through updateRoomTag.
        mRoomTagUseCase?.addRoomTag(homeId, editTextContent, object : IResponse<String> {
            override fun onSuccess(newTagId: String) {
                val orignData: List<RoomGroupBean> =
                    allRoomLsit.value ?: arrayListOf()
                // Group id 0 is left out of the tag order, but its rooms still go into
                // roomSettings below.
                val tags: MutableList<String> =
                    orignData.filter { it.roomGroupId != 0L }.map { it.roomGroupId.toString() }
                        .toMutableList()

                val roomSettings = mutableMapOf<String, MutableList<String>?>()

                for (roomGroupBean in orignData) {
                    var ids: MutableList<String> =
                        roomGroupBean.rooms?.map { it.roomId.toString() }?.toMutableList()
                            ?: arrayListOf()
                    // Example: groups 0 with rooms 1 and 2, and 5 with rooms 3 and 4, currentTagId
                    // 5, currentRoomId 3 and new tag "9" give tags ["5","9"] and a map of "0" to
                    // [1,2], "5" to [4] and "9" to [3].
                    if (roomGroupBean.roomGroupId == currentTagId && ids.isNotEmpty()) {
                        ids.remove(currentRoomId.toString())
                    }

                    roomSettings[roomGroupBean.roomGroupId.toString()] = ids
                }
                // The new tag always holds just the moved room and is appended after the existing
                // tags.
                roomSettings[newTagId] = arrayListOf(currentRoomId.toString())
                tags.add(newTagId)

                updateRoomTag(tags, roomSettings)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _actionFail.postValue(errorMessage)
            }
        })
    }

    /**
     * Returns an empty string when the device plugin has no bean for devId.
     */
    fun getDeviceName(devId: String?): String {
        val iThingDevicePlugin =
            PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)
        return iThingDevicePlugin.thingDeviceDataInstance.getDeviceBean(devId)?.name ?: ""
    }

    /**
     * Stores homeId before launching, so all later calls use the home passed here.
     */
    fun getRoomConfig(homeId: Long, roomId: Long) {
        this.homeId = homeId
        viewModelScope.launch {
            if (!homeId.isSmartHome()) {
                val roomConfig = ipcBusiness.getRoomConfig(homeId, roomId)
                if (handleError(roomConfig)) return@launch
                logHomeRoom("getRoomConfig roomConfig:$roomConfig")
                handleRoomConfigSuccess(roomConfig, roomId)
            } else {
                // Both requests run at the same time on IO and are awaited before anything is
                // checked; the config error is checked first, and only the first error is posted.
                val roomConfigDef = async(Dispatchers.IO) { ipcBusiness.getRoomConfig(homeId, roomId) }
                val videoDevIdsDef = async(Dispatchers.IO) { ipcBusiness.getVideoDevIds(homeId, roomId) }
                val roomConfig = roomConfigDef.await()
                val videoDevIds = videoDevIdsDef.await()
                if (handleError(roomConfig)) return@launch
                if (handleError(videoDevIds)) return@launch
                logHomeRoom("getRoomConfig isSmartHome roomConfig:$roomConfig  videoDevIds:$videoDevIds")
                handleRoomConfigSuccess(roomConfig, roomId)
                handleVideoDevIdsSuccess(videoDevIds, roomId)
            }
        }
    }

    /**
     * 获取包含标签的房间列表
     */
    fun getRoomList() {
        // Device counts are recalculated on the result before it is posted to allRoomLsit.
        mRoomTagUseCase?.getAllRoomLists(homeId, object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                RoomDeviceSizeFilterUtil.reCountRoomDevSize(result)
                _allRoomLsit.postValue(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _getRoomsFail.postValue(errorMessage)
            }

        })
    }

    /**
     * Reads the list cached by handleRoomConfigSuccess, handleVideoDevIdsSuccess or
     * setRoomVideoBindDevList; a null parse result becomes an empty list.
     */
    fun getRoomVideoBindDevList(roomId: Long): MutableList<String> {
        val jsonStr = PreferencesUtil.getString(ROOM_SETTING_VIDEO_DEV_LIST + roomId)
        return JSON.parseArray(jsonStr, String::class.java) ?: mutableListOf()
    }

    /**
     * Returns the list object itself rather than a copy, so a later getRoomConfig changes its
     * contents.
     */
    fun getSmartVideoBindDevList(): MutableList<String> {
        return mSmartAllVideoIds
    }

    /**
     * The result comes only through callback, and the return value is always null. A cache hit
     * calls onSuccess synchronously before this method returns.
     */
    fun getTRoomBean(roomId: Long, callback: IResponse<TRoomBean>): TRoomBean? {
        val roomBeans: MutableList<RoomBean>? =
            mAbsFamilyService?.getHomeProxy()?.homeCacheDataInstance?.getHomeRoomList(homeId)
        val roomBean = roomBeans?.find { it.roomId == roomId }
        roomBean?.let {
            val bean = transferTRoomBean(it)
            callback.onSuccess(bean)
        } ?: kotlin.run {
            mAbsFamilyService?.getHomeProxy()?.getThingHome(homeId)?.getHomeDetail(object :
                IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) {
                    callback?.let {
                        // If the fetched home has no room with this id, neither onSuccess nor
                        // onError is called.
                        val roomBean = bean.rooms.find { it.roomId == roomId } ?: return
                        val data = transferTRoomBean(roomBean) ?: return
                        it.onSuccess(data)
                        return
                    }
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    callback?.let {
                        it.onError(errorCode, errorMsg)
                        return
                    }
                }
            })
        }
        return null
    }

    /**
     * Get the video switch state of the current room
     */
    fun isOpenRoomVideoView(roomId: Long): Boolean {
        // Defaults to true when nothing has been cached for this room.
        return PreferencesUtil.getBoolean(ROOM_SETTING_VIDEO_SWITCH + roomId, true)
    }

    override fun onCleared() {
        super.onCleared()
        // After changes, the room list is queried again, and each room is re-added to the home
        // relation cache before the homepage service is told that relations changed; query errors
        // are ignored.
        if (isRoomUpdate) {
            val iThingHomePlugin = PluginManager.service(
                IThingHomePlugin::class.java
            )
            iThingHomePlugin?.newHomeInstance(homeId)?.queryRoomList(object :
                IThingGetRoomListCallback {
                override fun onSuccess(roomBeans: MutableList<RoomBean>?) {
                    roomBeans?.let {
                        it.forEach { roomBean ->
                            logHomeRoom("name:${roomBean.name},roomId:${roomBean.roomId},displayOrder:${roomBean.displayOrder}")
                            iThingHomePlugin?.relationInstance?.addRoomToHome(
                                homeId,
                                roomBean
                            )
                        }
                    }
                    MicroContext.getServiceManager().findServiceByInterface<AbsHomepageService>(
                        AbsHomepageService::class.java.name
                    )?.run {
                        onRoomRelationChanged()
                    }
                }

                override fun onError(errorCode: String?, error: String?) {

                }
            })


        }
        // These events are posted right away and do not wait for the room query above to finish.
        if (isRoomDelete or isRoomUpdate) {
            //数据有变化就刷新
            notifyHomeRefresh()
            ThingSdk.getEventBus().post(RoomDeviceRefreshEvent())
        }
    }

    /**
     * Counts rooms across all groups of the cached list and deletes only when more than one
     * exists. An empty or unloaded list counts as 0, so it also posts the cannot-delete message.
     */
    fun removeRoom(roomId: Long) {
        val listTemp = allRoomLsit.value
        var count = 0
        listTemp?.forEach {
            count += it.rooms?.size ?: 0
        }
        L.i("RoomSettingViewModel", "removeRoom :$count")
        // Example: groups holding 1 and 0 rooms give a count of 1, so deletion is refused.
        if (count > 1) {
            mAbsFamilyService?.getHomeProxy()?.getThingHome(homeId)?.removeRoom(
                roomId,
                object : IResultCallback {
                    override fun onError(errorCode: String, errorMsg: String) {
                        _actionFail.postValue(errorMsg)
                    }

                    override fun onSuccess() {
                        _actionDeleteRoomSuccess.postValue(roomId)
                        isRoomUpdate = true
                        isRoomDelete = true
                        roomTagChangeTrack.onRoomDeleted(homeId, roomId)
                        //更新房间列表
                        getRoomList()
                    }
                })
        } else {
            //一个房间都不能少
            _actionFail.postValue(
                MicroContext.getApplication()
                    .getString(R.string.room_delete_fail_can_not_none)
            )
        }
    }

    /**
     * The device ids are sent as a JSON array under config code room_video_dev.
     */
    fun setRoomVideoBindDevList(roomId: Long, devs: List<String>?) {
        val params: MutableMap<String, String> = HashMap()
        val paramsData = JSON.toJSONString(devs)
        params["configCode"] = "room_video_dev"
        params["configValue"] = paramsData
        business.saveUserConfig(homeId, roomId, params, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                _actionFail.postValue(bizResponse?.getErrorMsg())
            }
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                isRoomUpdate = true
                // The local cache is updated only after the server accepts the change, and it
                // stores the same JSON that was sent.
                PreferencesUtil.set(ROOM_SETTING_VIDEO_DEV_LIST + roomId, paramsData)
                _actionSuccess.postValue(ACTION_ROOM_SETTING_VIDEO_BINDING_DEV)
            }
        })
    }

    /**
     * 设置当前房间是否展示 视频 功能
     */
    fun setRoomVideoViewSwitch(isOpen: Boolean) {
        // The switch is sent as "1" or "0" for the room in the roomId field.
        val params: MutableMap<String, String> = HashMap()
        params["configCode"] = "room_video_show"
        params["configValue"] = if (isOpen) "1" else "0"
        business.saveUserConfig(homeId, roomId, params, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // Both outcomes set isRoomUpdate, so onCleared refreshes even after a failed save.
                isRoomUpdate = true
                _actionFail.postValue(bizResponse?.getErrorMsg())
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                isRoomUpdate = true
                PreferencesUtil.set(ROOM_SETTING_VIDEO_SWITCH + roomId, isOpen)

                _actionSuccess.postValue(ACTION_ROOM_SETTING_VIDEO_SWITCH)
            }
        })
    }

    /**
     * Marks data as changed without a request, so onCleared runs its resync and refresh.
     */
    fun simpleMarkNeedRefresh() {
        isRoomUpdate = true
    }

    /**
     * 修改房间名称
     */
    fun updateRoomName(roomId: Long, name: String) {
        // On success, name observers are notified first, then the change is tracked and the room
        // list is reloaded.
        mRoomUseCase
            ?.updateRoom(roomId, name, object : IFamilyDataCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    _updateRoomNameSuccess.postValue(name)
                    isRoomUpdate = true
                    roomTagChangeTrack.onRoomNameUpdated(homeId, roomId, name)
                    getRoomList()
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    _actionFail.postValue(errorMessage)
                }

            })
    }


    /**
     * 将当前的房间设置到 房间标签列表和房间顺序
     */
    fun updateRoomTag(tags: MutableList<String>, data: MutableMap<String, MutableList<String>?>) {
        // An empty entry for group "0" is removed before the request. Example: {"0": [], "9":
        // ["3"]} is sent as {"9": ["3"]}.
        if (data.containsKey("0") && (data["0"] as List<String>).isEmpty()) {
            data.remove("0")
        }
        // Success posts the sort action code, marks the update and reloads the list.
        mRoomTagUseCase?.managerAndSortRoomInTagsList(
            homeId, tags, data,
            object : IResponse<String> {
                override fun onSuccess(result: String) {
                    _actionSuccess.postValue(RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG)
                    isRoomUpdate = true
                    getRoomList()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    _actionFail.postValue(errorMessage)
                }
            })
    }

    /**
     * The action codes are posted to requestActionSuccess.
     */
    companion object {
        const val ACTION_ROOM_SETTING_VIDEO_SWITCH = 10
        const val ACTION_ROOM_SETTING_VIDEO_BINDING_DEV = 11

        /**
         * Preference keys are the prefix plus roomId, for example room_setting_video_switch_42 for
         * room 42.
         */
        const val ROOM_SETTING_VIDEO_SWITCH = "room_setting_video_switch_"
        const val ROOM_SETTING_VIDEO_DEV_LIST = "room_setting_video_devlist_"
    }

}
