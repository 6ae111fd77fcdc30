package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.bean.FamilyBean

/** The user's homes. */
interface IFamilyUseCase : BaseUseCase {
    /** The home homeId as the app keeps it, or null when it keeps none. */
    fun getDefaultFamilyBean(homeId: Long): FamilyBean?
}
