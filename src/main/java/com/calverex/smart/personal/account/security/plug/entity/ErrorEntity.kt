/*
 * Holds an error code and message, and flags whether the helper maps the code to any type other
 * than OTHER_ERROR.
 */
package com.calverex.smart.personal.account.security.plug.entity

import com.calverex.smart.android.network.util.BusinessErrorHelper

open class ErrorEntity(val errorCode: String?,val errorMessage: String?) {
    val networkError = BusinessErrorHelper.getErrorTypeByCode(errorCode) != OTHER_ERROR

    companion object{
        const val OTHER_ERROR = -1;
    }

}
