/*
 * Map consumer that ignores the map it is given.
 */
package com.braderix.yripc.middleservice.manager

private val YRDeviceCacheManagerListIgnore: (Map<String, Any?>) -> Unit = {}
