/*
 * Extends the item view contract with setters for left-card colors or icon URL, a linkage-enable
 * flag, item type and card background.
 */
package com.calverex.smart.uibizcomponents.oneClickGo.api

interface IOneClickGoItemViewV6 : IOneClickGoItemView {
    fun setRightIcon(cardLeftBgColor: Int, cardLeftIconColor: Int)

    fun setSdvIcon(cardLeftBgColor: Int, cardLeftIconUrl: String?)

    fun setCbLinkageStatus(isEnable: Boolean)

    fun getItemType(): Int

    fun setItemType(itemType: Int)
    fun setCardBackground(cardBackground: Int)
}
