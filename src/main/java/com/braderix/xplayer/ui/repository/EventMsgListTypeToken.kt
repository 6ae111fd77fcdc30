package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

// 事件消息列表
class EventMsgListTypeToken : TypeToken<Map<String, Any>>() {}
