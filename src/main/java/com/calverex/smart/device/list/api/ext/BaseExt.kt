/*
 * Shared helpers for the device list: logging under one tag, posting work to the UI thread,
 * reading global resources, looking up services, stripping id prefixes, reading lists by index and
 * parsing dp JSON.
 */
package com.calverex.smart.device.list.api.ext

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.getResColor
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.common.ktx.resolveActivity
import kotlin.reflect.KClass

fun Context.getActivity(): Activity? = resolveActivity()

fun logDevList(message: String) {
    L.i("new_device_list", message)
}

fun runOnUiThread(runner: Runnable) {
    com.calverex.smart.common.ktx.runOnUiThread { runner.run() }
}

fun getColorGlobal(color: Int) = getResColor(color)

fun getDimGlobal(res: Int) = getResDimen(res).toInt()

fun getStringGlobal(res: Int) = getResString(res)

@JvmName("getStringGlobalOf")
fun Int.getStringGlobal() = getResString(this)

@JvmName("logDevListOf")
fun String.logDevList() = logDevList(this)

/**
 * 获取 service
 */
@Deprecated("migrate to commonbiz-ktx", ReplaceWith("serviceOf"))
fun <T: Any> getService(clz: KClass<T>): T? =
    MicroContext.findServiceByInterface(clz.qualifiedName)

/**
 * This reified overload takes T's qualified name, so callers pass no KClass argument.
 */
@Deprecated("migrate to commonbiz-ktx", ReplaceWith("serviceOf"))
inline fun <reified T: Any> getService(): T? = MicroContext.findServiceByInterface(T::class.qualifiedName)

/**
 * 去除 "dev-" / "group-" 前缀
 */
fun String.removeHomePrefix(): String {
    // Both checks test the original string and strip a prefix only once, e.g. "dev-12" gives "12",
    // "dev-group-1" gives "group-1", and other strings come back unchanged.
    var res = this
    if (this.startsWith("dev-")) {
        res = this.substring("dev-".length)
    }
    if (this.startsWith("group-")) {
        res = this.substring("group-".length)
    }
    return res
}

/**
 * 安全 list 取值，取值失败将返回为 null
 */
fun <T> List<T>.safeGetFromList(position: Int) : T? {
    // Indexes outside the list, including negatives, give null instead of throwing, e.g. size 3
    // with position 3 gives null.
    return if (position >= 0 && position < this.size) this[position] else null
}

/**
 * Parsing into a LinkedHashMap keeps the keys in the order they appear in the JSON text.
 */
fun String.parseDpsMap(): Map<String, Any>? = JSON.parseObject(this,
    object : TypeReference<LinkedHashMap<String, Any>>() {})
