/*
 * Backs a screen that shows and edits one home role's permissions. parseIntent reads the home id,
 * the role type and an optional role JSON from the launching intent, then publishes a list of UI
 * cells through cellData: the role name, device, scene and automation counts, and management
 * rights. parseIntent must run first, because it sets roleType and customRoleBean and builds the
 * list that updateCell and updateRoleNameCell later change in place. Remove, save and rename go
 * through the use case's flows and report progress and end states to the inherited state methods.
 * Resource picks come back as intent results through updateSelectResourceType.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilyPmsActivity
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.home.sdk.bean.CustomRoleBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FamilyPmsSetViewModel(private val application: Application) : BaseRoleViewModel(
    application
) {
    /**
     * The role being shown. It is null until parseIntent runs, and for a new custom role
     * parseIntent creates an empty bean holding a default name. Its resourceList feeds the
     * custom-role count subtitles.
     */
    var customRoleBean: CustomRoleBean? = null
    /**
     * Set after a server rename succeeds or after a resource pick returns for an existing custom
     * role. Nothing in this class reads it.
     */
    var hasUpdateRole = false
    /**
     * True when the role is custom and no role JSON was passed. In that mode, name and resource
     * edits stay local until saveRole.
     */
    var isAddCustomRole = false

    // -1: custom role, 0: ordinary member, 1: admin
    var roleType = 0
    /**
     * Created on first use, so only the remote remove, save and rename calls build it.
     */
    private val familyPmsUseCase: IFamilyCustomRoleUseCase by lazy {
        createFamilyPmsUseCase()
    }

    private val _cellData = MutableLiveData<List<IUIItemBean>?>()
    val cellData:LiveData<List<IUIItemBean>?>
        get() = _cellData


    /**
     * Written only by updateCell in add mode, where it becomes true once the role has at least one
     * resource.
     */
    val saveBtnEnableData = MutableLiveData<Boolean?>()

    /**
     * An admin gets one fixed text for every resource type. An ordinary member gets the member
     * text for type 0 and the scene text for types 1 and 2. A custom role counts matching entries:
     * resources with resType 0, 0, 1 give "2…" on the device cell, "1…" on the scene cell and "0…"
     * on the automation cell.
     */
    private fun getResourceCellDes(resourceType:Int): String {
        return when (roleType) {
            1 -> {
                application.getString(R.string.family_perms_admin_rights)
            }
            0 -> {
                if (resourceType == 0) {
                    application.getString(R.string.family_perms_member_rights)
                } else {
                    application.getString(R.string.family_perms_member_scene_rights)
                }
            }
            else -> {
                // A null bean or a null list counts as zero resources.
                val size = customRoleBean?.resourceList?.count {
                    it.resType == resourceType
                } ?: 0
                pkgResourceCellDes(resourceType, size)
            }
        }
    }

    /**
     * The three known types build the same count-prefixed text. Any other type gives an empty
     * string.
     */
    private fun pkgResourceCellDes(resourceType: Int, size: Int): String {
        return when (resourceType) {
            0 -> {
                size.toString() + application.getString(R.string.family_perms_rights)
            }
            2 -> {
                size.toString() + application.getString(R.string.family_perms_rights)
            }
            1 -> {
                size.toString() + application.getString(R.string.family_perms_rights)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Only the admin role (roleType 1) shows the rights as available.
     */
    private fun pkgMemberOrFamilyPmsCellDes(): String {
        return if (hasFamilyPms()) {
            application.getString(R.string.family_perms_available)
        } else {
            application.getString(R.string.family_perms_no_permission)
        }
    }

    /**
     * In add mode this first refreshes the save button. It then maps the resource type to its cell
     * type and rewrites that cell's subtitle. For example, resourceType 1 maps to "2", so the
     * scene cell is updated.
     */
    internal fun updateCell(resourceType:Int) {
        if (isAddCustomRole) {
            val resourceList = customRoleBean?.resourceList
            saveBtnEnableData.value = resourceList?.isNotEmpty() ?: false
        }
        // resource type 0/1/2 maps to the device/scene/automation cell
        val type = when(resourceType) {
            0 -> "1"
            1 -> "2"
            2 -> "3"
            else -> {
                null
            }
        }
        type?.let {
            val data = _cellData.value
            data?.filterIsInstance<ClickTxtBean>()?.firstOrNull {
                it.type == type
            }?.apply {
                subtitle = getResourceCellDes(resourceType)
            }
            // The cells are changed in place through apply. Assigning the same list again makes
            // observers redraw, and if the list is null, null is posted again.
            _cellData.value = data
        }
    }

    /**
     * The role-name cell has type "0". It is updated in place and the list is posted again, as in
     * updateCell.
     */
    internal fun updateRoleNameCell(roleName: String) {
        val data = _cellData.value
        data?.filterIsInstance<ClickTxtBean>()?.firstOrNull {
            "0" == it.type
        }?.apply {
            subtitle = roleName
        }
        _cellData.value = data
    }

    /**
     * A roleType outside -1, 0 and 1 gives an empty name. A custom role with a null bean gives
     * null.
     */
    private fun getRoleName() = when (roleType) {
        1 -> {
            application.getString(R.string.thing_manager)
        }
        0 -> {
            application.getString(R.string.family_ordinary_member)
        }
        -1 -> {
            customRoleBean?.roleName
        }
        else -> ""
    }

    private fun hasFamilyPms() = roleType == 1

    fun isCustomRole() = roleType == -1

    private fun isEditCustomRole() = !isAddCustomRole && isCustomRole()

    /**
     * Cell order is: spacer, role name, spacer, device, scene and automation, spacer, two
     * management rows, spacer, then an optional delete row. The name and resource cells are
     * clickable only for custom roles, the management rows never are, and the delete row appears
     * only when editing an existing custom role.
     */
    private fun initCell() : MutableList<IUIItemBean> {
        val data = mutableListOf<IUIItemBean>()
        data.add(EmptyBean().apply {
            heightDp = 16
            color = com.calverex.smart.theme.R.color.thing_theme_color_b1
        })
        data.add(ClickTxtBean(CellType.ROLE_NAME).apply {
            text = application.getString(R.string.family_perms_role_name)
            subtitle = getRoleName()
            clickable = isCustomRole()
        })
        data.add(EmptyBean().apply {
            heightDp = 16
            color = com.calverex.smart.theme.R.color.thing_theme_color_b1
        })
        data.add(ClickTxtBean(CellType.DEVICE_RESOURCE).apply {
            text = application.getString(R.string.device_title)
            subtitle = getResourceCellDes(0)
            clickable = isCustomRole()
        })
        data.add(ClickTxtBean(CellType.SCENE_RESOURCE).apply {
            text = application.getString(R.string.thing_scene)
            subtitle = getResourceCellDes(1)
            clickable = isCustomRole()
        })
        data.add(ClickTxtBean(CellType.AUTO__RESOURCE).apply {
            text = application.getString(R.string.thing_automatic)
            subtitle = getResourceCellDes(2)
            clickable = isCustomRole()
        })
        data.add(EmptyBean().apply {
            heightDp = 16
            color = com.calverex.smart.theme.R.color.thing_theme_color_b1
        })
        data.add(ClickTxtBean(CellType.NONE).apply {
            text = application.getString(R.string.family_perms_member_management)
            subtitle = pkgMemberOrFamilyPmsCellDes()
            clickable = false
        })
        data.add(ClickTxtBean(CellType.NONE).apply {
            text = application.getString(R.string.family_perms_family_management)
            subtitle = pkgMemberOrFamilyPmsCellDes()
            clickable = false
        })
        data.add(EmptyBean().apply {
            heightDp = 16
            color = com.calverex.smart.theme.R.color.thing_theme_color_b1
        })
        if(isEditCustomRole()) {
            data.add(TitleTextBean(CellType.ROLE_DELETE).apply {
                text = application.getString(R.string.family_perms_delete_role)
                isCenterInParent = true
                textColor = ThingTheme.getM2()
            })
        }
        return data
    }

    /**
     * A missing home id defaults to 0 and a missing role type to 0, which means ordinary member.
     * Whether the role JSON is present decides between adding and editing a custom role.
     */
    fun parseIntent(intent: Intent?) {
        intent?.run {
            homeId = this.getLongExtra("keyHomeId", 0)
            roleType = this.getIntExtra("keyRoleType", 0)
            val roleJson = this.getStringExtra("keyRoleInfo")
            roleJson?.let {
                customRoleBean = JSON.parseObject(it, CustomRoleBean::class.java)
            }
        }
        // With no role JSON, a custom role is treated as new and gets a placeholder bean carrying
        // the default name.
        if (isCustomRole()) {
            isAddCustomRole = customRoleBean == null
            if(isAddCustomRole) {
                customRoleBean = CustomRoleBean().apply {
                    roleName = application.getString(R.string.family_perms_custom_role)
                }
            }
        }
        // Builds the first cell list, which later updates change in place.
        _cellData.value = initCell()
    }

    /**
     * Does nothing without a home id or for a role that has not been saved. On success it returns
     * RESULT_OK with KEY_ROLE_DELETE set to true and closes the activity. A failure shows an error
     * toast and leaves the screen open.
     */
    fun removeRole(
        activity:Activity
    ) {
        if (homeId == 0L) return
        if(isAddCustomRole) return
        viewModelScope.launch {
            familyPmsUseCase.removeRole(homeId, customRoleBean!!.roleId)
                .onStart {
                    updateProgressState(NetRequestState.LoadingFullPage())
                }.collect {
                    if (it is ThingResult.Success) {
                        updateEndState(NetRequestState.SuccessToast(
                            activity.getString(R.string.tip_successfully)
                        ))
                        val data = Intent()
                        data.putExtra(FamilyPmsActivity.KEY_ROLE_DELETE, true)
                        activity.setResult(Activity.RESULT_OK, data)
                        activity.finish()
                    }
                    if (it is ThingResult.Failure) {
                        updateEndState(NetRequestState.ErrorToast(it.errorCode, it.errorMsg))
                    }
                }
        }
    }

    /**
     * Sends the role name and the resource list as JSON, with null as the second argument. On
     * success it closes the activity without setting a result.
     */
    fun saveRole(
        activity:Activity
    ) {
        if (homeId == 0L) return
        viewModelScope.launch {
            familyPmsUseCase.saveRole(
                homeId,
                null,
                customRoleBean?.roleName,
                JSON.toJSONString(customRoleBean?.resourceList)
            ).onStart {
                updateProgressState(NetRequestState.LoadingFullPage())
            }.collect {
                if (it is ThingResult.Success) {
                    updateEndState(NetRequestState.SuccessToast(
                        activity.getString(R.string.tip_successfully)
                    ))
                    activity.finish()
                }
                if (it is ThingResult.Failure) {
                    updateEndState(NetRequestState.ErrorToast(it.errorCode, it.errorMsg))
                }
            }
        }
    }

    /**
     * In add mode only the cell and the bean change, with no server call. Otherwise the server
     * rename runs first, and the cell, the bean and hasUpdateRole change only after Success.
     */
    fun saveRoleName(roleName:String) {
        if (homeId == 0L) return
        if(isAddCustomRole) {
            updateRoleNameCell(roleName)
            customRoleBean?.roleName = roleName
            return
        }
        viewModelScope.launch {
            familyPmsUseCase.updateRoleName(homeId, customRoleBean!!.roleId, roleName)
                .onStart {
                    updateProgressState(NetRequestState.LoadingFullPage())
                }.collect {
                    if (it is ThingResult.Success) {
                        updateRoleNameCell(roleName)
                        updateEndState(NetRequestState.Success())
                        customRoleBean?.roleName = roleName
                        hasUpdateRole = true
                    }
                    if (it is ThingResult.Failure) {
                        updateEndState(NetRequestState.ErrorToast(it.errorCode, it.errorMsg))
                    }
                }
        }
    }

    /**
     * Returns early if the intent is null or has no keyResourceType (-1). For an existing custom
     * role it reloads the role list from the server. Otherwise it takes the picked resources from
     * the intent.
     */
    fun updateSelectResourceType(data:Intent?) {
        val resourceType = data?.getIntExtra("keyResourceType", -1)
        if (resourceType == null || resourceType == -1) return
        if (data == null) return
        if (isEditCustomRole()) {
            hasUpdateRole = true
            viewModelScope.launch {
                familyRoleListFlow
                    .onStart {
                        updateProgressState(NetRequestState.LoadingInPage())
                    }.collect {
                // The Success end state is posted on every emission before the result type is
                // checked, so a Failure also ends with Success.
                updateEndState(NetRequestState.Success())
                if (it is ThingResult.Success) {
                    val list = it.data?.roleList
                    val oldRole = list?.firstOrNull { item ->
                            item.roleId == customRoleBean?.roleId
                    }
                    oldRole?.apply {
                        // The whole bean is replaced by the server entry with the same roleId,
                        // including its name and resources. If no entry matches, nothing changes.
                        customRoleBean = oldRole
                        updateCell(resourceType)
                    }
                }
            }}
        } else {
            val selectResourceListJson = data.getStringExtra("keySelectResourceListJson")
            val newResourceList =
                selectResourceListJson?.let {
                    JSON.parseArray(
                        it,
                        CustomRoleBean.RoleResourceBean::class.java
                    )
                }
            // A missing or unparsable selection JSON leaves the role and the cells unchanged.
            if (newResourceList == null) return
            val oldList = customRoleBean?.resourceList
            // If the old list is null or empty, the parsed list becomes the bean's list. Otherwise
            // the old list instance keeps its identity and only its contents are replaced.
            if (oldList.isNullOrEmpty()) {
                customRoleBean?.resourceList = newResourceList
            } else {
                oldList.clear()
                oldList.addAll(newResourceList)
            }
            updateCell(resourceType)
        }
    }

    /**
     * Type strings for the cells. The mapping in updateCell (0→"1", 1→"2", 2→"3") and the "0"
     * lookup in updateRoleNameCell must match these values.
     */
    private object CellType {
        const val NONE = "-1"
        const val ROLE_NAME = "0"
        const val DEVICE_RESOURCE = "1"
        const val SCENE_RESOURCE = "2"
        const val AUTO__RESOURCE = "3"
        const val ROLE_DELETE = "4"
    }
}
