package com.calverex.smart.space.api.bean

/** One ability of a space renamed or given another icon: the ability's instance and its view's new data. */
data class SpaceAbilityEditRequest(val instanceId: String?, val data: ViewDataCustomize)

/** The edit that saves this ability's view as it stands now (its view code, text and icon). */
fun com.calverex.smart.space.api.model.AbilityUIModel.toEditRequest(): SpaceAbilityEditRequest =
    SpaceAbilityEditRequest(instanceId, ViewDataCustomize(viewData?.viewCode, viewData?.text, viewData?.icon))
