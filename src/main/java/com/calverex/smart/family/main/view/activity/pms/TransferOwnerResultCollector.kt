package com.calverex.smart.family.main.view.activity.pms

import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.uispecs.component.toast.ThingToast
import kotlinx.coroutines.flow.FlowCollector

/** The ownership went to another member: the page returns (telling its caller); a refusal is shown. */
class TransferOwnerResultCollector(private val activity: FamilyPmsManagerActivity) : FlowCollector<ThingResult<Boolean>> {
    override suspend fun emit(value: ThingResult<Boolean>) {
        activity.updateLoading(inLoading = false)
        when (value) {
            is ThingResult.Success -> {
                activity.hasChangedTransferOwner = true
                activity.onBackPressed()
            }
            is ThingResult.Failure -> ThingToast.show(activity, value.errorMsg)
        }
    }
}
