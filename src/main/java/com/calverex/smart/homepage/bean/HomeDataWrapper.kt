package com.calverex.smart.homepage.bean

import android.app.Activity
import com.calverex.smart.home.sdk.bean.HomeBean

/**
 * Callers should read success, with errCode and errMsg on failure, rather than the deprecated
 * homeBean.
 */
data class HomeDataWrapper(
    val activity: Activity,
    /**
     * Prioritize using the [success] field; after the aircraft carrier is modified, the [homeBean] will always be null.
     */
    @Deprecated(message = "Prioritize using the success field; after the aircraft carrier is modified, the homeBean will always be null.")
    var homeBean: HomeBean? = null,
    var success: Boolean = false,
    var errCode: String? = null,
    var errMsg: String? = null,
)
