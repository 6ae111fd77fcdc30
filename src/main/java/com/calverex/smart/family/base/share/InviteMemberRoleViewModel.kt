/*
 * View model for choosing a member's role. It holds the editor's role, the chosen role code and,
 * for a custom role, the chosen CustomRole. initEditorAndMemberRole seeds these values,
 * updateSelectRole replaces them, and the getters read them back as a name or an id.
 * loadFamilyRoleList collects the home's role list through the base class flow and reports loading
 * via updateProgressState.
 */
package com.calverex.smart.family.base.share

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.bean.CustomRole
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.main.view.R
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class InviteMemberRoleViewModel(private val currApplication: Application) : BaseRoleViewModel
    (currApplication) {

    // Keeps -999 until initEditorAndMemberRole sets the real editor role.
    var editorRole = -999

    /**
     * 受邀成员的角色为自定义角色时 对应的自定义角色信息
     */
    var selectCustomRole: CustomRole? = null


    /**
     * 记录当前选择的角色
     * 与上面的editorRole不同  selectRoleData记录的是当前选择的角色
     */
    val selectRoleData = MutableLiveData<Int>()


    var homeRoleInfo: HomeRoleInfoBean? = null

    fun initEditorAndMemberRole(
        editorRole: Int,
        memberRole: Int?,
        customRole: CustomRole? = null
    ) {
        this.editorRole = editorRole
        // A null member role falls back to 0, which getCurrRoleName shows as the ordinary member.
        selectRoleData.value = memberRole ?: 0
        selectCustomRole = customRole
    }

    /**
     * 加载家庭的自定义角色列表数据
     */
    fun loadFamilyRoleList() {
        viewModelScope.launch {
            getFamilyRoleListFlow().onStart {
                updateProgressState(NetRequestState.LoadingInPage())
            }.collect(FamilyRoleListCollector(this@InviteMemberRoleViewModel))
        }
    }

    fun updateSelectRole(selectRole: Int, selectCustomRole: CustomRole? = null) {
        this.selectCustomRole = selectCustomRole
        selectRoleData.value = selectRole
    }

    fun getCustomRole() = selectCustomRole

    /**
     * 选择的角色是自定义角色时 获取对应的角色id
     */
    fun getCustomRoleId() = selectCustomRole?.roleId

    fun getSelectRole(): Int {
        return selectRoleData.value ?: 0
    }

    /**
     * 获取弹窗中的角色展示名称
     */
    fun getCurrRoleName(): String? = when (selectRoleData.value) {
        // Maps the code: 1 gives manager, 0 gives ordinary member, and -1 gives the custom role's
        // own name, or null if none is chosen. Any other value gives null.
        1 -> currApplication.getString(R.string.thing_manager)
        0 -> currApplication.getString(R.string.family_ordinary_member)
        -1 -> {
            selectCustomRole?.roleName
        }
        else -> null
    }


    fun getHomeRoleList(): List<CustomRole>? {
        // Round-trips roleList through JSON text to build a separate list of CustomRole objects.
        return JSON.parseArray(
            JSON.toJSONString(homeRoleInfo?.roleList), CustomRole::class.java
        )
    }
}
