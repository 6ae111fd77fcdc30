package com.braderix.xplayer.ui.repository.bean

/// 快速点播键值对模型
data class YRQuickMessageModel constructor(
    var name: String? = "",  // 消息名称
    var sort: Int = 0,
)
