/*
 * Defines negative error codes that are stored as strings, so they are compared as text.
 */
package com.calverex.smart.health.connect.api

object ErrorConstant {
    const val ERROR_VERSION = "-1001"
    const val ERROR_CHANGE = "-1002"
    const val ERROR_EMPTY = "-1003"
    const val ERROR_INSERT = "-10004"
    const val ERROR_SERVICE = "-10005"
}
