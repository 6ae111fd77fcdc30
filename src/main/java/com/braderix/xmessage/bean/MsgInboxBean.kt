package com.braderix.xmessage.bean

/**
 * Every field has a default, so an empty instance can be built; string fields may still be null.
 */
data class MsgInboxBean(
    // 会话类型
    var type: String? = "",
    // 会话 id
    var id: String? = "",
    // 会话名称
    var name: String? = "",
    // 消息未读数
    var unreadCount: Int = 0,
    // 会话来源
    var model: String? = "",
    // 会话绑定类型
    var bindType: String? = "",
)
