package com.calverex.smart.panel.common.ai

/**
 * 产品 AI 应用配置信息
 */
data class PullDownAgentsConfig(
    /**
     * 下拉栏开关
     */
    val enabled: Boolean = false,
    /**
     * 下拉栏 title
     */
    val tip: String? = null,
    /**
     * agent 列表
     */
    val info: List<ProductAIAgentInfoBean>? = null,
)
