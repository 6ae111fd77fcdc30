package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

// 事件回播消息列表
class PlaybackEventMsgListTypeToken : TypeToken<Map<String, Any>>() {}
