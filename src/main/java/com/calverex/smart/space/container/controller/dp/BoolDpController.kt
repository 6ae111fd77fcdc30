/*
 * Boolean controller: each control sends the opposite of the dp value the ability reports.
 */
package com.calverex.smart.space.container.controller.dp

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.ext.getDpValue

object BoolDpController: AbsDpController<Boolean, Boolean>() {

    override fun getDpValue(ability: AbilityUIModel, cpValue: Boolean): Boolean {
        // A null value counts as false, so null sends true and true sends false.
        val dpValue = ability.getDpValue(ability.devId, ability.dpId, cpValue) as Boolean?
        return !(dpValue ?: false)
    }
}
