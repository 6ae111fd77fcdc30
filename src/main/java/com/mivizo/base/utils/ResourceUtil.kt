/*
 * Resolves a name to a drawable or string resource id with getIdentifier, passing the
 * application's process name as the package; 0 means no match.
 */
package com.mivizo.base.utils

import android.content.Context

fun String.toDrawableResId(context: Context): Int {
    val packageName = context.applicationInfo.processName
    return context.resources.getIdentifier(this, "drawable", packageName)
}

fun String.toStringResId(context: Context): Int {
    val packageName = context.applicationInfo.processName
    return context.resources.getIdentifier(this, "string", packageName)
}
