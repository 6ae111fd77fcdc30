/*
 * Backs a role-editing screen that picks resources of one type, where type 0 means devices, and
 * returns the choice to the caller. parseIntent reads the home id, role JSON, resource type and
 * mode, moves the role's entries of that type into selectResourceList, then starts queryData. Each
 * loaded resource becomes a SelectTextBean whose isSelect comes from selectResourceList.
 * updateSelectRes and toggleSelectAll keep that list in step with the user's taps.
 * handleCompleteClick merges it back into the role's resourceList as JSON, and either returns it
 * at once in add-role mode or saves the role first.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.BaseViewModel
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.sdk.bean.CustomRoleBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 角色配置设置设备或者设置场景界面的ViewModel,这是一个公共的界面,所以传入不同参数可以表现出不同内容
 */
class FamilyPmsSetDeviceOrSceneViewModel constructor(private val application: Application) :
    BaseViewModel(application) {

    /**
     * Created lazily by createFamilyPmsUseCase on first access.
     */
    private val familyPmsUseCase: IFamilyCustomRoleUseCase by lazy { createFamilyPmsUseCase() }

    /**
     * Set by updateSelectRes, and by queryData only when no filter is active.
     */
    val selectAllData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Size of the last successful query result, 0 when its data is null.
     */
    val currFilterResCountData = MutableLiveData(0)

    /**
     * Recomputed by updateSaveBtnEnable, which leaves it untouched in add-role mode.
     */
    val saveBtnEnableData = MutableLiveData(true)

    private val _cellData: MutableLiveData<List<IUIItemBean>> = MutableLiveData()
    val cellData = _cellData as LiveData<List<IUIItemBean>>

    private val _filterCountData: MutableLiveData<Int> = MutableLiveData()
    val filterCountData = _filterCountData as LiveData<Int>

    /**
     * Filled by parseIntent before the first query; without an intent it stays 0.
     */
    var homeId = 0L
    var customRoleBean: CustomRoleBean? = null
    /**
     * Value 0 is treated as the device type by resourceTypeIsDevice.
     */
    var resourceType = 0
    var isAddRoleMode = false
    var selectConditionsBean: DeviceSearchConditionsBean? = null
    /**
     * Chosen resources of the current type, matched to cells by resId; it also keeps chosen items
     * that the current filter hides.
     */
    private val selectResourceList: MutableList<CustomRoleBean.RoleResourceBean> by lazy {
        mutableListOf()
    }
    /**
     * Kept so the next query can cancel this one, so an older result cannot replace newer cells.
     */
    private var queryJob: Job? = null

    /**
     * Returns the resource type and the merged JSON to the calling screen, then closes it.
     */
    private fun back2updateSelectResource(
        activity: Activity,
        selectResJsonStr: String,
    ) {
        val intent = Intent()
        intent.putExtra("keyResourceType", resourceType)
        intent.putExtra("keySelectResourceListJson", selectResJsonStr)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.onBackPressed()
    }

    /**
     * Round-trips the list through Java serialization, so the copy holds new element objects;
     * writeObject throws if an element is not serializable.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deepCopy(list: List<Any>): List<Any> =
        ByteArrayOutputStream().use { bos ->
            ObjectOutputStream(bos).writeObject(list)
            ObjectInputStream(ByteArrayInputStream(bos.toByteArray())).use { it.readObject() as List<Any> }
        }

    /**
     * Rebuilds the role's full resource list. It starts from the other-type entries left by
     * parseIntent and adds the current selection. If customRoleBean is null, this serializes a
     * null list.
     */
    private fun generalSelectResJsonStr(): String {
        val listAdd = customRoleBean?.resourceList

        if (listAdd.isNullOrEmpty()) {
            customRoleBean?.resourceList = ArrayList(selectResourceList)
        } else {
            // Entries of the current type from an earlier call are dropped first, so repeated
            // calls give the same list. For example, with 2 other-type entries and 3 selected,
            // every call gives 5.
            customRoleBean?.resourceList?.removeAll { it.resType == resourceType }
            customRoleBean?.resourceList?.addAll(selectResourceList)
        }

        return JSON.toJSONString(customRoleBean?.resourceList)
    }

    /**
     * Builds new resource entries from the selected cells only, so hidden or tip cells add
     * nothing.
     */
    private fun getSelectAllResList() =
        _cellData.value?.filterIsInstance<SelectTextBean>()?.filter { it.isSelect }?.map { uiItem ->
            CustomRoleBean.RoleResourceBean().apply {
                resId = uiItem.type
                resType = resourceType
            }
        } ?: emptyList()

    /**
     * In device mode the list opens with one tip cell; the loaded SelectTextBean cells follow it.
     */
    private fun initCell() = mutableListOf<IUIItemBean>().apply {
        if (resourceTypeIsDevice()) {
            add(
                TipTextBean().apply {
                    text = application.getString(R.string.family_perms_not_support_group)
                }
            )
        }
    }

    /**
     * 根据不同的ResourceType查询不同的数据
     */
    @Suppress("UNCHECKED_CAST")
    private fun queryData(
        roomIds: List<String>? = null,
        categoryIds: List<String>? = null,
        modeIds: List<String>? = null,
        noRoomFilter: Boolean = false,
    ) {
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            familyPmsUseCase.getHomeResourceList(
                homeId,
                resourceType,
                roomIds,
                categoryIds,
                modeIds,
                noRoomFilter
            ).onStart {
                updateProgressState(NetRequestState.LoadingInPage())
            }.collect {
                if (it is ThingResult.Success) {
                    val resourceList = it.data
                    // Updated even for an empty result, so the count can read 0.
                    currFilterResCountData.value = resourceList?.size ?: 0
                    if (resourceList.isNullOrEmpty().not()) {
                        updateEndState(NetRequestState.Success())
                        val list = resourceList?.map { bean ->
                            SelectTextBean(bean.id).apply {
                                text = bean.name
                                iconUrl = bean.icon
                                iconBgColor = bean.background
                                // A resource shows as selected when its id matches a resId in
                                // selectResourceList.
                                isSelect =
                                    selectResourceList.find { select -> select.resId == bean.id } != null
                            }
                        } ?: emptyList()
                        // A filtered list shows only part of the resources, so it cannot say
                        // whether everything is selected.
                        if (hasFilter().not()) {
                            selectAllData.value =
                                list.all { selectTextBean -> selectTextBean.isSelect }
                        }
                        _cellData.value = initCell().apply {
                            addAll(list)
                        }.run {
                            if (hasFilter()) {
                                deepCopy(this) as List<IUIItemBean>
                            } else {
                                this
                            }
                        }
                    } else {
                        // An empty result leaves the previous cell list in place.
                        updateEndState(NetRequestState.SuccessEmpty())
                    }
                }
                // Success and Failure are checked separately; any other result variant changes
                // nothing.
                if (it is ThingResult.Failure) {
                    updateEndState(NetRequestState.ErrorLayout(it.errorCode, it.errorMsg))
                }
            }
        }
    }

    private fun updateFilterCount() {
        _filterCountData.value = selectConditionsBean?.conditionCount ?: 0
    }

    private fun updateSaveBtnEnable() {
        // In add-role mode the button keeps its current state.
        if (isAddRoleMode) return
        val listAdd = customRoleBean?.resourceList
        // Other-type entries already in the role allow saving with nothing selected here.
        // Otherwise at least one selection is needed. For example, a role with only devices, on
        // the device screen, cannot be saved empty.
        if (listAdd.isNullOrEmpty()) {
            saveBtnEnableData.value = selectResourceList.isNotEmpty()
        } else {
            saveBtnEnableData.value = true
        }
    }

    fun handleCompleteClick(activity: Activity) {
        // The result is computed first because it mutates customRoleBean.resourceList, and both
        // branches send the same string.
        val selectResJsonStr = generalSelectResJsonStr()

        if (isAddRoleMode) {
            back2updateSelectResource(activity, selectResJsonStr)
        } else {
            // The screen closes only after the save succeeds. A failure shows the error layout and
            // keeps the screen open.
            viewModelScope.launch {
                familyPmsUseCase.saveRole(
                    homeId,
                    customRoleBean?.roleId,
                    customRoleBean?.roleName,
                    selectResJsonStr
                ).onStart {
                    updateProgressState(NetRequestState.LoadingFullPage())
                }.collect {
                    if (it is ThingResult.Success) {
                        updateEndState(NetRequestState.Success())
                        back2updateSelectResource(activity, selectResJsonStr)
                    }
                    if (it is ThingResult.Failure) {
                        updateEndState(NetRequestState.ErrorLayout(it.errorCode, it.errorMsg))
                    }
                }
            }
        }
    }

    fun handleCompleteSelectClick(data: DeviceSearchConditionsBean?) {
        // Compared with equals, so equal conditions skip both the count update and the reload.
        if (selectConditionsBean == data) {
            return
        }
        this.selectConditionsBean = data
        updateFilterCount()
        retryLoad()
    }

    fun hasFilter() = selectConditionsBean != null

    fun parseIntent(intent: Intent?) {
        intent?.apply {
            homeId = getLongExtra("keyHomeId", 0L)
            val roleInfo = getStringExtra("keyRoleInfo")
            roleInfo?.let {
                customRoleBean = JSON.parseObject(it, CustomRoleBean::class.java)
            }
            resourceType = getIntExtra("keyResourceType", 0)
            isAddRoleMode = getBooleanExtra("keyIsAddRoleMode", false)
            // Moves this type's entries out of the role. For a role with 2 device entries and 1
            // scene entry on the device screen, the selection gets 2 and the role keeps 1.
            customRoleBean?.resourceList?.filter { it.resType == resourceType }?.also {
                selectResourceList.addAll(it)
                customRoleBean?.resourceList?.removeAll(it)
            }
        }

        // Runs even for a null intent, using the default home id and type.
        queryData()
    }

    fun resourceTypeIsDevice() = resourceType == 0

    fun retryLoad() {
        // A local copy lets the compiler smart-cast the nullable property.
        val selectConditionsBean = this.selectConditionsBean
        if (selectConditionsBean == null) {
            queryData()
        } else {
            queryData(
                selectConditionsBean.roomIds,
                selectConditionsBean.categoryIds.keys.toList(),
                selectConditionsBean.modeIds,
                selectConditionsBean.noRoomFilter
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun toggleSelectAll(isSelectAll: Boolean) {
        // Flips the existing cell objects, then publishes a deep copy so observers get a new list.
        _cellData.value?.also { data ->
            data.filterIsInstance<SelectTextBean>().onEach { it.isSelect = isSelectAll }
            _cellData.value = deepCopy(data) as List<IUIItemBean>
        }

        //处理selectResourceList
        _cellData.value?.filterIsInstance<SelectTextBean>()?.onEach { selectBean ->
            selectResourceList.firstOrNull { it.resId == selectBean.type }?.apply {
                selectResourceList.remove(this)
            }
        }

        if (isSelectAll) {
            selectResourceList.addAll(getSelectAllResList())
        }
        updateSaveBtnEnable()
    }

    fun updateSelectRes(dataBean: SelectTextBean) {
        if (dataBean.isSelect) {
            // Skips ids already present, so repeated taps cannot add duplicates.
            if (selectResourceList.find { it.resId == dataBean.type } == null) {
                selectResourceList.add(
                    CustomRoleBean.RoleResourceBean().apply {
                        resId = dataBean.type
                        resType = resourceType
                    }
                )
            }
        } else {
            selectResourceList.firstOrNull { it.resId == dataBean.type }?.apply {
                selectResourceList.remove(this)
            }
        }
        // No unselected cell means all are selected, which also holds for an empty list.
        val selectAll = _cellData.value?.filterIsInstance<SelectTextBean>()?.find { !it.isSelect }

        selectAllData.value = selectAll == null
        updateSaveBtnEnable()
    }
}
