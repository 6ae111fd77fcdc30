/*
 * Manages the rooms and room tags of one home for a settings screen, exposing the room list and
 * the outcome of each operation as LiveData. Reads go through the room-tag use case, which
 * delivers grouped room lists, or through the family service's home cache, which backs the device
 * and room conversions. Each mutation calls a remote service and waits for its callback; on
 * success it posts an action code, sets the update flags and calls getRoomList so observers
 * receive a fresh list. Failures arrive as messages on single-shot events. The flags set by
 * successful mutations are read in onCleared, which resyncs room relations and posts refresh
 * events when the screen is torn down.
 */
package com.calverex.smart.family.roomwithtag.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.usecase.RoomTagChangeTrack
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.family.utils.isEnergyApp
import com.calverex.smart.family.utils.RoomDeviceSizeFilterUtil
import com.calverex.smart.family.utils.SingleLiveEvent
import com.calverex.smart.family.utils.logHomeRoom
import com.calverex.smart.home.adv.api.event.HomeRefreshEvent
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.interf.IResponse as CustomRoomResponse
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.homepage.api.AbsHomepageService
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class RoomManagerViewModel : ViewModel() {
    var familyBean: FamilyBean? = null
    /**
     * Set only by a successful deleteRoom; onCleared posts refresh events when this or
     * isRoomUpdate is true.
     */
    var isRoomDelete: Boolean = false
    /**
     * Set on a successful room add, room delete, tag removal, tag rename or sort; besides the
     * refresh events, onCleared also re-queries the room list when this is true.
     */
    var isRoomUpdate: Boolean = false
    /**
     * Created on the first success callback that records a room change, not at construction.
     */
    private val roomTagChangeTrack by lazy {
        RoomTagChangeTrack.getRoomTagChangeTrack()
    }


    /**
     * Codes posted to requestActionSuccess so one observer can tell which operation finished; a
     * room delete instead posts the deleted room id on deleteRoomSuccess.
     */
    companion object {
        val ACTION_SORT_ROOM_WITH_TAG = 1
        val ACTION_DELETE_ROOM = 2
        val ACTION_ADD_ROOM = 3
        val ACTION_ADD_ROOM_TAG = 4
        val UPDATE_ROOM_TAG_NAME = 5
        val ACTION_DELETE_ROOM_TAG = 6
    }

    /**
     * Holds true until init replaces it with the result of isHomeAdmin for the current home's
     * role.
     */
    var isHomeAdmin = true

    private val _allRoomLsit = MutableLiveData<List<RoomGroupBean>>()
    /**
     * Exposes the same MutableLiveData object as the private field, not a read-only view, so
     * outside code can also post to it.
     */
    var allRoomLsit = _allRoomLsit

    /**
     * Fires only when a remote room fetch fails and the local cache is empty as well.
     */
    private val _getRoomsFail = SingleLiveEvent<String>()
    var requestRoomsFail = _getRoomsFail

    private val _actionFail = SingleLiveEvent<String>()
    var requestActionFail = _actionFail


    private val _actionSuccess = MutableLiveData<Int>()
    var requestActionSuccess = _actionSuccess

    private val _actionDeleteRoomSuccess = MutableLiveData<Long>()
    var deleteRoomSuccess = _actionDeleteRoomSuccess

    /**
     * Looked up once at construction and may be null; every use below goes through safe calls, so
     * a missing service turns those calls into no-ops.
     */
    private var mAbsFamilyService = MicroContext.getServiceManager()
        .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)

    /**
     * Taken from the current home when the view model is built; falls back to 0 when the service
     * or its current home id is null. Every call below reads this value at call time.
     */
    var homeId = mAbsFamilyService?.currentHomeId ?: 0L

    private var mRoomTagUseCase: IRoomTagUseCase? = null

    /**
     * A null role (no service or no current home) makes isHomeAdmin true, so the admin flag
     * defaults to granted.
     */
    init {
        val integer = mAbsFamilyService?.currentHomeBean?.role
        isHomeAdmin = isHomeAdmin(integer)
        mRoomTagUseCase = FamilyManagerCoreKit.roomTagUseCase
    }

    /**
     * Builds a flat list of groups and devices for a home. Items that belong to cached rooms carry
     * room name and display order; each room contributes its groups before its devices. If the
     * cached room list is null or empty, the result is empty even when the home bean has devices.
     */
    private fun allRoomDeviceList(
        homeId: Long,
        homeBean: HomeBean?
    ): ArrayList<DeviceInRoomBean> {
        var roomList = mAbsFamilyService?.homeProxy?.homeCacheDataInstance?.getHomeRoomList(homeId)
        var tempBeanList = ArrayList<DeviceInRoomBean>()
        roomList?.let {
            if (!it.isNullOrEmpty()) {
                for (bean in roomList) {
                    val groupList = groupFilter(bean.groupList)
                    val deviceList = deviceFilter(bean.deviceList)
                    if (groupList.isNotEmpty()) {
                        for (item in groupList) {
                            val tempBean = DeviceInRoomBean()
                            tempBean.id = item.id.toString()
                            tempBean.name = item.name
                            tempBean.roomName = bean.name
                            tempBean.type = BizParentTypeEnum.GROUP.type
                            tempBean.iconUrl = item.iconUrl
                            tempBean.displayOrder = item.displayOrder
                            tempBeanList.add(tempBean)
                        }
                    }

                    if (deviceList.isNotEmpty()) {
                        for (item in deviceList) {
                            val tempBean = DeviceInRoomBean()
                            tempBean.id = item.devId
                            tempBean.name = item.name
                            tempBean.roomName = bean.name
                            tempBean.type = BizParentTypeEnum.DEVICE.type
                            tempBean.iconUrl = item.iconUrl
                            tempBean.displayOrder = item.displayOrder
                            tempBeanList.add(tempBean)
                        }
                    }
                }
                // These stay empty when homeBean is null, which leaves only the roomed items for
                // the size check below.
                var allDeviceAndGroupBeans: List<DeviceBean> = ArrayList()
                var allDeviceAndGroupGroups: List<GroupBean> = ArrayList()
                if (homeBean != null) {
                    allDeviceAndGroupBeans = homeBean.deviceList
                    allDeviceAndGroupGroups = homeBean.groupList
                }
                val allFilterGroupList = groupFilter(allDeviceAndGroupGroups)

                val allDeviceList = deviceFilter(allDeviceAndGroupBeans)
                val originTempBeanList = ArrayList<DeviceInRoomBean>()

                for (item in allFilterGroupList) {
                    val tempBean = DeviceInRoomBean()
                    tempBean.id = item.id.toString() + ""
                    tempBean.name = item.name
                    tempBean.type = BizParentTypeEnum.GROUP.type
                    tempBean.iconUrl = item.iconUrl
                    originTempBeanList.add(tempBean)
                }
                for (item in allDeviceList) {
                    val tempBean = DeviceInRoomBean()
                    tempBean.id = item.devId
                    tempBean.name = item.name
                    tempBean.type = BizParentTypeEnum.DEVICE.type
                    tempBean.iconUrl = item.iconUrl
                    originTempBeanList.add(tempBean)
                }

                // When the counts differ, entries matching roomed items are dropped from the
                // home-wide list and the roomed items are appended. Example: 5 home items with 3
                // in rooms gives 5 ≠ 3, so the result is the unmatched home items followed by the
                // 3 roomed ones. Which entries removeAll drops depends on how DeviceInRoomBean
                // defines equality. When the counts are equal, the roomed list is returned
                // unchanged.
                if (originTempBeanList.size != tempBeanList.size) {
                    originTempBeanList.removeAll(tempBeanList)
                    originTempBeanList.addAll(tempBeanList)
                    tempBeanList = originTempBeanList
                }

            }
        }

        return tempBeanList
    }

    /**
     * Posts on the SDK event bus; onCleared passes no card list, so the event carries null.
     */
    private fun notifyHomeRefresh(list: List<HomeCardData>? = null) {
        ThingSdk.getEventBus().post(HomeRefreshEvent(list))
    }

    /**
     * Converts one room into a TRoomBean whose ids hold the filtered groups and then the filtered
     * devices, sorted by displayOrder. The sort is stable, so items with equal orders keep groups
     * ahead of devices. The method always returns a non-null bean. The background is copied only
     * when set, which leaves the TRoomBean default otherwise.
     */
    internal fun transferTRoomBean(roomBean: RoomBean): TRoomBean? {
        val tRoomBean = TRoomBean()
        if (roomBean.background != null) {
            tRoomBean.background = roomBean.background
        }
        var allFilterGroupList = groupFilter(roomBean.groupList)
        if (allFilterGroupList == null) {
            allFilterGroupList = ArrayList()
        }
        var allFilterDeviceList = deviceFilter(roomBean.deviceList)
        if (allFilterDeviceList == null) {
            allFilterDeviceList = ArrayList()
        }
        allFilterGroupList?.let { groupList ->
            val temBeanList = arrayListOf<DeviceInRoomBean>()
            if (groupList.isNotEmpty()) {
                for (item in groupList) {
                    val tempBean = DeviceInRoomBean()
                    tempBean.setId(item.id.toString())
                    tempBean.name = item.name
                    tempBean.roomName = roomBean.name
                    tempBean.type = BizParentTypeEnum.GROUP.type
                    tempBean.iconUrl = item.iconUrl
                    tempBean.displayOrder = item.displayOrder
                    temBeanList.add(tempBean)
                }
            }
            allFilterDeviceList?.let {
                if (it.isNotEmpty()) {
                    for (item in it) {
                        val tempBean = DeviceInRoomBean()
                        tempBean.id = item.devId
                        tempBean.name = item.name
                        tempBean.roomName = roomBean.name
                        tempBean.type = BizParentTypeEnum.DEVICE.type
                        tempBean.iconUrl = item.iconUrl
                        tempBean.displayOrder = item.displayOrder
                        temBeanList.add(tempBean)
                    }
                }
            }
            if (temBeanList.size > 1) {
                temBeanList.sortBy { it.displayOrder }
            }
            tRoomBean.ids = temBeanList
            tRoomBean.name = roomBean.name
            tRoomBean.roomId = roomBean.roomId
        }
        return tRoomBean

    }

    /**
     * Uses the custom room management service when one is registered and otherwise falls back to
     * the home proxy. Both success paths post ACTION_ADD_ROOM, mark the list updated, record the
     * added name and reload. If neither service is reachable, no callback runs and nothing is
     * posted.
     */
    fun addRoom(name: String) {
        val customRoomService = getService(AbsCustomRoomManagementService::class)
        if (customRoomService != null) {
            customRoomService.addRoom(homeId, name, object : CustomRoomResponse<Any> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    _actionFail.postValue(errorMessage)
                }

                override fun onSuccess(result: Any?) {
                    _actionSuccess.postValue(ACTION_ADD_ROOM)
                    isRoomUpdate = true
                    roomTagChangeTrack.onRoomAdded(homeId, name)
                    getRoomList()
                }
            })
        } else {
            mAbsFamilyService?.homeProxy?.getThingHome(homeId)?.addRoom(
                name,
                object : IThingRoomResultCallback {
                    override fun onError(errorCode: String, errorMessage: String) {
                        _actionFail.postValue(errorMessage)
                    }

                    override fun onSuccess(room: RoomBean) {
                        _actionSuccess.postValue(ACTION_ADD_ROOM)
                        isRoomUpdate = true
                        roomTagChangeTrack.onRoomAdded(homeId, name)
                        getRoomList()
                    }
                })
        }
    }

    /**
     * Does nothing without a use case. Success reloads the list but does not set isRoomUpdate.
     */
    fun addRoomTag(name: String) {
        if (null != mRoomTagUseCase) {
            mRoomTagUseCase?.addRoomTag(homeId, name, object : IResponse<String> {
                override fun onSuccess(data: String) {
                    _actionSuccess.postValue(ACTION_ADD_ROOM_TAG)
                    getRoomList()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    _actionFail.postValue(errorMessage)
                }

            })
        }
    }

    /**
     * Counts rooms across every tag group currently held in allRoomLsit and refuses to delete the
     * last one. Example: groups holding 2 and 0 rooms give 2, so the delete proceeds. If the list
     * has not loaded yet the count is 0, and the localized "cannot be none" message is posted
     * instead.
     */
    fun deleteRoom(id: Long) {
        var roomListSize = 0
        allRoomLsit.value?.let {
            for (roomGroupBean in it) {
                roomListSize += roomGroupBean.rooms?.size ?: 0
            }
        }
        L.i("RoomSettingViewModel", "removeRoom :$roomListSize")

        if (roomListSize > 1) {
            mAbsFamilyService?.homeProxy?.getThingHome(homeId)?.removeRoom(id,
                object : IResultCallback {
                    override fun onError(errorCode: String, message: String) {
                        _actionFail.postValue(message)
                    }

                    override fun onSuccess() {
                        // The id goes to its own LiveData rather than an action code, so the
                        // observer knows which room disappeared.
                        _actionDeleteRoomSuccess.postValue(id)
                        roomTagChangeTrack.onRoomDeleted(homeId, id)
                        isRoomUpdate = true
                        isRoomDelete = true
                        getRoomList()
                    }
                })
        } else {
            _actionFail.postValue(
                MicroContext.getApplication().getString(R.string.room_delete_fail_can_not_none)
            )
        }

    }

    /**
     * Applies the device-list service's external filter. A null input yields an empty list. An
     * empty input, or a missing service, returns the input as is. When the service exists but has
     * no config or filter, the safe calls yield null and the result is an empty list, not the
     * input.
     */
    fun deviceFilter(deviceList: List<DeviceBean>?): List<DeviceBean> {
        val deviceListService = MicroContext.findServiceByInterface<AbsDeviceListService>(
            AbsDeviceListService::class.java.name
        )
        var allFilterDeviceList: List<DeviceBean>? = deviceList
        if (null != deviceList && deviceList.isNotEmpty() && null != deviceListService) {
            allFilterDeviceList =
                deviceListService.externalDeviceListConfig?.deviceFilter?.filter(deviceList)
        }
        if (allFilterDeviceList == null) {
            allFilterDeviceList = ArrayList<DeviceBean>()
        }
        return allFilterDeviceList

    }


    /**
     * Reads the home bean from the same cache that allRoomDeviceList reads rooms from, so both
     * views reflect the cache at the time of the call.
     */
    fun getAllDeviceList(homeId: Long): ArrayList<DeviceInRoomBean> {
        return allRoomDeviceList(
            homeId,
            mAbsFamilyService?.homeProxy?.homeCacheDataInstance?.getHomeBean(homeId)
        )
    }


    /**
     * Synchronous cache read; returns an empty list when no use case is set.
     */
    fun getRoomListLocal(): List<RoomGroupBean> {
        L.d("TAG","getRoomListLocal homeId:$homeId")
        return mRoomTagUseCase?.getAllRoomsListFromLocal(homeId) ?: ArrayList()
    }

    /**
     * Asynchronous, and a no-op without a use case. Results are posted, not set, so the callbacks
     * may run on any thread.
     */
    fun getRoomList() {
        mRoomTagUseCase?.getAllRoomLists(homeId, object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                // 优先使用本地缓存数据
                val localRoomList = getRoomListLocal()
                // A non-empty cache hides the error from observers; only an empty cache surfaces
                // the message.
                if (localRoomList.isNotEmpty()) {
                    _allRoomLsit.postValue(localRoomList)
                } else {
                    _getRoomsFail.postValue(errorMessage)
                }
            }

            override fun onSuccess(data: ArrayList<RoomGroupBean>) {
                // Device counts are recomputed on the received groups before they reach observers.
                RoomDeviceSizeFilterUtil.reCountRoomDevSize(data)
                _allRoomLsit.postValue(data)
            }
        })
    }

    /**
     * Delivers the result only through the callback; the return value is always null. A cached
     * room is used directly unless isEnergyApp is true, in which case, as when the room is not
     * cached, the home detail is fetched and searched by roomId. If the room is missing from the
     * detail too, the callback is never invoked.
     */
    fun getTRoomBean(roomId: Long, callback: IResponse<TRoomBean>): TRoomBean? {
        val roomList = mAbsFamilyService?.homeProxy?.homeCacheDataInstance?.getHomeRoomList(homeId)
        val filter = roomList?.firstOrNull { it.roomId == roomId }
        if (null != filter && !isEnergyApp()){
            transferTRoomBean(filter)?.let { callback.onSuccess(it) }
        }else{
            mAbsFamilyService?.homeProxy?.getThingHome(homeId)?.getHomeDetail(object : IThingHomeResultCallback{
                override fun onSuccess(bean: HomeBean) {
                    callback?.run {
                        val filter = bean.rooms.firstOrNull { roomId == it.roomId }
                        if(filter != null){
                            transferTRoomBean(filter)?.run {
                                onSuccess(this)
                            }
                        }
                    }
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    callback?.onError(errorCode,errorMsg)
                }

            })
        }
        return null
    }

    /**
     * Same rules as deviceFilter, applied with the service's group filter: a present service
     * without a group filter turns a non-empty input into an empty list.
     */
    fun groupFilter(groupList: List<GroupBean>?): List<GroupBean> {
        val deviceListService = MicroContext.findServiceByInterface<AbsDeviceListService>(
            AbsDeviceListService::class.java.name
        )
        var allFilterGroupList: List<GroupBean>? = groupList
        if (null != groupList && groupList.isNotEmpty() && null != deviceListService) {
            allFilterGroupList =
                deviceListService.externalDeviceListConfig?.groupFilter?.filter(groupList)
        }
        if (allFilterGroupList == null) {
            allFilterGroupList = ArrayList<GroupBean>()
        }
        return allFilterGroupList
    }

    /**
     * After any successful update, the room list is queried again and each room is re-added to the
     * relation instance, followed by a call to onRoomRelationChanged; query errors are ignored.
     * This query is asynchronous and runs after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (isRoomUpdate) {
            val mThingHomeService = PluginManager.service(
                IThingHomePlugin::class.java
            )
            mThingHomeService?.newHomeInstance(homeId)?.queryRoomList(object :
                IThingGetRoomListCallback {
                override fun onSuccess(roomBeans: List<RoomBean>?) {
                    roomBeans?.let {
                        for (roomBean in roomBeans) {
                            logHomeRoom("name:" + roomBean.name + ",roomId:" + roomBean.roomId + ",displayOrder:" + roomBean.displayOrder)
                            mThingHomeService?.getRelationInstance()
                                ?.addRoomToHome(homeId, roomBean)
                        }
                    }
                    val absHomepageService = MicroContext.getServiceManager()
                        .findServiceByInterface<AbsHomepageService>(
                            AbsHomepageService::class.java.name
                        )
                    absHomepageService?.onRoomRelationChanged()
                }

                override fun onError(errorCode: String?, error: String?) {}
            })

        }
        // These events are posted right away, without waiting for the room query started above.
        if (isRoomDelete || isRoomUpdate) {
            notifyHomeRefresh()
            ThingSdk.getEventBus().post(RoomDeviceRefreshEvent())
        }
    }

    /**
     * Success posts ACTION_DELETE_ROOM_TAG, marks the list updated and reloads; a missing use case
     * makes the call a no-op.
     */
    fun removeRoomTag(roomTagId: Long) {
        mRoomTagUseCase?.removeRoomTag(homeId, roomTagId, object : IResponse<Boolean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                _actionFail.postValue(errorMessage)
            }

            override fun onSuccess(result: Boolean) {
                _actionSuccess.postValue(ACTION_DELETE_ROOM_TAG)
                isRoomUpdate = true
                getRoomList()
            }
        })

    }

    /**
     * Success posts UPDATE_ROOM_TAG_NAME and reloads; the onSuccess parameter named data is the
     * service's string result, unrelated to any outer value.
     */
    fun updateRoomTagName(roomTagId: Long, name: String) {
        mRoomTagUseCase?.updateRoomTagName(homeId, roomTagId, name, object : IResponse<String> {
            override fun onSuccess(data: String) {
                _actionSuccess.postValue(UPDATE_ROOM_TAG_NAME)
                isRoomUpdate = true
                getRoomList()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _actionFail.postValue(errorMessage)

            }

        })
    }

    /**
     * A "0" entry whose list is empty is removed before sending, and a non-empty "0" entry is
     * kept. Example: {"0": [], "12": ["5","7"]} is sent as {"12": ["5","7"]}. The map is changed
     * in place, so the caller sees the removal. Inside the callback, data names the service's
     * string result and shadows this map.
     */
    fun updateSortRoomListWithTag(tags: List<String>, data: MutableMap<String, List<String>>) {
        data.takeIf {
            it.containsKey("0") && it.get("0")!!.isEmpty()
        }?.run {
            data.remove("0")
        }
        mRoomTagUseCase?.managerAndSortRoomInTagsList(homeId, tags, data, object : IResponse<String> {
            override fun onSuccess(data: String) {
                _actionSuccess.postValue(ACTION_SORT_ROOM_WITH_TAG)
                isRoomUpdate = true
                getRoomList()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _actionFail.postValue(errorMessage)

            }

        })
    }

    /**
     * Any other value, including null, counts as admin. Example: role 2 gives true, and role -1
     * gives false.
     */
    fun isHomeAdmin(role: Int?): Boolean {
        // Roles 0 and -1 have no admin rights
        val isHomeAdmin =
            !((role != null && role == 0) || (role != null && role == -1))
        return isHomeAdmin
    }

    /**
     * Adds a room directly under one tag. The custom service receives the tag id as a Long, while
     * the use-case fallback receives it as a one-element string list. Only the custom service path
     * records the change through onRoomAddWithTag; both paths post ACTION_ADD_ROOM and reload.
     */
    fun addRoom(roomTagId: Long, name: String) {
        val customRoomService = getService(AbsCustomRoomManagementService::class)
        if (customRoomService != null) {
            customRoomService.addRoom(homeId, roomTagId, name, object : CustomRoomResponse<Any> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    _actionFail.postValue(errorMessage)
                }

                override fun onSuccess(result: Any?) {
                    _actionSuccess.postValue(ACTION_ADD_ROOM)
                    isRoomUpdate = true
                    roomTagChangeTrack.onRoomAddWithTag(homeId)
                    getRoomList()
                }
            })
        } else {
            mRoomTagUseCase?.addRoomWithTag(homeId, name, arrayListOf(roomTagId.toString()), object : IResponse<String> {
                override fun onSuccess(data: String) {
                    _actionSuccess.postValue(ACTION_ADD_ROOM)
                    isRoomUpdate = true
                    getRoomList()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    _actionFail.postValue(errorMessage)
                }

            })
        }

    }


}
