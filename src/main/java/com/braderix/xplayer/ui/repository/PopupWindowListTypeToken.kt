package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

// 弹窗列表
class PopupWindowListTypeToken : TypeToken<Map<String, Any>>() {}
