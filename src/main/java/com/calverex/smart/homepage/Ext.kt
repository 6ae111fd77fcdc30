/*
 * Deprecated helpers: a service lookup keyed by a class, and safeLet overloads that run a block
 * only when every one of two to five nullable arguments is non-null.
 */
package com.calverex.smart.homepage

import com.calverex.smart.api.MicroContext
import kotlin.ReplaceWith
import kotlin.reflect.KClass

@Deprecated(
    replaceWith = ReplaceWith("[com.calverex.smart.common.ktx.serviceOf(clz)]"),
    message = "migrate to commonbiz-ktx"
)
/**
 * The lookup key is the class's qualifiedName, which is null for local or anonymous classes, so
 * such a class passes null to findServiceByInterface.
 */
inline fun <T : Any> getService(clz: KClass<T>): T? {
    return MicroContext.findServiceByInterface(clz.qualifiedName)
}

@Deprecated(
    replaceWith = ReplaceWith(""),
    message = "migrate to commonbiz-ktx"
)
/**
 * Inside the block the arguments are smart-cast to non-null types. A null result means either a
 * null argument skipped the block or the block itself returned null, and the caller cannot tell
 * which.
 */
inline fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

@Deprecated(
    replaceWith = ReplaceWith(""),
    message = "migrate to commonbiz-ktx"
)
inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    block: (T1, T2, T3) -> R?
): R? {
    // Same rule as the two-argument form: any null among the three skips the block.
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

@Deprecated(
    replaceWith = ReplaceWith(""),
    message = "migrate to commonbiz-ktx"
)
inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    block: (T1, T2, T3, T4) -> R?
): R? {
    // The arguments are checked left to right; the block runs only when all four are non-null.
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}

@Deprecated(
    replaceWith = ReplaceWith(""),
    message = "migrate to commonbiz-ktx"
)
inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    p5: T5?,
    block: (T1, T2, T3, T4, T5) -> R?
): R? {
    // Five-argument form; the block receives the arguments in the same order they were passed.
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(
        p1,
        p2,
        p3,
        p4,
        p5
    ) else null
}
