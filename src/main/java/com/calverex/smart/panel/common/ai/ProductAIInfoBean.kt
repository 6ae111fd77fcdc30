package com.calverex.smart.panel.common.ai

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 下拉栏 AI 智能体配置
 */
@Keep
@Parcelize
data class ProductAIInfoBean(
    /**
     * 下拉分类开关提示文案
     */
    val dropDownText: String? = null,
    /**
     * 下拉分类开关
     */
    val floatEnabled: Int = 0,
    /**
     * 浮窗智能体配置
     */
    val floatProject: ProductAIAgentInfoBean? = null,
    /**
     * 通用 Agent 列表
     */
    val projectList: List<ProductAIAgentInfoBean>? = null
) : Parcelable {
}
