/*
 * Declares the setters that a third-party service card view must provide, for both single-grid and
 * multi-grid layouts: background colour, image and height, the more-services title and right
 * arrow, and each item's name. Each element's visibility is set by its own boolean method, apart
 * from its content.
 */
package com.calverex.smart.uicomponents.thirdparty.api

import androidx.annotation.ColorInt

/**
 * desc   : 第三方服务卡片视图，对应单、多宫格视图
 */
interface IThirdPartyView {

    /**
     * 卡片背景颜色
     */
    fun setBackGroundColor(@ColorInt color: Int)

    /**
     * 背景图片显示
     */
    fun setBackGroundImageVisible(show: Boolean)
    fun setBackGroundImageURI(imageUri: String)

    /**
     * 设置背景高度
     */
    fun setBackGroundHeight()

    /**
     * 设置更多服务标题
     */
    fun setMoreServiceTitle(moreServiceTitleName: String)

    /**
     * 设置更多服务标题显示
     */
    fun setShowMoreServiceTitle(show: Boolean)

    /**
     * 设置箭头图标
     */
    fun setArrowRightIcon(iconFontKey: String)

    /**
     * 设置箭头显示
     */
    fun setShowArrowRightIcon(show: Boolean)

    /**
     * 设置item卡片标题显示
     */
    fun setItemNameTitleVisible(show: Boolean)

    /**
     * 设置itemName
     */
    fun setItemName(itemName:String)
}
