package com.calverex.smart.family.main.vm

import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeRoleInfoBean
import kotlinx.coroutines.flow.FlowCollector

/** The role list came back (after a role was added or edited): the page's cells are built again. */
fun familyRoleListCollector(viewModel: FamilyPmsManagerViewModel) = FlowCollector<ThingResult<HomeRoleInfoBean>> { value ->
    when (value) {
        is ThingResult.Success -> viewModel.loadData()
        is ThingResult.Failure -> viewModel.updateEndState(NetRequestState.ErrorToast(value.errorCode, value.errorMsg))
    }
}

/** Permission protection was turned on: the role cells show; a refusal sets the switch back. */
fun openFamilyPermissionCollector(viewModel: FamilyPmsManagerViewModel) = FlowCollector<ThingResult<Boolean?>> { value ->
    when (value) {
        is ThingResult.Success -> {
            viewModel.hasChangedFamilyPermission = true
            viewModel.updateEndState(NetRequestState.Success())
            viewModel.loadData()
        }
        is ThingResult.Failure -> {
            viewModel.updateFamilyPermissionSwitchState(false)
            viewModel.updateEndState(NetRequestState.ErrorToast(value.errorCode, value.errorMsg))
        }
    }
}

/** Permission protection was turned off: the role cells go; a refusal sets the switch back. */
fun closeFamilyPermissionCollector(viewModel: FamilyPmsManagerViewModel) = FlowCollector<ThingResult<Boolean?>> { value ->
    when (value) {
        is ThingResult.Success -> {
            viewModel.hasChangedFamilyPermission = true
            viewModel.updateEndState(NetRequestState.Success())
            viewModel.closeFamilyPmsSucc()
        }
        is ThingResult.Failure -> {
            viewModel.updateFamilyPermissionSwitchState(true)
            viewModel.updateEndState(NetRequestState.ErrorToast(value.errorCode, value.errorMsg))
        }
    }
}
