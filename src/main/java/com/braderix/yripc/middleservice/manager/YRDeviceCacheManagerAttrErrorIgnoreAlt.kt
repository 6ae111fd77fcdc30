/*
 * Discards its Boolean status and String message, so calling it has no effect.
 */
package com.braderix.yripc.middleservice.manager

private val YRDeviceCacheManagerAttrErrorIgnoreAlt: (Boolean, String) -> Unit = { _, _ -> }
