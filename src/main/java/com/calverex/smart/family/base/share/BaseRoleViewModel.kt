package com.calverex.smart.family.base.share

import android.app.Application
import com.calverex.smart.family.base.BaseViewModel
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.model.impl.FamilyCustomRoleUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take

/** A view model of a home's roles (the home set by setHomeId). */
open class BaseRoleViewModel(application: Application) : BaseViewModel(application) {
    private var homeId = 0L

    protected val customRoleUseCase: IFamilyCustomRoleUseCase by lazy { FamilyCustomRoleUseCase() }

    fun setHomeId(homeId: Long) {
        this.homeId = homeId
    }

    fun getHomeId() = homeId

    /** The home's custom roles: the cloud's one answer (the use case's flow stays open, so only the first is taken). */
    fun getFamilyRoleListFlow(): Flow<ThingResult<HomeRoleInfoBean>> =
        customRoleUseCase.getHomeRoleList(homeId).take(1)
}
