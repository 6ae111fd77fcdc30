package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

// 是否存在免费云
class FreeCloudExistTypeToken : TypeToken<Map<String, Any>>() {}
