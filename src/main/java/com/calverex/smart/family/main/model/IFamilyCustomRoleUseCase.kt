/*
 * Declares the custom-role operations for a home, each answering as a Flow of ThingResult: listing
 * resources under filters, listing roles, and removing, saving or renaming a role.
 */
package com.calverex.smart.family.main.model

import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import kotlinx.coroutines.flow.Flow

/** A home's custom roles and the resources their rights cover, as flows of the cloud's answers. */
interface IFamilyCustomRoleUseCase {
    /**
     * Each id filter may be null.
     */
    fun getHomeResourceList(
        homeId: Long,
        classify: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean
    ): Flow<ThingResult<ArrayList<HomeResourceBean>>>

    fun getHomeRoleList(homeId: Long): Flow<ThingResult<HomeRoleInfoBean>>

    fun removeRole(homeId: Long, roleId: Long): Flow<ThingResult<Boolean>>

    /**
     * roleId and name may be null here, unlike in updateRoleName, while the rights string is
     * required.
     */
    fun saveRole(homeId: Long, roleId: Long?, name: String?, permissionStr: String): Flow<ThingResult<Boolean>>

    fun updateRoleName(homeId: Long, roleId: Long, name: String): Flow<ThingResult<Boolean>>
}
