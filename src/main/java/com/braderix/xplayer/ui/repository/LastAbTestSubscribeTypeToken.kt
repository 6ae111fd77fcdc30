package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

// 订阅
class LastAbTestSubscribeTypeToken : TypeToken<Map<String, Any>>() {}
