/*
 * Functional interface that reports one chosen string, so callers can pass a lambda.
 */
package com.calverex.smart.personal.icon.choose.activity

fun interface ChooseCallback {
    fun onChosen(url: String)
}
