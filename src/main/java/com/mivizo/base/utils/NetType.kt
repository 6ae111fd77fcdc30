/*
 * Source-retained type annotation whose string constants name connection kinds; it leaves nothing
 * at runtime.
 */
package com.mivizo.base.utils

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class NetType {
    companion object {
        const val NONE = "NONE"
        const val WIFI = "WIFI"
        const val NET = "NET"
        const val NET_UNKNOWN = "NET_UNKNOWN"
    }
}
