/*
 * Returns null for any Throwable it gets, in place of a pack-info list response.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.bean.PackInfo

private val YRDeviceCacheManagerAllPackInfoErrorFallback: (Throwable) -> BaseResponse<List<PackInfo>>? = { null }
