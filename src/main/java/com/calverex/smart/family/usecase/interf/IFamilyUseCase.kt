package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.CreateFamilyRequestBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.LocationCityBean
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.callback.IFamilyDataCallback

/** The user's homes. */
interface IFamilyUseCase : BaseUseCase {
    /** The home homeId as the app keeps it, or null when it keeps none. */
    fun getDefaultFamilyBean(homeId: Long): FamilyBean?

    /** The user's homes as the cloud lists them (with the ones awaiting the user's answer). */
    fun getFamilyList(callback: IFamilyDataCallback<BizResponseData<List<FamilyBean>>>)

    /** The members of the home homeId, as the cloud lists them. */
    fun getFamilyMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<MutableList<MemberBean>>>)

    /** Creates a home of the signed-in user with the request's name, place and rooms. */
    fun createFamily(request: CreateFamilyRequestBean, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    /** Makes the user a home of that name, with no rooms and no place. */
    fun createDefaultFamily(name: String, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    /** Renames the home homeId and sets its place; answers the home as it now is. */
    fun updateFamily(homeId: Long, request: CreateFamilyRequestBean, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    /** The home homeId as the cloud details it. */
    fun getFamilyDetail(homeId: Long, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    /** The home's invitations that are not among its members (the member list already holds the open ones). */
    fun getInvitationMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<List<MemberBean>>>)

    /** Makes member memberId the owner of home homeId; the user, its owner till now, becomes an admin. */
    fun transferOwner(homeId: Long, memberId: Long, callback: IFamilyDataCallback<Boolean?>)

    /** The city and area at lat/lon. */
    fun getCityByLatLon(lat: Double, lon: Double, callback: IFamilyDataCallback<LocationCityBean>)
}
