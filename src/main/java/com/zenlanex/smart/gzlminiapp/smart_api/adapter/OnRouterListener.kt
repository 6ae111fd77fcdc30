/*
 * Six routing callbacks for mini app, IDE, debug entrance and widget targets, each taking the same
 * four nullable arguments.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

interface OnRouterListener {
    /**
     * Because requestCode is nullable, implementations must handle calls that supply no request
     * code.
     */
    fun onAddMiniAppRouter(
        context: Context?, target: String?,
        bundle: Bundle?, requestCode: Int?
    )

    fun onIDERemote2Router(
        context: Context?, target: String?,
        bundle: Bundle?, requestCode: Int?
    )

    fun onAddIDEMiniAppRouter(
        context: Context?, target: String?,
        bundle: Bundle?, requestCode: Int?
    )

    fun onMiniAppRouter(
        context: Context?, target: String?,
        bundle: Bundle?, requestCode: Int?
    )

    fun onMiniAppDebugEntranceRouter(
        context: Context?, target: String?,
        bundle: Bundle?, requestCode: Int?
    )

    /**
     * The widget route takes the same arguments as the mini app routes above.
     */
    fun onMiniWidgetRouter(
        context: Context?, target: String?,
        bundle: Bundle?, requestCode: Int?
    )
}
