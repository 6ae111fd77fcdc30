package com.calverex.smart.crashcaught

/** Looks at a crash before it is recorded; true keeps it from being recorded. */
interface ICrashInterceptor {
    fun intercept(type: String, content: String): Boolean
}
