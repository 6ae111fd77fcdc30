/*
 * Returns null as the hub pack-info list response for any Throwable.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.bean.PackInfo

private val YRDeviceCacheManagerHubPackInfoErrorFallback: (Throwable) -> BaseResponse<List<PackInfo>>? = { null }
