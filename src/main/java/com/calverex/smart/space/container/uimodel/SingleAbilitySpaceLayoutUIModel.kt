/*
 * Wraps one AbilityUIModel as a space layout item and defines its identity for list diffing. Two
 * items count as the same item when they share room, space and ability instance, and their
 * contents match when the ability models are equal. equals and hashCode both rest on the ability
 * alone, which keeps the two consistent.
 */
package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

open class SingleAbilitySpaceLayoutUIModel(val activity: AbilityUIModel) : BasicSpaceLayoutUIModel<SingleExtData>() {

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SingleAbilitySpaceLayoutUIModel) {
            // When both sides have null cardData the room and space checks pass, so the match
            // rests on the instance id alone.
            cardData?.roomId == item.cardData?.roomId
                    && cardData?.spaceId == item.cardData?.spaceId
                        && this.activity.instanceId == item.activity.instanceId
        } else {
            super.areItemsTheSame(item)
        }
    }


    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if(item is SingleAbilitySpaceLayoutUIModel) {
            return this.activity == item.activity
        }
        return super.areContentsTheSame(item)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // cardData is ignored here, so the same ability placed in two rooms counts as equal even
        // though areItemsTheSame tells the two apart.
        if (other !is SingleAbilitySpaceLayoutUIModel) return false

        if (activity != other.activity) return false
        return true
    }

     override fun hashCode(): Int {
         return activity.hashCode()
     }

}
