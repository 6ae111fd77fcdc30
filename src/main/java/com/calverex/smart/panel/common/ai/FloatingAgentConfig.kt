package com.calverex.smart.panel.common.ai

/**
 * 控制AI悬浮窗显示与隐藏
 * 控制AI悬浮窗展示内容
 */
data class FloatingAgentConfig(
    val enabled: Boolean = false,  // 是否显示悬浮窗
    val info: ProductAIAgentInfoBean? = null  // 悬浮窗内容信息
)
