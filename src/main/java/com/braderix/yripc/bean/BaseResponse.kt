/*
 * Generic envelope of status code, optional message and nullable payload of type T.
 */
package com.braderix.yripc.bean

class BaseResponse<T> {
    var code: Int = 0
    var data: T? = null
    var msg: String? = null
}
