/*
 * Loads the layout cards for the room `defaultSelect` and pushes them into whichever
 * `AsyncSimpleList` the fragment last handed over. `fetch` and `refresh` reset `updateMachine` and
 * request an update. The machine calls back into `consumeUpdate`, which runs `loadData`.
 * `loadData` serves the in-memory copy, requests the repository, or falls back to the preferences
 * copy, and calls `consumeNext` on the paths that reach an outcome. `loadSuccess` parses a
 * `SpacePanelBean` into layout models, applies any pending scroll trimming, and records the bean,
 * its scenes and panel id in state guarded by `synchronized` blocks. Event-bus registration and
 * the running load job follow the fragment's view lifecycle.
 */
package com.calverex.smart.space.container.mix

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.collection.LongSparseArray
import androidx.collection.set
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager
import com.calverex.smart.space.container.common.SpaceDataParser
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.toSceneInRoom
import com.calverex.smart.space.container.list.AsyncSimpleList
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.UpdateMachine
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageLoadingSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class SpaceViewModel(
    fragment: SpaceFragment,
    val defaultSelect: Long,
    private val repository: SpaceRepository
) : ViewModel(), ISpaceViewModel, DefaultLifecycleObserver {

    /**
     * Held weakly so the ViewModel does not keep the fragment alive, which means every use goes
     * through `currentFragment` and must tolerate null.
     */
    private val fragmentRef = WeakReference(fragment)
    private val currentFragment: SpaceFragment?
        get() = fragmentRef.get()
    /**
     * Scoped to the activity, so the `refreshing` flag cleared in the request callbacks is shared
     * with anything else reading this activity-level ViewModel.
     */
    internal val roomPagesViewModel = ViewModelProvider(fragment.requireActivity()).get(MixRoomPagesViewModel::class.java)
    private val familyService by lazy { serviceOf<AbsFamilyService>() }
    /**
     * `consumeUpdate` is handed to the machine as its callback, so loads start only when the
     * machine invokes it with the cache, batch and first-load flags.
     */
    internal val updateMachine: UpdateMachine by lazy { UpdateMachine(::consumeUpdate) }
    private val spaceDataParser by lazy { SpaceDataParser() }
    /**
     * Stays -1 until a loaded bean carries a `spacePanelInfo`, and is reset to -1 when a later
     * bean lacks one.
     */
    var spacePanelId: Long = -1L
        set(value) {
            field = value
            SpaceLogUtil.i("$TAG>>>set spacePanelId:$value")
        }

    companion object {
        const val TAG = "SpaceViewModel"
    }

    private val cacheManager by lazy {
        SpaceDataCacheManager.getInstance()
    }
    /**
     * In-memory panel per room id. Writes and cache reads take `synchronized(lists)` because the
     * request callbacks and `loadSuccess` both touch it.
     */
    internal val lists by lazy { LongSparseArray<SpacePanelBean>() }
    /**
     * Scenes keyed by the room id found inside each loaded bean. `fetch` clears it through
     * `roomChanged`, and `getSceneList` returns an empty list for unknown ids.
     */
    var scenes: LongSparseArray<ArrayList<RoomInfoBean.SceneInRoom>> = LongSparseArray()
    internal fun consumeUpdate(cache: Boolean, batch: Boolean, firstLoad: Boolean) {
        SpaceLogUtil.i("$TAG>>>consumeUpdate:$defaultSelect cache:$cache batch:$batch firstLoad:$firstLoad")
        loadData(defaultSelect, cache, batch, firstLoad)
    }

    private var currentList: AsyncSimpleList<ISpaceLayoutUIModel<*>>? = null
    /**
     * Set to true when a scene is added or changed. Nothing in this class resets it.
     */
    var hasDataChanged = false
    /**
     * The steps run in order: reset pending updates, drop old scenes, then switch `currentList`
     * before requesting, so results of this request land in the new list.
     */
    fun fetch(
        needCache: Boolean,
        hasBigScreenViewSort: Boolean,
        isFirstRequest: Boolean,
        list: AsyncSimpleList<ISpaceLayoutUIModel<*>>?
    ) {
        updateMachine.reset()
        roomChanged()
        currentList = list
        updateMachine.requestUpdate(needCache, hasBigScreenViewSort, isFirstRequest)
    }

    override val roomId: Long
        get() = defaultSelect

    override fun getSceneList(roomId: Long): ArrayList<RoomInfoBean.SceneInRoom> {
        return scenes[roomId] ?: ArrayList()
    }

    /**
     * Runs only if the weak reference still resolves. Registration with the common logic service
     * is skipped when that service is absent.
     */
    init {
        currentFragment?.let { spaceFragment ->
            serviceOf<AbsHomeCommonLogicService>()?.let {
                it.addLogic(RoomDevicesRefreshBlock(spaceFragment, this))
                it.addDataObserver<Any?>("home_family_info_complete", true) { type ->
                    SpaceLogUtil.i("$TAG HOME_FAMILY_INFO_COMPLETE->refreshRoomlist")
                    spaceFragment.refresh(false, true)
                }
            }

            // The event bus is tied to the fragment's view lifecycle rather than the ViewModel's,
            // and view destruction also cancels the in-flight load `job`.
            spaceFragment.viewLifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {

                override fun onCreate(owner: LifecycleOwner) {
                    SpaceLogUtil.i("$TAG>>>onDestroy")
                    ThingSdk.getEventBus().register(this@SpaceViewModel)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    SpaceLogUtil.i("$TAG>>>onDestroy")
                    ThingSdk.getEventBus().unregister(this@SpaceViewModel)
                    job?.cancel()
                    job = null
                }
            })

            spaceFragment.viewLifecycleOwner.lifecycle.addObserver(SceneObserver(this::sceneChanged, this::sceneAdded))
        }
    }

    /**
     * Null when the family service is not available, which `loadData` treats like an id of 0.
     */
    private fun getCurrentFamilyId() = familyService?.currentHomeId

    // 用于跟踪是否需要滚滑到标准区
    var mScrollToStandard: Boolean = false
    // 用于跟踪是否需要滚滑到场景区
    var mScrollToScene: Boolean = false

    /**
     * Holds only the most recently launched load, since each `loadData` overwrites it.
     */
    private var job: Job? = null

    /**
     * Three outcomes advance the machine through `consumeNext`: an invalid family, a memory-cache
     * hit, and a finished request. The error handler only shows the empty card.
     */
    private fun loadData(
        roomId: Long,
        cache: Boolean,
        batch: Boolean,
        firstLoad: Boolean
    ) {
        SpaceLogUtil.i("$TAG>>>loadData:$roomId cache:$cache batch:$batch firstLoad:$firstLoad")
        job = viewModelScope.launchDataLoad(error = {
            showEmptyUI(roomId)
            SpaceLogUtil.i("$TAG>>>launchDataLoad>>>error:${it.message}")
        }) {


            val currentFamilyId = getCurrentFamilyId()
            // With no valid family there is nothing to request, but the machine is still advanced
            // so queued updates are not stalled.
            if(currentFamilyId == null || currentFamilyId == 0L){
                SpaceLogUtil.i("$TAG>>>currentFamilyId:$currentFamilyId invalid no interface request")
                updateMachine.consumeNext()
                return@launchDataLoad
            }

            // Only the in-memory `lists` copy counts here. The preferences copy is read only after
            // a request fails.
            if (cache) {
                SpaceLogUtil.i("$TAG>>>use cache")
                lists[roomId]?.let {
                    synchronized(lists) {
                        SpaceLogUtil.i("$TAG>>> use cache: $roomId")
                        loadSuccess(roomId, it)
                    }
                    // No request is in flight for this call, so the machine is advanced here.
                    updateMachine.consumeNext()
                    return@launchDataLoad
                }
            }

            // The loading card is shown only on the first load, so later refreshes keep the
            // current cards visible until new data arrives.
            if (firstLoad) {
                showLoadingUI(roomId)
            }

            repository.getSpacePanel(
                currentFamilyId,
                arrayListOf(roomId.toString()),
                object : Business.ResultListener<ArrayList<SpacePanelBean>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        SpaceLogUtil.i("$TAG>>>roomId:$roomId>>>onFailure")
                        // When the fragment is gone, this returns before `consumeNext`.
                        if (!isFragmentAlive()) return
                        roomPagesViewModel.refreshing.postValue(false)
                        synchronized(lists) {
                            // Fallback order is memory first, then preferences. A preferences hit
                            // is copied into `lists`. If both miss, `item` is null and
                            // `loadSuccess` parses null.
                            val item = lists[roomId] ?: readCache(roomId)?.let {
                                lists.put(roomId, it)
                                it
                            }
                            loadSuccess(roomId, item)
                        }

                        updateMachine.consumeNext()
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        SpaceLogUtil.i("$TAG>>>roomId:$roomId>>>onSuccess")
                        if (!isFragmentAlive()) return
                        roomPagesViewModel.refreshing.postValue(false)
                        // The list is only consumed when the response reports success and holds at
                        // least one bean. Only the first bean is used, because the request names a
                        // single room.
                        if (bizResponse?.isSuccess == true) {
                            bizResult?.takeIf {
                                it.isNotEmpty()
                            }?.let {
                                val spaceData = it.first()
                                saveCache(roomId, spaceData)
                                loadSuccess(roomId, spaceData)
                                if (batch) {
                                    // The batch flag additionally asks the home module to reload
                                    // its data from cache after this room succeeds.
                                    loadBatch()
                                }
                            }
                        }
                        updateMachine.consumeNext()
                    }
                }
            )
        }
    }

    var sceneOpen = false

    private fun showEmptyUI(roomId: Long) {
        updateLayouts(arrayListOf(SpacePageEmptySpaceLayoutUIModel(spaceDataParser.isAdmin(), roomId)))
    }

    private fun showLoadingUI(roomId: Long) {
        updateLayouts(arrayListOf(SpacePageLoadingSpaceLayoutUIModel(roomId = roomId)))
    }

    override fun setSceneOpenStatus(open: Boolean) {
        sceneOpen = open
    }

    /**
     * The parse and display run in a launched coroutine, while storing into `lists` and `scenes`
     * and setting `spacePanelId` happen immediately in the caller. The stored state can therefore
     * be updated before the cards are shown.
     */
    internal fun loadSuccess(roomId: Long, spacePanelBean: SpacePanelBean?) {
        viewModelScope.launchDataLoad {
            if(currentFragment == null){
                return@launchDataLoad
            }
            val toUpdateLayoutUIModels = spaceDataParser.parse(
                roomId,
                spacePanelBean,
                sceneOpen
            )
            SpaceLogUtil.i("$TAG>>>save cache")
            // Scrolling and list updates are switched to the main thread because they touch the UI
            // list and the main-looper handler.
            withContext(Dispatchers.Main) {
                scrollToPosition(toUpdateLayoutUIModels)
            }
            updateEnvBasicCache(toUpdateLayoutUIModels)
        }

        spacePanelBean?.let {
            synchronized(lists) {
                lists[roomId] = it
            }
            saveScenes(it)
            spacePanelId = it.spacePanelInfo?.spacePanelId ?: -1L
        }
    }

    /**
     * False when the fragment has been collected, is detached, or has no context.
     */
    internal fun isFragmentAlive() = currentFragment?.isDetached==false && currentFragment?.context!=null


    /**
     * Returns the first index holding any of the three control card types, or 0 if none does. For
     * example, `[EnvBasic, Scene, BooleanSwitch, DoorLock]` gives 2.
     */
    internal fun getFirstStandardPosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>): Int {
        val conditions = listOf(
            SpacePageBooleanSwitchSpaceLayoutUIModel::class,       // 开关
            SpacePageDoorLockSpaceLayoutUIModel::class,     // 门锁
            SpacePageEnumListSpaceLayoutUIModel::class      // 多状态
        )

        return spaceLayouts
            .mapIndexedNotNull { index, model ->
                if (conditions.any { cls -> cls.isInstance(model) }) index else null
            }
            .minOrNull() ?: 0
    }

    /**
     * 0 is returned both when the scene card is first and when there is none.
     */
    internal fun getFirstScenePosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>): Int {
        val position = spaceLayouts.indexOfFirst { it is SpacePageSceneSpaceLayoutUIModel }
        return if (position != -1) position else 0
    }
    /**
     * A single handler, so `removeCallbacksAndMessages` can drop an earlier pending restore.
     */
    private val scrollHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Shows the list starting at the target card, then one second later restores the full list and
     * clears the flag. With five cards and a position of 2, cards 2 to 4 appear first. An empty
     * list fails the range check, so nothing is shown and the flag stays set.
     */
    private fun handleScrollLogic(
        spaceLayouts: List<ISpaceLayoutUIModel<*>>,
        positionGetter: (List<ISpaceLayoutUIModel<*>>) -> Int,
        onResetFlag: () -> Unit
    ) {
        val list = spaceLayouts.toMutableList()
        val position = positionGetter(list)

        if (position in 0 until list.size) {
            // 先展示裁剪后的数据
            updateLayouts(ArrayList(list.subList(position, list.size)))
            // 1秒后恢复完整列表并复位标志位
            scrollHandler.removeCallbacksAndMessages(null)
            scrollHandler.postDelayed({
                updateLayouts(list)
                onResetFlag()
            }, 1000L)
        }
    }

    internal fun scrollToPosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>) {
        // If both flags are set, the standard-area scroll wins. The scene flag then remains set
        // for a later load.
        when {
            mScrollToStandard -> {
                handleScrollLogic(
                    spaceLayouts = spaceLayouts,
                    positionGetter = ::getFirstStandardPosition,
                    onResetFlag = { mScrollToStandard = false }
                )
            }
            mScrollToScene -> {
                handleScrollLogic(
                    spaceLayouts = spaceLayouts,
                    positionGetter = ::getFirstScenePosition,
                    onResetFlag = { mScrollToScene = false }
                )
            }
            else -> {
                updateLayouts(spaceLayouts)
            }
        }
    }

    /**
     * Does nothing until `fetch` has supplied a list.
     */
    private fun updateLayouts(spaceLayouts: List<ISpaceLayoutUIModel<*>>) {
        currentList?.update(spaceLayouts)
    }

    /**
     * For each env-basic card with a space id, the cached abilities of that space are replaced
     * rather than merged, because the clear runs before the add.
     */
    private fun updateEnvBasicCache(toUpdateLayoutUIModels: List<ISpaceLayoutUIModel<*>>) {
        // 过滤出 env basic 类型，并且非 null 的
        val envBasicList = toUpdateLayoutUIModels.filterIsInstance<SpacePageEnvBasicSpaceLayoutUIModel>()

        // 遍历并更新缓存
        envBasicList.mapNotNull { model ->
            model.spaceId?.let { spaceId ->
                spaceId to model.abilities
            }
        }.forEach { (spaceId, abilities) ->
            cacheManager.clearBySpaceId(spaceId)
            cacheManager.addAbilities(spaceId, abilities)
        }
    }

    /**
     * Does nothing if the common logic service is unavailable.
     */
    internal fun loadBatch() {
        SpaceLogUtil.i("$TAG => start load batch")
        serviceOf<AbsHomeCommonLogicService>()?.let {
            val bundle = Bundle()
            bundle.putString("action", "load")
            bundle.putBoolean("useCache", true)
            it.executeBlock("home_data",bundle)
        }
    }

    /**
     * Reads the same `space_data_list_<roomId>` key that `saveCache` writes. A missing value, an
     * empty value or a JSON parse failure all yield null.
     */
    internal fun readCache(roomId: Long): SpacePanelBean? {
        return PreferencesUtil.getString("space_data_list_${roomId}")?.takeIf {
            it.isNotEmpty()
        }?.let {
            try {
                JSON.parseObject(it, SpacePanelBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun roomChanged() {
        synchronized(scenes) {
            scenes.clear()
        }
    }

    internal fun saveCache(roomId: Long, data: SpacePanelBean) {
        val jsonString = JSON.toJSONString(data)
        SpaceLogUtil.i("$TAG saveCache")
        PreferencesUtil.set("space_data_list_${roomId}", jsonString)
    }

    private fun saveScenes(spacePanelBean: SpacePanelBean?) {
        spacePanelBean?.let {
            // The key comes from the bean's own room id, not the requested one. It falls back to
            // -1, and a bean without rule info stores an empty list.
            val roomId = it.spacePanelInfo?.roomId ?: -1L
            val sceneInRoom =
                it.spacePanelRuleInfo?.map { sceneBean -> sceneBean.toSceneInRoom() }?.let { rooms ->
                    ArrayList(rooms)
                } ?: arrayListOf()
            synchronized(scenes) {
                scenes[roomId] = sceneInRoom
            }
            SpaceLogUtil.i("$TAG>>>save scenes>>>roomId:$roomId size:${sceneInRoom.size}")
        }
    }

    fun onEventMainThread(event: RoomDeviceRefreshEvent){
        SpaceLogUtil.i("$TAG>>>RoomDeviceRefreshEvent, refresh room")
        currentFragment?.refresh(false)
    }

    fun onEventMainThread(event: HomeOnlyCardRefreshEvent){
        SpaceLogUtil.i("$TAG>>>HomeOnlyCardRefreshEvent, refresh room")
        // Each event posts its own delayed refresh. `scrollHandler` is not used, so these posts
        // are not cancelled by scroll handling.
        Handler(Looper.getMainLooper()).postDelayed({
            currentFragment?.refresh(false)
        }, event.delayTime)
    }


    fun sceneAdded(sceneId:String){
        SpaceLogUtil.i("$TAG => scene $sceneId added, refresh room")
        hasDataChanged = true
        currentFragment?.refresh(false,false)
    }

    fun sceneChanged(sceneId:String){
        SpaceLogUtil.i("$TAG => scene $sceneId changed, refresh room")
        hasDataChanged = true
        currentFragment?.refresh(false,false)
    }

    /**
     * Unlike `fetch`, this keeps the cached scenes and the current target list.
     */
    override fun refresh(cache: Boolean) {
        updateMachine.reset()
        updateMachine.requestUpdate(cache)
    }

    /**
     * The only refresh path here that passes `true`, whereas event and scene triggers pass
     * `false`.
     */
    fun notifyDevicesChanged() {
        currentFragment?.refresh(true)
    }
}
