package com.braderix.yripc.middleservice.manager

/**
 * Removal result is ignored; the cache clear is best effort after a successful delete.
 */
private val YRDeviceCacheManagerRemoveCacheCallback: (Boolean) -> Unit = {}
