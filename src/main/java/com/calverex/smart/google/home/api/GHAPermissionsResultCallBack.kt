/*
 * A callback, usable as a lambda, that receives a GHAPermissionsResult.
 */
package com.calverex.smart.google.home.api

fun interface GHAPermissionsResultCallBack {
    fun onResult(result: GHAPermissionsResult)
}
