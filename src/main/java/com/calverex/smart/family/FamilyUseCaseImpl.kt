package com.calverex.smart.family

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.utils.DataConvertUtil
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.home.sdk.bean.MemberBean as SdkMemberBean

/** The user's homes, over the SDK's home plugin. */
class FamilyUseCaseImpl : IFamilyUseCase {
    private val homePlugin: IThingHomePlugin? = PluginManager.service(IThingHomePlugin::class.java)

    override fun getDefaultFamilyBean(homeId: Long): FamilyBean? =
        homePlugin?.dataInstance?.getHomeBean(homeId)?.let { DataConvertUtil.convertToFamilyBean(it) }

    override fun getFamilyMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<List<MemberBean>>>) {
        homePlugin?.memberInstance?.queryMemberList(homeId, object : IThingGetMemberListCallback {
            override fun onSuccess(list: List<SdkMemberBean>?) {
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
                }))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun onDestroy() {
    }
}
