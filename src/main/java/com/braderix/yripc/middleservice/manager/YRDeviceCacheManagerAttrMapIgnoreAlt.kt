/*
 * Another no-op map consumer: any map passed in is dropped unread.
 */
package com.braderix.yripc.middleservice.manager

private val YRDeviceCacheManagerAttrMapIgnoreAlt: (Map<String, Any?>) -> Unit = {}
