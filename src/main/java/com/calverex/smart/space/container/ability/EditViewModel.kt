/*
 * Sends a batch of space ability edits through SpaceBusiness on the ViewModel scope and reports
 * the outcome to an optional callback. Both outcomes hand back the original request list, with
 * true and an empty message on success, or false and the server error message on failure.
 */
package com.calverex.smart.space.container.ability

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.utils.SpaceLogUtil

open class EditViewModel(private val business: SpaceBusiness) : ViewModel() {

    /**
     * Leaving callback null still sends the request; the result is then only logged.
     */
    fun editRequest(
        request: List<SpaceAbilityEditRequest>,
        callback: ((List<SpaceAbilityEditRequest>, Boolean, String?) -> Unit)? = null
    ) {
        // The launch runs on viewModelScope, which is cancelled when the ViewModel is cleared.
        viewModelScope.launchDataLoad {
            business.editSpaceAbilityView(
                request,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        SpaceLogUtil.i("EditViewModel>>>launchDataLoad>>>onFailure:" + bizResponse?.errorMsg)
                        // When bizResponse is null the error message is null, so the callback
                        // receives null as its third argument.
                        callback?.invoke(request, false, bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        SpaceLogUtil.i("EditViewModel>>>launchDataLoad>>>onSuccess:$bizResult")
                        // Success ignores bizResult, so a false or null result value still reports
                        // true.
                        callback?.invoke(request, true, "")

                    }

                })
        }
    }
}
