/*
 * Turns the app's family requests into calls on the SDK's home plugin, and converts the SDK's
 * beans into the app's own FamilyBean and MemberBean before answering through IFamilyDataCallback.
 * Requests that need several SDK steps chain them inside callbacks. A home list fetches each
 * home's detail in turn to get its rooms. An update adds its rooms one at a time, then answers
 * with the home's detail. An owner transfer changes members' roles in turn. The city lookup runs
 * on a single-thread executor instead of the caller's thread.
 */
package com.calverex.smart.family

import android.location.Geocoder
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.api.MicroContext
import com.calverex.smart.family.bean.LocationCityBean
import com.calverex.smart.home.sdk.bean.MemberWrapperBean
import com.calverex.smart.interior.api.IThingUserPlugin
import java.util.Locale
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.CreateFamilyRequestBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.utils.DataConvertUtil
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.home.sdk.bean.MemberBean as SdkMemberBean

/** The user's homes, over the SDK's home plugin. */
class FamilyUseCaseImpl : IFamilyUseCase {
    /**
     * Looked up once, when the object is made. When it is null, each method that reaches the SDK
     * through it returns without calling its callback, and getDefaultFamilyBean answers null.
     */
    private val homePlugin: IThingHomePlugin? = PluginManager.service(IThingHomePlugin::class.java)

    override fun getDefaultFamilyBean(homeId: Long): FamilyBean? =
        homePlugin?.dataInstance?.getHomeBean(homeId)?.let { DataConvertUtil.convertToFamilyBean(it) }

    override fun getFamilyMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<MutableList<MemberBean>>>) {
        homePlugin?.memberInstance?.queryMemberList(homeId, object : IThingGetMemberListCallback {
            override fun onSuccess(list: List<SdkMemberBean>?) {
                // A null list is answered as an empty one. The SDK's nickName and headPic become
                // memberName and headUrl.
                callback.onSuccess(BizResponseData(list.orEmpty().map { member ->
                    MemberBean().apply {
                        this.homeId = member.homeId
                        memberId = member.memberId
                        memberName = member.nickName
                        headUrl = member.headPic
                        account = member.account
                        uid = member.uid
                        isAdmin = member.isAdmin
                        role = member.role
                        memberStatus = member.memberStatus
                    }
                }.toMutableList()))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun getFamilyList(callback: IFamilyDataCallback<BizResponseData<List<FamilyBean>>>) {
        homePlugin?.homeManagerInstance?.queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>?) {
                // The rooms are filled in afterwards by withRooms, starting at the first home.
                withRooms(homeBeans.orEmpty().map { DataConvertUtil.convertToFamilyBean(it) }, 0, callback)
            }

            override fun onError(errorCode: String?, error: String?) {
                callback.onError(errorCode, error)
            }
        })
    }

    /** A listed home carries no rooms: each home's rooms come from its detail, asked for one home after another. */
    private fun withRooms(beans: List<FamilyBean>, index: Int, callback: IFamilyDataCallback<BizResponseData<List<FamilyBean>>>) {
        // Once index passes the end, the whole list is answered in a single onSuccess. An empty
        // list is answered at once; three homes mean three detail requests, made one after
        // another, before that answer.
        val bean = beans.getOrNull(index) ?: return callback.onSuccess(BizResponseData(beans))
        getFamilyDetail(bean.homeId, object : IFamilyDataCallback<BizResponseData<FamilyBean>> {
            override fun onSuccess(result: BizResponseData<FamilyBean>) {
                // Sets the rooms on the bean held in beans, so the list that is finally answered
                // carries them.
                bean.rooms = result.data.rooms
                withRooms(beans, index + 1, callback)
            }

            // A failed detail is skipped, not reported: that home keeps the rooms it was converted
            // with, and the list still succeeds.
            override fun onError(errorCode: String?, errorMessage: String?) = withRooms(beans, index + 1, callback)
        })
    }

    override fun createFamily(request: CreateFamilyRequestBean, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) {
        // A request without rooms creates the home with an empty room list.
        homePlugin?.homeManagerInstance?.createHome(request.familyName, request.lon, request.lat, request.address,
            request.rooms.orEmpty(), object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) {
                    callback.onSuccess(BizResponseData(DataConvertUtil.convertToFamilyBean(bean)))
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    callback.onError(errorCode, errorMsg)
                }
            })
    }

    /**
     * Creates a home with only a name: coordinates 0.0, 0.0, an empty address and no rooms.
     */
    override fun createDefaultFamily(name: String, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) =
        createFamily(CreateFamilyRequestBean(name, 0.0, 0.0, "", emptyList()), callback)

    override fun updateFamily(homeId: Long, request: CreateFamilyRequestBean,
                              callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) {
        // updateHome takes no rooms, so they are added afterwards by addRooms. It works on a copy
        // of the list, which it empties without touching the request's own list.
        homePlugin?.newHomeInstance(homeId)?.updateHome(request.familyName, request.lon, request.lat, request.address, object : IResultCallback {
            override fun onSuccess() {
                addRooms(homeId, request.rooms.orEmpty().toMutableList(), callback)
            }

            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }
        })
    }

    /** Adds the rooms (those a completed home is sent with) one by one, then answers the home's detail. */
    private fun addRooms(homeId: Long, rooms: MutableList<String>, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) {
        // An empty list ends the chain, so the answer is the home's detail as read after the last
        // room was added.
        if (rooms.isEmpty()) {
            getFamilyDetail(homeId, callback)
            return
        }
        // Takes the first room off the list and recurses on the rest after each success. For
        // example, Kitchen and Bedroom mean two addRoom calls, then the detail. The first failure
        // is answered as an error, and the rooms after it are not tried.
        homePlugin?.newHomeInstance(homeId)?.addRoom(rooms.removeAt(0), object : IThingRoomResultCallback {
            override fun onSuccess(room: RoomBean) {
                addRooms(homeId, rooms, callback)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun getFamilyDetail(homeId: Long, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) {
        homePlugin?.newHomeInstance(homeId)?.getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {
                callback.onSuccess(BizResponseData(DataConvertUtil.convertToFamilyBean(bean)))
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    override fun getInvitationMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<List<MemberBean>>>) {
        // Answers an empty list at once, without asking the SDK.
        callback.onSuccess(BizResponseData(ArrayList()))
    }

    override fun transferOwner(homeId: Long, memberId: Long, callback: IFamilyDataCallback<Boolean?>) {
        // Without a member instance nothing is called, not even the callback.
        val members = homePlugin?.memberInstance ?: return
        val uid = PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.user?.uid
        members.queryMemberList(homeId, object : IThingGetMemberListCallback {
            override fun onSuccess(list: List<SdkMemberBean>?) {
                // The current user's own member entry, matched by uid. It is null when the user is
                // not among the home's members.
                val self = list.orEmpty().firstOrNull { it.uid == uid }
                // The target member gets role 2 first. The caller's own entry gets role 1 only
                // after that succeeds. When no own entry was found, the transfer answers true
                // after this first update alone.
                members.updateMember(role(memberId, 2), object : IResultCallback {
                    override fun onSuccess() {
                        if (self == null) return callback.onSuccess(true)
                        // If this update fails, the caller gets an error, even though the target's
                        // role 2 update already succeeded.
                        members.updateMember(role(self.memberId, 1), object : IResultCallback {
                            override fun onSuccess() = callback.onSuccess(true)
                            override fun onError(code: String?, error: String?) = callback.onError(code, error)
                        })
                    }

                    override fun onError(code: String?, error: String?) = callback.onError(code, error)
                })
            }

            override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
        })
    }

    /**
     * Both updates pass admin as true, whatever role is set.
     */
    private fun role(memberId: Long, role: Int): MemberWrapperBean =
        MemberWrapperBean.Builder().setMemberId(memberId).setRole(role).setAdmin(true).build()

    override fun getCityByLatLon(lat: Double, lon: Double, callback: IFamilyDataCallback<LocationCityBean>) {
        // Geocoder's lookup is synchronous, so it runs on the single-thread executor, and the
        // callback is called on that thread rather than the caller's.
        ThingExecutor.getInstance().executeSingleThread {
            val address = runCatching {
                @Suppress("DEPRECATION")
                Geocoder(MicroContext.getApplication(), Locale.getDefault()).getFromLocation(lat, lon, 1)?.firstOrNull()
            }.getOrNull()
            // Both cases, an exception from Geocoder and no result, get the code CITY_NOT_FOUND,
            // with the coordinates in the message.
            if (address == null) {
                callback.onError("CITY_NOT_FOUND", "no city at $lat,$lon")
            } else {
                // The locality becomes the city and the subLocality the area; either may be null.
                callback.onSuccess(LocationCityBean().apply { city = address.locality; area = address.subLocality })
            }
        }
    }

    override fun onDestroy() {
    }
}
