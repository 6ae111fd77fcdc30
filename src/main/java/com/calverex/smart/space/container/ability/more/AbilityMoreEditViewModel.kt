/*
 * Keeps a space's ability list for a screen that switches between normal and edit modes, and finds
 * the entries whose display text changed. loadData fills a working list plus two baselines: one
 * taken at load time and one renewed each time normal mode is entered. Mode switches and device
 * data-point updates first deep-copy the working list and then change flags or values on the copy,
 * so elements already posted to observers are not mutated. Listener registration follows the
 * lifecycle owner's create and destroy events.
 */
package com.calverex.smart.space.container.ability.more

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.commonbiz.api.OnGroupStatusListener
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.toEditRequest
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.ability.EditViewModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager
import com.calverex.smart.space.container.ext.cal
import com.calverex.smart.space.container.ext.calAbilityValue
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AbilityMoreEditViewModel(
    lifecycleOwner: LifecycleOwner,
    private val repository: AbilityMoreEditRepository,
    business: SpaceBusiness,
) : EditViewModel(business) {
    /**
     * Set only by loadData; updateCache does nothing while it is null.
     */
    private var mSpaceId: String? = null

    private val deviceService by lazy {
        serviceOf<AbsDeviceService>()
    }

    private val cacheManager by lazy {
        SpaceDataCacheManager.getInstance()
    }

    val editType = MutableLiveData(AbilityMoreEditType.NORMAL)

    /**
     * Lazy, so the same listener instance is passed to both register and unregister.
     */
    private val onDeviceStatusListener by lazy {
        object : OnDeviceStatusListener {
            override fun onDpUpdate(devId: String?, dps: String?) {
                SpaceLogUtil.i("AbilityMoreEditViewModel onDpUpdate devId:$devId dps:$dps")
                viewModelScope.launchDataLoad {
                    _currentAbilityList = copyCurrentList()
                    // Only abilities whose devId equals the updated device are recomputed; other
                    // entries are copied unchanged.
                    _currentAbilityList.filter { it.ability.devId == devId }
                        .forEach {
                            it.ability.abilityValue = it.ability.calAbilityValue()
                            // Only "ValueDisplay" views also get their unit value recomputed.
                            if (it.ability.viewData?.viewCode == "ValueDisplay") {
                                it.ability.abilityUnitValue = it.ability.cal()
                            }
                        }
                    updateUIList()
                }
            }

            override fun onStatusChanged(devId: String?, online: Boolean) {

            }

            override fun onDevInfoUpdate(devId: String?) {

            }
        }
    }

    /**
     * Group updates are ignored, but the object is still needed because registration takes a
     * device listener and a group listener together.
     */
    private val onGroupStatusListener by lazy {
        object : OnGroupStatusListener {
            override fun onDpUpdate(groupId: Long, dps: String?) {
            }

            override fun onGroupInfoUpdate(groupId: Long) {
            }
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onCreate(owner: LifecycleOwner) {
                SpaceLogUtil.i("AbilityMoreEditViewModel onCreate")
                // If the device service is unavailable, no listeners are registered, and device
                // updates never refresh the list.
                deviceService?.registerClientStatusListener(
                    onDeviceStatusListener,
                    onGroupStatusListener
                )
            }

            override fun onDestroy(owner: LifecycleOwner) {
                SpaceLogUtil.i("AbilityMoreEditViewModel onDestroy")
                deviceService?.unregisterClientStatusListener(
                    onDeviceStatusListener,
                    onGroupStatusListener
                )
            }
        })
    }

    private val _abilityList = MutableLiveData<List<AbilityMoreEditUIModel>>()
    val abilityList: MutableLiveData<List<AbilityMoreEditUIModel>> get() = _abilityList
    /**
     * Working list that mode switches and device updates replace and edit.
     */
    private var _currentAbilityList: List<AbilityMoreEditUIModel> = ArrayList()
    /**
     * Baseline that the default isChanged() compares against, renewed by enableNormal and reset.
     */
    private var _initAbilityList: List<AbilityMoreEditUIModel> = ArrayList()
    /**
     * Baseline from the last loadData, used when isChanged(origin = true) is called.
     */
    private var _initOriginAbilityList: List<AbilityMoreEditUIModel> = ArrayList()
    private suspend fun deepCopy(originList: List<AbilityMoreEditUIModel>): List<AbilityMoreEditUIModel> {
        // Each element is deep-copied on the Default dispatcher, so the new list shares no items
        // with the source.
        return withContext(Dispatchers.Default) {
            val list = mutableListOf<AbilityMoreEditUIModel>()
            originList.forEach {
                list.add(it.deepCopy())
            }
            list
        }
    }

    /**
     * Copies the current list again when it was replaced while the copy ran, so the copy never
     * overwrites a newer list.
     */
    private suspend fun copyCurrentList(): List<AbilityMoreEditUIModel> {
        var source: List<AbilityMoreEditUIModel>
        var copy: List<AbilityMoreEditUIModel>
        // Compares by identity. If loadData replaces the working list while deepCopy is suspended,
        // the outer copy would hold stale items, so the loop copies again until the source is
        // still current.
        do {
            source = _currentAbilityList
            copy = deepCopy(source)
        } while (source !== _currentAbilityList)
        return copy
    }

    /**
     * For example, if the baseline has id A with text "x" and the working list has A with "y", A
     * is returned. Working entries whose id is missing from the baseline are ignored. If ids
     * repeat in the baseline, associateBy keeps the last one.
     */
    private fun diff(origin: Boolean = false): List<AbilityMoreEditUIModel> {
        val list = mutableListOf<AbilityMoreEditUIModel>()
        (if (origin) _initOriginAbilityList else _initAbilityList).associateBy { it.ability.instanceId }
            .let { map ->
                _currentAbilityList.forEach {
                    val latest = map[it.ability.instanceId]
                    if (latest != null) {
                        if (latest.ability.viewData?.text != it.ability.viewData?.text) {
                            list.add(it)
                        }
                    }
                }
            }
        return list
    }

    private fun getRequests(origin: Boolean = false) =
        diff(origin).map { it.ability.toEditRequest() }

    fun updateCache() {
        mSpaceId?.let { id ->
            cacheManager.clearBySpaceId(id)
            // The space's cached abilities are replaced by the working list.
            cacheManager.addAbilities(id, _currentAbilityList.map { it.ability })
        }
    }

    private fun updateUIList() {
        // A new list instance is posted so observers receive a new list, but its elements are the
        // same objects as in the working list.
        _abilityList.postValue(_currentAbilityList.toMutableList())
    }

    fun enableEdit() {
        viewModelScope.launchDataLoad {
            _currentAbilityList = copyCurrentList()
            editType.value = AbilityMoreEditType.EDIT
            _currentAbilityList.forEach { it.isEdit = isEditable() }
            updateUIList()
        }
    }

    fun enableNormal() {
        viewModelScope.launchDataLoad {
            _currentAbilityList = copyCurrentList()
            // After the edits are accepted, the working list becomes the new baseline, so
            // isChanged() turns false until the next edit.
            _initAbilityList = deepCopy(_currentAbilityList)
            editType.value = AbilityMoreEditType.NORMAL
            _currentAbilityList.forEach { it.isEdit = isEditable() }
            updateUIList()
        }
    }

    fun isChanged(origin: Boolean = false) = getRequests(origin).isNotEmpty()

    fun isEditable() = editType.value == AbilityMoreEditType.EDIT

    fun loadData(spaceId: String) {
        viewModelScope.launchDataLoad {
            mSpaceId = spaceId
            // Items start with isEdit from the current mode, before any mode switch.
            _currentAbilityList = deepCopy(repository.getAbilities(spaceId).map {
                AbilityMoreEditUIModel(
                    isEditable(), it
                )
            })
            _initOriginAbilityList = deepCopy(_currentAbilityList)
            _initAbilityList = deepCopy(_currentAbilityList)
            updateUIList()
        }
    }

    fun reset() {
        viewModelScope.launchDataLoad {
            // Drops every edit made since the last baseline. The baseline is copied again, so it
            // and the working list do not share items.
            _currentAbilityList = deepCopy(_initAbilityList)
            _initAbilityList = deepCopy(_currentAbilityList)
            editType.value = AbilityMoreEditType.NORMAL
            _currentAbilityList.forEach { it.isEdit = isEditable() }
            updateUIList()
        }
    }

    fun startRequest(callback: ((List<SpaceAbilityEditRequest>, Boolean, String?) -> Unit)? = null) {
        val list = getRequests()
        if (list.isEmpty()) {
            // When no text changed, the callback gets an empty list, false and an empty message,
            // and no request is sent.
            callback?.invoke(list, false, "")
        } else {
            editRequest(list, callback)
        }
    }
}
