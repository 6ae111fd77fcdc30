/*
 * Extends the scene automation card contract for a variant with image views for the switch and
 * arrow icons and a text view for the title. It also adds setters for item type, exception
 * subtitle, switch visibility and linkage checked state. The inherited text-view icon getters
 * default to null, and showInvalidIcon defaults to doing nothing.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.api

import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

interface ISceneAutoCardViewV6 : ISceneAutoCardView {
    /**
     * SceneAutoCardViewWrapper sets this from its XML item type right after building the delegate.
     */
    var itemType: Int

    /**
     * 用于自动化联动开关
     */
    fun obtainIvSwitchIcon(): ThingImageView?

    /**
     * 用于自动化详情右箭头
     */
    fun obtainIvArrowIcon(): ThingImageView?

    /**
     * 用于自动化标题
     */
    fun obtainTvTitle(): ThingTextView?

    /**
     * 详情副标题
     */
    fun setExceptionSubtitle(subTitle: String)

    /**
     * 列表标题右边开关或者箭头是否展示
     */
    fun setSwitchVisibility(visibility: Int)

    /**
     * 列表title右边箭头的正反面
     */
    override fun obtainTvArrowIcon(): ThingTextView? = null

    /**
     * 列表title右边开关的正反面
     */
    override fun obtainTvSwitchIcon(): ThingTextView? = null

    override fun showInvalidIcon(show: Boolean) {
    }

    fun setCbLinkageStatus(checked:Boolean)
}
