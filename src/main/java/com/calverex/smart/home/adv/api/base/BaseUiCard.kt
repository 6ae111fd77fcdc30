/*
 * Returns the card type and styles fixed at construction; a subclass overrides
 * createCardStyleSource to supply a style source, which is null by default.
 */
package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.api.ui.IUiCard

abstract class BaseUiCard(private val type: Int, private val styles: Int) : IUiCard {
    override fun getCardType(): Int {
        return type
    }

    override fun getStyles(): Int {
        return styles
    }

    override fun createCardStyleSource(): ICardStyle? {
        return null
    }
}
