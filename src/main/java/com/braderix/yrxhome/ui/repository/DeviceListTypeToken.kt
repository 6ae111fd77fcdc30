/*
 * Gives Gson the full generic type: string keys to YRPlatformDevice lists.
 */
package com.braderix.yrxhome.ui.repository

import com.google.gson.reflect.TypeToken
import com.braderix.yrxhome.bean.YRPlatformDevice

internal class DeviceListTypeToken : TypeToken<Map<String, List<YRPlatformDevice>>>()
