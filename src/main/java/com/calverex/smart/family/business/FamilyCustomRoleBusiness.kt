/*
 * Builds and sends the network requests for a home's custom member roles, its resource list and a
 * region-code map. Each method creates an ApiParams for one of the companion object's API names at
 * version 1.0 and flags it with setSessionRequire(true). It then adds its post fields and hands
 * the request, the expected bean class and the caller's listener to the inherited asyncRequest or
 * asyncArrayList. No state is kept between calls, so the methods can be called in any order, and
 * results come back only through the listener.
 */
package com.calverex.smart.family.business

import android.text.TextUtils
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.RegionCodeBean
import com.calverex.smart.family.bean.SaveRoleResultBean

class FamilyCustomRoleBusiness : Business() {

    /**
     * 获取家庭资源列表
     * @param gid 家庭id
     * @param classify 资源分类
     * @param roomIds   --房间id集合
     * @param categoryIds --设备品类集合
     * @param modeIds
     * @param noRoomFilter 是否获取无房间设备
     */
    fun getHomeResourceList(
        gid: Long,
        classify: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean,
        listener: ResultListener<ArrayList<HomeResourceBean>>
    ) {
        val request: ThingApiParams = ApiParams(API_HOME_DATA_LIST, "1.0")
        request.setSessionRequire(true)

        // This endpoint takes the home id under "homeId", whereas the role calls below send the
        // same value as "gid".
        request.putPostData("homeId", gid)
        request.putPostData("classify", classify)
        // Each optional list is put only when it is non-null, so a null filter leaves its key out
        // of the request entirely, while an empty list is still put.
        roomIds?.let {
            request.putPostData("roomIds", it)
        }
        categoryIds?.let {
            request.putPostData("categoryIds", it)
        }
        modeIds?.let {
            request.putPostData("modeIds", it)
        }
        request.putPostData("noRoomFilter", noRoomFilter)
        // asyncArrayList is used here because the result is a list of HomeResourceBean rather than
        // a single bean.
        asyncArrayList(request, HomeResourceBean::class.java, listener)
    }

    /**
     * 获取家庭角色信息
     */
    fun getHomeRoleList(gid: Long, listener: ResultListener<HomeRoleInfoBean>) {
        val request: ThingApiParams = ApiParams(API_HOME_GROUP_ROLE_LIST, "1.0")
        request.setSessionRequire(true)

        request.putPostData("gid", gid)

        asyncRequest(request, HomeRoleInfoBean::class.java, listener)
    }

    /**
     * Takes no home id or other input: the request carries no post fields at all.
     */
    fun getRegionCodeMap(listener: ResultListener<RegionCodeBean>) {
        val request: ThingApiParams =
            ApiParams(API_GET_REGION_CODE_MAP, "1.0")
        request.setSessionRequire(true)
        asyncRequest(request, RegionCodeBean::class.java, listener)
    }


    /**
     * 删除家庭角色
     */
    fun removeRole(gid: Long, roleId: Long, listener: ResultListener<Boolean>) {
        val request: ThingApiParams = ApiParams(API_HOME_GROUP_ROLE_REMOVE, "1.0")
        request.setSessionRequire(true)


        request.putPostData("gid", gid)
        request.putPostData("roleId", roleId)

        // The listener is typed ResultListener<Boolean>, matching the Boolean class passed as the
        // expected result type.
        asyncRequest(request, Boolean::class.java, listener)
    }

    /**
     * 新增修改成员角色
     * @param gid 家庭id
     * @param name 为空时不上传
     * @param roleId 为空时不上传
     * @param permissionStr 权限列表
     */
    fun saveRole(gid: Long, roleId: Long?, name: String?, permissionStr: String?, listener: ResultListener<SaveRoleResultBean>) {
        val request: ThingApiParams = ApiParams(API_HOME_GROUP_ROLE_SAVE, "1.0")
        request.setSessionRequire(true)
        
        request.putPostData("gid", gid)
        // Leaving roleId out when it is null lets this one endpoint serve both adding and changing
        // a role, as the constant's comment notes.
        roleId?.let {
            request.putPostData("roleId", it)
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one omits the name key,
        // while a name of a single space is still sent.
        if (!TextUtils.isEmpty(name)) {
            request.putPostData("name", name)
        }
        // permissionStr is put even when it is null, unlike roleId and name.
        request.putPostData("permissionStr", permissionStr)

        asyncRequest(request, SaveRoleResultBean::class.java, listener)
    }

    /**
     * 更新家庭角色名称
     */
    fun updateRoleName(gid: Long, roleId: Long, name: String?, listener: ResultListener<Boolean>) {
        val request: ThingApiParams = ApiParams(API_HOME_GROUP_ROLE_NAME_UPDATE, "1.0")
        request.setSessionRequire(true)
        
        request.putPostData("gid", gid)
        request.putPostData("roleId", roleId)
        // name is put unconditionally, even when null, unlike saveRole, which drops an empty name.
        request.putPostData("name", name)

        asyncRequest(request, Boolean::class.java, listener)
    }


    companion object {
        private const val API_HOME_DATA_LIST = "m.life.app.home.data.list"//获取家庭资源列表
        private const val API_HOME_GROUP_ROLE_LIST = "m.life.group.role.list"//获取家庭角色详情-角色列表
        private const val API_GET_REGION_CODE_MAP = "m.life.group.invitation.code.region.map"
        private const val API_HOME_GROUP_ROLE_REMOVE = "m.life.group.role.remove"//删除家庭角色
        private const val API_HOME_GROUP_ROLE_SAVE = "m.life.group.role.save"//新增/修改成员角色
        private const val API_HOME_GROUP_ROLE_NAME_UPDATE = "m.life.group.role.name.update"//更新自定义角色名称

    }


}
