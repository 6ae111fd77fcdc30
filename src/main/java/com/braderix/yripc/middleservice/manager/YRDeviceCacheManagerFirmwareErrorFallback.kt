/*
 * Returns null as the firmware version response for any Throwable it receives.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.bean.AppVersionResult
import com.braderix.yripc.bean.BaseResponse

private val YRDeviceCacheManagerFirmwareErrorFallback: (Throwable) -> BaseResponse<AppVersionResult>? = { null }
