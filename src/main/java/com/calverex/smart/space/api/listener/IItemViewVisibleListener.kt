package com.calverex.smart.space.api.listener

/** A space card's holder told when the card comes into view (more than half shown) or leaves it. */
interface IItemViewVisibleListener {
    fun onItemViewVisible(visible: Boolean)
}
