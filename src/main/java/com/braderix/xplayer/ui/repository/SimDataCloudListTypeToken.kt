package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

// 是否有sim流量云
class SimDataCloudListTypeToken : TypeToken<Map<String, Any>>() {}
