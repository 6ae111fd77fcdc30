/*
 * Keeps the generic List<MultiPlatformDevice> type at runtime so Gson can deserialize device
 * lists.
 */
package com.braderix.yrxmultilive.ui.activity

import com.google.gson.reflect.TypeToken
import com.braderix.yrxmultilive.bean.MultiPlatformDevice

class DeviceListTypeToken : TypeToken<List<MultiPlatformDevice>>() {
}
