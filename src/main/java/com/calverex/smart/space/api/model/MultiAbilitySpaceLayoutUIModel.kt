/*
 * Models a layout card holding several abilities and answers item-identity and content comparisons
 * against other cards, deferring to the base class when the other card is of a different type.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.ExtData

open class MultiAbilitySpaceLayoutUIModel<D : ExtData>(
    var abilities: MutableList<AbilityUIModel> = mutableListOf()
) : BasicSpaceLayoutUIModel<D>() {

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is MultiAbilitySpaceLayoutUIModel<*>) {
            // Same item only when room id, space id and the ordered instanceId list all match; the
            // id lists are compared as text, so [1, 2] and [2, 1] differ.
            return cardData?.roomId == item.cardData?.roomId
                    && cardData?.spaceId == item.cardData?.spaceId
                    && abilities.map { it.instanceId }.toString() == item.abilities.map { it.instanceId }.toString()
        }
        return super.areItemsTheSame(item)
    }

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is MultiAbilitySpaceLayoutUIModel<*>) {
            return (abilities == item.abilities
                    && cardData == item.cardData)
        }
        return super.areContentsTheSame(item)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiAbilitySpaceLayoutUIModel<*>) return false

        // Equality and hashCode both use abilities alone, so cardData never affects them.
        if (abilities != other.abilities) return false

        return true
    }

    override fun hashCode(): Int {
        return abilities.hashCode()
    }
}
