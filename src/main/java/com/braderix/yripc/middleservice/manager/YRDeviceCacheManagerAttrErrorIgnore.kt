/*
 * Callback taking a Boolean status and a String message that ignores both.
 */
package com.braderix.yripc.middleservice.manager

private val YRDeviceCacheManagerAttrErrorIgnore: (Boolean, String) -> Unit = { _, _ -> }
