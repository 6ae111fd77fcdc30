/*
 * Returns null as the single pack-info response for any Throwable it receives.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.bean.PackInfo

private val YRDeviceCacheManagerCheckCloudErrorFallback: (Throwable) -> BaseResponse<PackInfo>? = { null }
