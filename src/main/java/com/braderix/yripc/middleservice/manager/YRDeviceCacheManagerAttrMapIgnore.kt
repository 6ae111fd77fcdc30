/*
 * Map consumer that does nothing with the map it receives.
 */
package com.braderix.yripc.middleservice.manager

private val YRDeviceCacheManagerAttrMapIgnore: (Map<String, Any?>) -> Unit = {}
