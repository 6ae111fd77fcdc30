/*
 * Cache-removal result callback that ignores its success flag.
 */
package com.braderix.yripc.middleservice.manager

internal val YRDeviceCacheManagerRemoveCacheCallback: (Boolean) -> Unit = {}
