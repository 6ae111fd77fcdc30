/*
 * Null-safe helpers. One runs a block on an Activity only while it is still usable. The others run
 * a block only when every argument is non-null, pass the smart-cast values in, and otherwise
 * return null.
 */
package com.calverex.smart.outdoor.utils

import android.app.Activity

fun <T1 : Activity, R> T1?.canShowDialog(block: T1.() -> R): R? {
    // A null, finishing or destroyed Activity skips the block, and the caller gets null instead of
    // a result.
    if (this == null || isFinishing || isDestroyed) return null
    return let(block)
}

fun <T1, T2, R> whenAllNotNull(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
    return if (p1 == null || p2 == null) {
        null
    } else {
        // The block may return null itself, so a null result does not prove that an argument was
        // missing.
        block(p1, p2)
    }
}

fun <T1, T2, T3, R> whenAllNotNull(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R): R? {
    return if (p1 == null || p2 == null || p3 == null) {
        null
    } else {
        block(p1, p2, p3)
    }
}

fun <T1, T2, T3, T4, R> whenAllNotNull(p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4) -> R): R? {
    return if (p1 == null || p2 == null || p3 == null || p4 == null) {
        null
    } else {
        block(p1, p2, p3, p4)
    }
}

fun <T1, T2, T3, T4, T5, R> whenAllNotNull(
        p1: T1?,
        p2: T2?,
        p3: T3?,
        p4: T4?,
        p5: T5?,
        block: (T1, T2, T3, T4, T5) -> R
): R? {
    return if (p1 == null || p2 == null || p3 == null || p4 == null || p5 == null) {
        null
    } else {
        block(p1, p2, p3, p4, p5)
    }
}
