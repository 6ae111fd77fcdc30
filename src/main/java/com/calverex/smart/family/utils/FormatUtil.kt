package com.calverex.smart.family.utils

import android.os.Bundle

/** Reads numbers and strings out of route extras without throwing: a missing or malformed value gives the default. */
fun String?.parseLongSafe(default: Long): Long = this?.trim()?.toLongOrNull() ?: default

fun parseIntSafe(value: String?, default: Int): Int = value?.trim()?.toIntOrNull() ?: default

/** The bundle's string under key; the default when the bundle has none. */
fun getStringSafe(bundle: Bundle?, key: String, default: String): String = bundle?.getString(key) ?: default
