package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

// 固件升级
class DeviceUpgradeInfoTypeToken : TypeToken<Map<String, Any>>() {}
