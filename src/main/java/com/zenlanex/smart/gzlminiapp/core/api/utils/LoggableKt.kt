/*
 * Adds lazy-message logging to Loggable and resolves tag expressions. Each extension asks
 * isEnabled for its level before running the lambda, so a message is never built when that level
 * is off. Tag and NestedTag call parse and combine once to fix their logTag.
 */
@file:JvmName("LoggableKt")

package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

fun Loggable.logV(lazyMessage: () -> String) {
    if (isEnabled(LogType.V)) {
        val msg = lazyMessage()
        logV(msg)
    }
}

fun Loggable.logI(lazyMessage: () -> String) {
    if (isEnabled(LogType.I)) {
        val msg = lazyMessage()
        logI(msg)
    }
}


fun Loggable.logD(lazyMessage: () -> String) {
    if (isEnabled(LogType.D)) {
        val msg = lazyMessage()
        logD(msg)
    }
}

fun Loggable.logW(lazyMessage: () -> String) {
    if (isEnabled(LogType.W)) {
        val msg = lazyMessage()
        logW(msg)
    }
}

fun Loggable.logE(lazyMessage: () -> String) {
    if (isEnabled(LogType.E)) {
        val msg = lazyMessage()
        logE(msg)
    }
}

fun Loggable.logE(ex: Exception, lazyMessage: () -> String) {
    if (isEnabled(LogType.E)) {
        val msg = lazyMessage()
        logE(ex, msg)
    }
}

/**
 * Prefixes the parsed child tag with the parent's tag. For example, parent "page" and expression
 * "nav#{id}" with hash 12345 give "page>nav12345".
 */
internal fun combine(loggable: Loggable, tagExpr: String, parent: Loggable): String {
    val tag = parse(loggable, tagExpr)
    return "${parent.logTag}>$tag"
}

//parse tag: replaces each #{id} token with the loggable's identity hash
fun parse(loggable: Loggable, tag: String): String {
    val regex = Regex("#\\{\\w+\\}")
    var tagParsed = tag
    var startIndex = 0
    while (true) {
        val matchResult = regex.find(tagParsed, startIndex) ?: break
        val tokenValue = matchResult.groups[0]?.value
        if (tokenValue != null) {
            val tokenTag = tokenValue.substring(2, tokenValue.length - 1)
            var tokenTagValue: String? = null
            // A token with any other name, such as "#{name}", stays in the string unchanged, and
            // the search simply moves past it.
            if (tokenTag == "id") {
                tokenTagValue = System.identityHashCode(loggable).toString()
                tagParsed = tagParsed.replaceRange(matchResult.range, tokenTagValue)
            }
            startIndex =
                if (tokenTagValue != null) {
                    // The replacement changes the string's length, so the resume index is shifted
                    // by the difference. For example, "#{id}" at 0..4 (5 chars) replaced by
                    // "12345678" (8 chars) resumes at 4+1+3=8, just after the inserted hash.
                    matchResult.range.last + 1 + (tokenTagValue.length - tokenValue.length)
                } else {
                    matchResult.range.last + 1
                }
        }
    }
    return tagParsed
}
