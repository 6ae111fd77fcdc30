/*
 * Declares what each list item model provides: it is serializable, carries optional extra data,
 * compares itself with other items for identity and content, and reports an item view type. Shared
 * constants name view codes, ability areas and the two item view type values.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.ExtData
import java.io.Serializable

interface ISpaceLayoutUIModel<D: ExtData>:Serializable {


    var extData: D?

    /**
     * 判断两个Item是否相同
     */
    fun areItemsTheSame(item:ISpaceLayoutUIModel<*>): Boolean
    fun areContentsTheSame(item:ISpaceLayoutUIModel<*>): Boolean

    /**
     * 获取 item 视图类型
     */
    val itemViewType: Int

    /**
     * ITEM_VIEW_TYPE_NONE is what BasicSpaceLayoutUIModel returns by default.
     */
    companion object {

        /**
         * EnumView
         */
        const val VIEW_CODE_ENUM_VIEW = "EnumView"

        /**
         * BoolButton
         */
        const val VIEW_CODE_BOOL_BUTTON = "BoolButton"

        /**
         * ValueDisplay
         */
        const val VIEW_CODE_VALUE_DISPLAY = "ValueDisplay"

        /**
         * EnumDisplay
         */
        const val VIEW_CODE_ENUM_DISPLAY = "EnumDisplay"

        /**
         * 标准
         */
        const val BASIC_ABILITY_AREA = "standard"

        /**
         * 视频视觉
         */
        const val SPATIAL_VISION_AREA = "video"

        /**
         * 环境类
         */
        const val ENV_BASIC_CATEGORY_AREA = "envir"

        /**
         * 未知类型
         */
        const val ITEM_VIEW_TYPE_NONE = 0x1100

        /**
         * IPC 类型
         */
        const val ITEM_VIEW_TYPE_IPC = 0x1102

    }
}
