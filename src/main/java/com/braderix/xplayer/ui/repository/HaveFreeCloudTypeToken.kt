package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

// 是否有免费云
class HaveFreeCloudTypeToken : TypeToken<Map<String, Any>>() {}
