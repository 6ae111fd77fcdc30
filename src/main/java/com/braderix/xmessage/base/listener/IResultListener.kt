/*
 * Callback receiving a result as an integer code and untyped data.
 */
package com.braderix.xmessage.base.listener

interface IResultListener<T> {

    fun onResult(code: Int, data: Any?)
}
