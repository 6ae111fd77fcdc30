/*
 * Generic wrapper pairing an optional result with a success flag, code and message.
 */
package com.calverex.smart.messagepush.stock

data class ResumeData<T>(
    val success: Boolean = true,
    val code: Int = 0,
    val msg: String? = "",
    val result: T? = null,
)
