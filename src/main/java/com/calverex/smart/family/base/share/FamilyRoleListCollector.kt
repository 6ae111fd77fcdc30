package com.calverex.smart.family.base.share

import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeRoleInfoBean
import kotlinx.coroutines.flow.FlowCollector

/** Keeps the home's role list the cloud answered in the invite view model, and posts the request's end. */
class FamilyRoleListCollector(private val viewModel: InviteMemberRoleViewModel) :
    FlowCollector<ThingResult<HomeRoleInfoBean>> {
    override suspend fun emit(value: ThingResult<HomeRoleInfoBean>) {
        when (value) {
            is ThingResult.Success -> {
                viewModel.homeRoleInfo = value.data
                viewModel.updateEndState(NetRequestState.Success())
            }
            is ThingResult.Failure ->
                viewModel.updateEndState(NetRequestState.ErrorToast(value.errorCode, value.errorMsg))
        }
    }
}
