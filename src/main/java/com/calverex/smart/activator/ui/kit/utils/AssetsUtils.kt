package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.alibaba.fastjson.JSON

/** Reads a JSON file of the app's assets; a file the app does not have reads as empty. */
object AssetsUtils {
    @JvmStatic
    fun getDataFromAssets(context: Context, name: String): StringAssets = try {
        context.assets.open(name).use { JSON.parseObject(it.readBytes().toString(Charsets.UTF_8), StringAssets::class.java) }
    } catch (e: java.io.IOException) {
        null
    } ?: StringAssets()
}
