/*
 * Enum controller: sends whatever value the getDpValue extension yields for the chosen string, or
 * 0 when it yields null.
 */
package com.calverex.smart.space.container.controller.dp

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.ext.getDpValue

object EnumDpController: AbsDpController<String, Any>() {

    override fun getDpValue(ability: AbilityUIModel, cpValue: String): Any {
        return ability.getDpValue(ability.devId, ability.dpId, cpValue)?:0
    }
}
