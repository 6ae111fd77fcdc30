/*
 * Ignores the map it receives and only calls YRDeviceCacheManager.judgeListParam.
 */
package com.braderix.yripc.middleservice.manager

private val YRDeviceCacheManagerListParamTrigger: (Map<String, Any?>) -> Unit = {
    YRDeviceCacheManager.judgeListParam()
}
