/*
 * Loads and shows the space panel for the selected room, turning each panel into a list of layout
 * models pushed to an AsyncSimpleList. fetch records the room and target list, then asks the
 * UpdateMachine for an update; the machine calls consumeUpdate, which runs loadData. loadData
 * serves the panel from an in-memory per-room map, from the network, or on failure from JSON saved
 * in preferences, and every finished load calls updateMachine.consumeNext. loadSuccess parses off
 * the main thread, publishes on the main thread, and stores the panel and its scenes per room.
 * One-shot flags can first show the list starting at the first scene or standard model, then
 * restore the full list a second later.
 */
package com.calverex.smart.space.container.room

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.collection.LongSparseArray
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.api.data.RoomDevicesDataManager
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager
import com.calverex.smart.space.container.common.SpaceDataParser
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.toSceneInRoom
import com.calverex.smart.space.container.list.AsyncSimpleList
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Pair

class SpacePageViewModel constructor(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
    /**
     * default space id
     */
    defaultSelect: Long,
    private val repository: SpaceRepository,
    private val onRoomSelectCallback: SpaceRoomSelectCallback?
) : ViewModel(), ISpaceViewModel, DefaultLifecycleObserver {

    private val familyService: AbsFamilyService? by lazy {
        serviceOf()
    }

    private fun getCurrentFamilyId(): Long? {
        return familyService?.currentHomeId
    }

    /**
     * update machine
     */
    internal val updateMachine: UpdateMachine by lazy {
        // The machine is given consumeUpdate as its callback, so queued update requests turn into
        // loadData calls for whichever room is current when they run.
        UpdateMachine(::consumeUpdate)
    }

    /**
     * firstLoad is only logged; with no current room nothing is loaded.
     */
    internal fun consumeUpdate(cache: Boolean, batch: Boolean, firstLoad: Boolean) {
        SpaceLogUtil.i("SpacePageViewModel>>>consumeUpdate:${currentRoom?.id} cache:$cache batch:$batch firstLoad:$firstLoad")
        currentRoom?.apply {
            loadData(
                id,
                cache,
                batch,
            )
        }
    }

    /**
     * Called from both repository callbacks, so a pull-to-refresh indicator stops whether the
     * request succeeded or failed.
     */
    internal fun endRefreshing() {
        refreshing.value = false
    }

    private val spaceDataParser: SpaceDataParser by lazy {
        SpaceDataParser()
    }
    val rooms: MutableLiveData<List<RoomUIBean>> by lazy {
        MutableLiveData()
    }

    init {
        // Must run before rooms.value is read below, since it fills the list the default room is
        // taken from.
        checkRooms(defaultSelect)

        /**
         * set default current room
         */
        rooms.value?.let {
            if (it.isNotEmpty()) {
                currentRoom = it[0]
            }
        }

        // Registers this view model with the owner's lifecycle so it receives its lifecycle
        // callbacks.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Check rooms
     */
    private fun checkRooms(select: Long) {
        // Example: with container room ids [5, 7], select 7 leaves [7], while select -1 keeps
        // both, because -1 is used as "no specific room" and only excludes an id of -1.
        val dataContainer = serviceOf<AbsDeviceDataService>()!!.dataApi.dataContainer
        if (select == -1L) {
            rooms.value = dataContainer.rooms.filter { it.id != select }
        } else {
            rooms.value = dataContainer.rooms.filter { it.id == select }
        }
    }

    /**
     * The starting value is read from NetworkUtil on first access; afterwards onEventMainThread
     * keeps it current.
     */
    val networkAvailable: MutableLiveData<Boolean> by lazy {
        MutableLiveData(NetworkUtil.networkAvailable(context.applicationContext))
    }

    val refreshing: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    private val cacheManager: SpaceDataCacheManager by lazy {
        SpaceDataCacheManager.getInstance()
    }

    /**
     * current room
     */
    var currentRoom: IRoomUIBean? = null
        set(value) {
            // Every assignment, including the one in fetch, also reports the selection to
            // RoomDevicesDataManager, even when the same room is set again.
            field = value
            RoomDevicesDataManager.roomSelected(value)
        }

    /**
     * room data
     * key is room id
     */
    private val lists: LongSparseArray<SpacePanelBean> by lazy {
        // In-memory copy of the last panel per room id, filled by loadSuccess and by the failure
        // fallback; a cache=true load reads it without a network call. Access is wrapped in
        // synchronized(lists) because repository callbacks and coroutines write to it.
        LongSparseArray()
    }

    /**
     * Scene lists keyed by the room id found inside each panel; cleared on every room change by
     * roomChanged.
     */
    var scenes = LongSparseArray<ArrayList<RoomInfoBean.SceneInRoom>>()

    /**
     * Target list for all layout updates; null until fetch supplies one, and until then
     * updateLayouts does nothing.
     */
    private var currentList: AsyncSimpleList<ISpaceLayoutUIModel<*>>? = null

    private fun loadData(roomId: Long, cache: Boolean, batch: Boolean) {
        SpaceLogUtil.i("SpacePageViewModel>>>loadData:$roomId cache:$cache batch:$batch")
        // The first block, which logs it.message as an error, replaces the list with the
        // empty-room layout for this room.
        viewModelScope.launchDataLoad({
            showEmptyUI(roomId)
            SpaceLogUtil.i("SpacePageViewModel>>>launchDataLoad>>>error:${it.message}")
        }) {
            val currentFamilyId = getCurrentFamilyId()
            // A missing or zero family id means no request is sent, but consumeNext is still
            // called so the update machine is not left waiting.
            if (currentFamilyId == null || currentFamilyId == 0L) {
                SpaceLogUtil.i("SpacePageViewModel>>>currentFamilyId:$currentFamilyId invalid no interface request")
                updateMachine.consumeNext()
                return@launchDataLoad
            }
            //缓存数据是否可用
            if (cache) {
                SpaceLogUtil.i("SpacePageViewModel>>>use cache")
                // Only the in-memory map is consulted here; the preferences copy is read only
                // after a failed request.
                val data = lists.get(roomId)
                if (data != null) {
                    synchronized(lists) {
                        SpaceLogUtil.i("SpacePageViewModel>>> use cache: $roomId")
                        loadSuccess(roomId, data)
                    }
                    updateMachine.consumeNext()
                    return@launchDataLoad
                }
            }
            // The repository takes a list of room ids as strings; only the requested room is asked
            // for, and onSuccess uses just the first result.
            val acquire = arrayListOf(roomId.toString())
            repository.getSpacePanel(currentFamilyId, acquire, object :
                Business.ResultListener<ArrayList<SpacePanelBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<SpacePanelBean>?,
                    apiName: String?
                ) {
                    SpaceLogUtil.i("SpacePageViewModel>>>roomId:$roomId>>>onFailure")
                    synchronized(lists) {
                        // Fallback order on failure: in-memory panel first, then the JSON saved in
                        // preferences, which is put back into the map when found. loadSuccess runs
                        // even when both are missing, passing null to the parser.
                        var spacePanelBean = lists.get(roomId)
                        if (spacePanelBean == null) {
                            spacePanelBean = readCache(roomId)
                            spacePanelBean?.let {
                                lists.put(roomId, it)
                            }
                        }
                        loadSuccess(roomId, spacePanelBean)
                    }
                    endRefreshing()
                    updateMachine.consumeNext()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<SpacePanelBean>?,
                    apiName: String?
                ) {
                    SpaceLogUtil.i("SpacePageViewModel>>>roomId:$roomId>>>onSuccess")
                    // A successful call with an unsuccessful response or an empty result publishes
                    // nothing, yet still ends refreshing and releases the update machine.
                    if (bizResponse != null && bizResponse.isSuccess && bizResult != null && bizResult.isNotEmpty()) {
                        val data = bizResult.first()
                        // Persisted before publishing so a later failed request for this room can
                        // still show this panel through readCache.
                        saveCache(roomId, data)
                        loadSuccess(roomId, data)
                        if (batch) {
                            loadBatch()
                        }
                    }
                    endRefreshing()
                    updateMachine.consumeNext()
                }

            })
        }
    }

    internal fun loadSuccess(roomId: Long, spacePanelBean: SpacePanelBean?) {
        // Parsing runs in the coroutine; the UI update is switched to the main thread, and the
        // env-basic cache is updated only after the layouts are handed over. sceneOpen is read at
        // parse time, so setSceneOpenStatus must be called before a load to affect it.
        viewModelScope.launchDataLoad {
            val parse = spaceDataParser.parse(
                roomId,
                spacePanelBean, sceneOpen
            )
            SpaceLogUtil.i("SpacePageViewModel>>>save cache")
            withContext(Dispatchers.Main) {
                // update ui
                scrollToPosition(parse)
            }
            // save envbasicNodel to cache
            updateEnvBasicCache(parse)
        }

        // This part runs right away, before the launched parse finishes, so the map and scenes
        // already hold this panel when the coroutine publishes it.
        if (spacePanelBean != null) {
            // save cache
            synchronized(lists) {
                lists.put(roomId, spacePanelBean)
            }
            // update scenes data
            saveScenes(spacePanelBean)
        }
    }

    internal fun readCache(roomId: Long): SpacePanelBean? {
        // Same key format saveCache writes, one entry per room id.
        val jsonData = PreferencesUtil.getString("space_data_list_${roomId}")
        if (jsonData.isNullOrEmpty()) {
            return null
        }
        // A string that does not parse as a SpacePanelBean is treated like a missing entry and
        // returns null.
        val data = try {
            JSON.parseObject(jsonData, SpacePanelBean::class.java)
        } catch (e: Exception) {
            null
        }
        return data
    }

    private fun roomChanged() {
        // Scenes for all rooms are dropped, not only those of the previous room.
        synchronized(scenes) {
            // clear scenes
            scenes.clear()
        }
    }

    internal fun saveCache(roomId: Long, data: SpacePanelBean?) {
        val save =
            JSON.toJSONString(data)
        SpaceLogUtil.i("SpacePageViewModel saveCache")
        PreferencesUtil.set("space_data_list_${roomId}", save)
    }

    //region Scroll to scene no data logic start

    var mScrollToScene = false
    private fun saveScenes(spacePanelBean: SpacePanelBean?) {
        if (spacePanelBean != null) {
            // The key comes from the panel's own info, not from the requested room id; a panel
            // with no info is stored under -1, which getSceneList(-1) would then return.
            val roomId = spacePanelBean.spacePanelInfo?.roomId ?: -1
            val data =
                spacePanelBean.spacePanelRuleInfo?.map { it.toSceneInRoom() }.orEmpty()
            val list = ArrayList(data)
            synchronized(scenes) {
                scenes.put(roomId, list)
            }
            SpaceLogUtil.i("SpacePageViewModel>>>save scenes>>>roomId:$roomId size:${list.size}")
        }
    }

    internal fun getFirstScenePosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>): Int {
        // Example: models [env, switch, scene, scene] give 2; with no scene model the result falls
        // back to 0, the top of the list.
        var index = spaceLayouts.indexOfFirst { value -> value is SpacePageSceneSpaceLayoutUIModel }
        if (index == -1) {
            index = 0
        }
        return index
    }

    var sceneOpen: Boolean = false

    //endregion end

    //region scroll to standard logic start
    var mScrollToStandard = false

    // Calculate the minimum standard UIModel location
    internal fun getFirstStandardPosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>): Int {
        // These three model types count as standard; any other type is ignored when picking the
        // position.
        val standardLayoutUIModelClasses = listOf(
            SpacePageBooleanSwitchSpaceLayoutUIModel::class,
            SpacePageDoorLockSpaceLayoutUIModel::class,
            SpacePageEnumListSpaceLayoutUIModel::class
        )
        // The smallest standard UIModel position is calculated
        val smallestStandardPosition = spaceLayouts.indices.filter { index ->
            standardLayoutUIModelClasses.any { clazz ->
                clazz.isInstance(spaceLayouts[index])
            }
        }.minOrNull() ?: 0 // If not, the default position is 0

        return smallestStandardPosition
    }

    private val scrollHandler by lazy { Handler(Looper.getMainLooper()) }

    // Generic scrollToPosition method
    private fun handleScrollLogic(
        spaceLayouts: List<ISpaceLayoutUIModel<*>>,
        getPosition: (List<ISpaceLayoutUIModel<*>>) -> Int,
        resetFlag: () -> Unit
    ) {
        // A copy is taken so the full list used for the delayed restore is independent of the list
        // passed in.
        val toUpdateLayoutUIModels = spaceLayouts.toMutableList()
        val pair = getPosition(toUpdateLayoutUIModels)
        // An empty layout list has no valid position, so nothing is published and the flag is not
        // reset.
        if (pair in toUpdateLayoutUIModels.indices) {
            // The list shown first starts at the target model so it sits at the top. Example: five
            // models with position 2 first show models 2 to 4, and one second later all five are
            // shown again.
            updateLayouts(toUpdateLayoutUIModels.subList(pair, toUpdateLayoutUIModels.size).toMutableList())
            // Cancels any pending restore from an earlier call, so only the newest full list is
            // restored and an older one cannot overwrite it.
            scrollHandler.removeCallbacksAndMessages(null)
            scrollHandler.postDelayed({
                updateLayouts(toUpdateLayoutUIModels)
                resetFlag()
            }, 1000)
        }
    }

    // scrollToPosition method
    internal fun scrollToPosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>) {
        // The standard flag wins when both flags are set; the scene flag then stays set for a
        // later load.
        if (mScrollToStandard) {
            // Scroll to the standard page layout
            handleScrollLogic(
                spaceLayouts, // The current layout
                ::getFirstStandardPosition, // Calculate the smallest standard UIModel location method
                { mScrollToStandard = false } // Methods for resetting status
            )
        } else if (mScrollToScene) {
            // Scrolldown scene layout
            handleScrollLogic(
                spaceLayouts, // The current layout
                ::getFirstScenePosition, // Scene UIModel location calculation method
                { mScrollToScene = false } // Methods for resetting status
            )
        } else {
            // If there is none of the above, update UI data directly
            updateLayouts(spaceLayouts)
        }
    }

    //endregion end

    /**
     * 加载批量设备
     */
    internal fun loadBatch() {
        // The batch load runs only when RoomDevicesDataManager reports the tab state; otherwise
        // this call does nothing.
        if (RoomDevicesDataManager.isTab()) {
            SpaceLogUtil.i("SpacePageViewModel => start load batch")
            // Asks the home common logic service to run its "home_data" block with a load action
            // that may use cached data.
            serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
                "home_data",
                Bundle().apply {
                    putString("action", "load")
                    putBoolean("useCache", true)
                })
        }
    }

    private fun showEmptyUI(roomId: Long) {
        // Replaces the whole list with one empty-state model that carries the admin flag and room
        // id.
        updateLayouts(
            arrayListOf(
                SpacePageEmptySpaceLayoutUIModel(spaceDataParser.isAdmin(), roomId)
            )
        )
    }

    private fun updateEnvBasicCache(toUpdateLayoutUIModels: List<ISpaceLayoutUIModel<*>>) {
        // Env-basic models without a space id are skipped.
        val pairs = toUpdateLayoutUIModels.filterIsInstance<SpacePageEnvBasicSpaceLayoutUIModel>()
            .mapNotNull { model ->
                model.spaceId?.let { id -> Pair(id, model.abilities) }
            }
        pairs.forEach { (spaceId, abilities) ->
            cacheManager.clearBySpaceId(spaceId)
            // Clearing before adding means the cache holds only the latest abilities for each
            // space id, not an accumulation.
            cacheManager.addAbilities(spaceId, abilities)
        }
    }

    private fun updateLayouts(spaceLayouts: List<ISpaceLayoutUIModel<*>>) {
        currentList?.update(spaceLayouts)
    }

    // region ISpaceViewModel function

    fun fetch(
        room: IRoomUIBean,
        cache: Boolean,
        batch: Boolean,
        list: AsyncSimpleList<ISpaceLayoutUIModel<*>>
    ) {
        // Only a real room switch resets the update machine and clears scenes; fetching the same
        // room again keeps queued state and scenes.
        if (currentRoom == null || currentRoom?.id != room.id) {
            updateMachine.reset()
            roomChanged()
        }
        currentRoom = room
        onRoomSelectCallback?.onRoomSelected(room)
        // The list is set before requestUpdate so the load it triggers publishes into the list
        // just supplied.
        this.currentList = list
        updateMachine.requestUpdate(cache, batch)
    }

    override val roomId: Long get() {
        // Returns -1 while no room has been fetched.
        return currentRoom?.id ?: -1L
    }

    override fun getSceneList(roomId: Long): ArrayList<RoomInfoBean.SceneInRoom> {
        // A room with no stored scenes gets a fresh empty list.
        return scenes.get(roomId) ?: arrayListOf()
    }

    fun onEventMainThread(eventModel: NetWorkStatusEventModel) {
        networkAvailable.value = eventModel.isAvailable
        if (eventModel.isAvailable) {
            // A regained connection refreshes without the in-memory cache, so the panel is fetched
            // from the network again.
            refresh(false)
        }
    }

    override fun refresh(cache: Boolean) {
        // Reset before requesting so earlier queued update state does not hold back this refresh;
        // batch is left to requestUpdate's default.
        updateMachine.reset()
        updateMachine.requestUpdate(cache)
    }

    override fun setSceneOpenStatus(open: Boolean) {
        sceneOpen = open
    }
    //endregion end

    companion object {
        const val TAG = "SpacePageViewModel"
    }
}
