/*
 * Builds EditExtraParams from an edit request by mapping the request data's name to text, while
 * editType keeps its default.
 */
@file:JvmName("EditExtraParamsKt")

package com.calverex.smart.space.container.ability.edit

import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest

fun SpaceAbilityEditRequest.toExtraParam(): EditExtraParams {
    return EditExtraParams(
        instanceId = instanceId,
        viewCode = data.viewCode,
        text = data.name,
        icon = data.icon,
    )
}
