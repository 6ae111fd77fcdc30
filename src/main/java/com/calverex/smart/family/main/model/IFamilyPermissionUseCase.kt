package com.calverex.smart.family.main.model

import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.FamilyPermissionBean
import kotlinx.coroutines.flow.Flow

/** A home's permission mode as flows of the cloud's answers: read it, open it (with a password) or close it. */
interface IFamilyPermissionUseCase {
    fun getFamilyPermissionType(homeId: Long): Flow<ThingResult<FamilyPermissionBean?>>

    fun verifyFamilyPermission(homeId: Long, pwd: String): Flow<ThingResult<Boolean?>>

    fun closeFamilyPermission(homeId: Long): Flow<ThingResult<Boolean?>>
}
